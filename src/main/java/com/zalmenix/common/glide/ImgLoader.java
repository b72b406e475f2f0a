/*
 * Each display method first asks with() for a Glide request manager. It then loads the URL into
 * the view with either no transform, a centre crop with rounded corners, or a circle crop.
 */
package com.zalmenix.common.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Image loading through Glide. A null context falls back to the ImageView's; a finished
 * activity loads nothing.
 */
public class ImgLoader {

    public static void display(Context context, String url, ImageView imageView) {
        RequestManager glide = with(context, imageView);
        if (glide != null) {
            glide.load(url).into(imageView);
        }
    }

    /** radius in dp. */
    public static void displayCorners(Context context, String url, ImageView imageView, int radius) {
        RequestManager glide = with(context, imageView);
        if (glide != null) {
            // dp to px with rounding; e.g. 8 dp at density 2.75 gives 22 px, while 0 dp gives 0,
            // which is raised to 1 below because Glide's RoundedCorners rejects a radius of 0.
            int px = Math.round(radius * imageView.getResources().getDisplayMetrics().density);
            // CenterCrop runs first, so the corners are rounded on the image after it has been
            // cropped.
            glide.load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(px, 1))).into(imageView);
        }
    }

    public static void displayAvatar(Context context, String url, ImageView imageView) {
        RequestManager glide = with(context, imageView);
        if (glide != null) {
            glide.load(url).transform(new CircleCrop()).into(imageView);
        }
    }

    private static RequestManager with(Context context, ImageView imageView) {
        Context c = context != null ? context : imageView.getContext();
        // Glide refuses to load for a destroyed activity, so such a context loads nothing; an
        // application or other non-activity context goes straight to Glide.
        if (c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed())) {
            return null;
        }
        return Glide.with(c);
    }
}
