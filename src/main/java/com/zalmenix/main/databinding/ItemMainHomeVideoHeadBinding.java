/*
 * Gives typed access to item_main_home_video_head's Banner view inside a FrameLayout root. inflate
 * creates the layout and passes it to bind. bind returns the binding once the banner is found and
 * otherwise throws, naming the banner's id.
 */
package com.zalmenix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.youth.banner.Banner;
import com.zalmenix.main.R;

/** View binding for item_main_home_video_head.xml, written by hand in the shape of the generated ones. */
public final class ItemMainHomeVideoHeadBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Banner banner;

    private ItemMainHomeVideoHeadBinding(@NonNull FrameLayout rootView, @NonNull Banner banner) {
        this.rootView = rootView;
        this.banner = banner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeVideoHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeVideoHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so the root is returned; a true attachToParent adds it
        // afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_main_home_video_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeVideoHeadBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress for the error message built after the block.
        int id;
        missingId:
        {
            id = R.id.banner;
            Banner banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }
            // Fails with a cast error if the root is not a FrameLayout.
            return new ItemMainHomeVideoHeadBinding((FrameLayout) rootView, banner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
