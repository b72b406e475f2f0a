/*
 * Holds typed references to the three child views of the item_video layout, whose root is a
 * LinearLayout. Either inflate overload builds the layout and passes its root to bind, which looks
 * each child up by ID and fails fast, naming the first ID it cannot find. bind can also be used on
 * its own for a view inflated elsewhere.
 */
package com.zalmenix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zalmenix.main.R;

/** View binding for item_video.xml, written by hand in the shape of the generated ones. */
public final class ItemVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView videoThumb;

    @NonNull
    public final TextView imgVip;

    @NonNull
    public final TextView textContent;

    private ItemVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView videoThumb, @NonNull TextView imgVip, @NonNull TextView textContent) {
        this.rootView = rootView;
        this.videoThumb = videoThumb;
        this.imgVip = imgVip;
        this.textContent = textContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false, so the parent only supplies layout params. Attaching
        // is done by hand below, and a true attachToParent with a null parent throws.
        View root = inflater.inflate(R.layout.item_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID before searching. When a break leaves the block, id therefore
        // names the missing view, e.g. img_vip when the thumbnail exists but that text view does
        // not.
        missingId:
        {
            id = R.id.video_thumb;
            ImageView videoThumb = rootView.findViewById(id);
            if (videoThumb == null) {
                break missingId;
            }
            id = R.id.img_vip;
            TextView imgVip = rootView.findViewById(id);
            if (imgVip == null) {
                break missingId;
            }
            id = R.id.text_content;
            TextView textContent = rootView.findViewById(id);
            if (textContent == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root throws
            // ClassCastException.
            return new ItemVideoBinding((LinearLayout) rootView, videoThumb, imgVip, textContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
