/*
 * Holds typed references to the four text views of the item_video_header layout under its
 * LinearLayout root. The inflate overloads create the layout and hand its root to bind. bind
 * resolves the views in a fixed order and throws a NullPointerException carrying the resource name
 * of the first one that is absent.
 */
package com.zalmenix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zalmenix.main.R;

/** View binding for item_video_header.xml, written by hand in the shape of the generated ones. */
public final class ItemVideoHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textContent;

    @NonNull
    public final TextView textTime;

    @NonNull
    public final TextView textPlayNum;

    @NonNull
    public final TextView btnGameCenter;

    private ItemVideoHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView textContent, @NonNull TextView textTime, @NonNull TextView textPlayNum, @NonNull TextView btnGameCenter) {
        this.rootView = rootView;
        this.textContent = textContent;
        this.textTime = textTime;
        this.textPlayNum = textPlayNum;
        this.btnGameCenter = btnGameCenter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. Adding to it happens below when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_video_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so breaking out leaves it on the missing view's
        // ID. The code after the block turns that ID into a package-qualified resource name ending
        // in text_time when, for example, the time view is absent.
        missingId:
        {
            id = R.id.text_content;
            TextView textContent = rootView.findViewById(id);
            if (textContent == null) {
                break missingId;
            }
            id = R.id.text_time;
            TextView textTime = rootView.findViewById(id);
            if (textTime == null) {
                break missingId;
            }
            id = R.id.text_play_num;
            TextView textPlayNum = rootView.findViewById(id);
            if (textPlayNum == null) {
                break missingId;
            }
            id = R.id.btn_game_center;
            TextView btnGameCenter = rootView.findViewById(id);
            if (btnGameCenter == null) {
                break missingId;
            }
            // Casting the root fails with ClassCastException unless the layout's root is a
            // LinearLayout.
            return new ItemVideoHeaderBinding((LinearLayout) rootView, textContent, textTime, textPlayNum, btnGameCenter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
