/*
 * Runs under Robolectric with native graphics, so drawing the view produces real pixels, on a
 * 400dp by 1400dp display. The ad server stays up for the whole run and is stopped in finally even
 * when launching or drawing fails.
 */
package com.ac.englishtobanglatranslator;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ac.englishtobanglatranslator.ui.BanglaMainActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import adserver.AdServer;

/**
 * The start command (see README.md): starts the ad server stand-in, then the app as Android does
 * (the manifest's Application, then the launcher activity), prints the texts its main screen shows
 * and writes a picture of it to target/main-screen.png. Surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1400dp")
public class AppLauncher {
    @Test
    public void start() throws Exception {
        AdServer server = new AdServer(AdServer.PORT, AdServer.APPS);
        try {
            BanglaMainActivityNew activity = Robolectric.buildActivity(BanglaMainActivityNew.class).setup().get();
            // Runs the tasks already posted to the main thread, so work queued during setup shows
            // before the screen is read.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            System.out.println("The main screen shows:");
            print(screen);
            // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // The path is relative to the working directory, and the target folder must already
            // exist.
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                // PNG is lossless, so the quality value of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/main-screen.png");
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // A hidden view's whole subtree is skipped, so text inside gone or invisible parents is
        // not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their text prints; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Walks depth-first, children in their layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
