/*
 * Gives typed access to one item_backpack row, an image and a text view under a LinearLayout root.
 * inflate makes the row and passes it to bind. bind checks avatar_img and then name_text in that
 * order, stopping at the first missing one and throwing with its resource name.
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

/** View binding for item_backpack.xml, written by hand in the shape of the generated ones. */
public final class ItemBackpackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView avatarImg;

    @NonNull
    public final TextView nameText;

    private ItemBackpackBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImg, @NonNull TextView nameText) {
        this.rootView = rootView;
        this.avatarImg = avatarImg;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBackpackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBackpackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; attaching happens below and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_backpack, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBackpackBinding bind(@NonNull View rootView) {
        // Holds the last id tried: if avatar_img is found and name_text is not, the break leaves
        // name_text's id here for the message.
        int id;
        missingId:
        {
            id = R.id.avatar_img;
            ImageView avatarImg = rootView.findViewById(id);
            if (avatarImg == null) {
                break missingId;
            }
            id = R.id.name_text;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }
            // The root must be a LinearLayout or this cast throws.
            return new ItemBackpackBinding((LinearLayout) rootView, avatarImg, nameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
