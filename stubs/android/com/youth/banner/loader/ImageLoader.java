// Stand-in for the 1.x banner library (com.youth.banner), which is not served: only the members the app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Draws one banner element; un-annotated Java so Kotlin may override with non-null parameters (never given null). */
public abstract class ImageLoader {

    /** path is the element of Banner.setImages(list), unchanged. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
