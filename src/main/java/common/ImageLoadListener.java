package common;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Logs how an ad image load ended, naming the screen. It returns false both ways, so Glide still
 * sets the image, or leaves the view's placeholder, itself.
 */
public class ImageLoadListener implements RequestListener<Drawable> {
    private final Activity activity;

    public ImageLoadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        AppLogger.info(activity.getLocalClassName(), "image failed: " + model);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        AppLogger.debug(activity.getLocalClassName(), "image loaded: " + model);
        return false;
    }
}
