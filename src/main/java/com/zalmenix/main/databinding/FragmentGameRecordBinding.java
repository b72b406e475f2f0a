/*
 * Gives typed access to fragment_game_record's one CommonRefreshView. Either inflate method
 * inflates the layout and hands the root to bind. bind returns a binding or throws a
 * NullPointerException naming the missing view id. getRoot returns the FrameLayout that bind was
 * given.
 */
package com.zalmenix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zalmenix.common.custom.CommonRefreshView;
import com.zalmenix.main.R;

/** View binding for fragment_game_record.xml, written by hand in the shape of the generated ones. */
public final class FragmentGameRecordBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CommonRefreshView refreshView;

    private FragmentGameRecordBinding(@NonNull FrameLayout rootView, @NonNull CommonRefreshView refreshView) {
        this.rootView = rootView;
        this.refreshView = refreshView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGameRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGameRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used for layout params only here; the root is added by hand below, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.fragment_game_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGameRecordBinding bind(@NonNull View rootView) {
        // Set before each lookup so the catch-all after the block can report which id was missing.
        int id;
        missingId:
        {
            id = R.id.refreshView;
            CommonRefreshView refreshView = rootView.findViewById(id);
            if (refreshView == null) {
                break missingId;
            }
            // Casting fails if the layout's root is not a FrameLayout.
            return new FragmentGameRecordBinding((FrameLayout) rootView, refreshView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
