package com.ac.englishtobanglatranslator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ac.englishtobanglatranslator.ui.BanglaMainActivityNew;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app's main screen as Android does, and reads what it shows and starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Activity activity;

    protected BanglaMainActivityNew launch() {
        BanglaMainActivityNew main = Robolectric.buildActivity(BanglaMainActivityNew.class).setup().get();
        activity = main;
        idle();
        return main;
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        activity = started;
        return started;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** The next screen or intent the current activity started, consumed. */
    protected Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The latest shown dialog that holds the view id, or null. */
    protected static Dialog shown(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for at most the given seconds. */
    protected static boolean waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
            idle();
        }
        return true;
    }
}
