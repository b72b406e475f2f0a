/*
 * Gives typed access to fragment_game's two RecyclerViews and its empty-state text. inflate builds
 * the layout and passes the root to bind. bind looks up each required id and throws naming the
 * first one it cannot find. getRoot returns the LinearLayout that bind was given.
 */
package com.zalmenix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zalmenix.main.R;

/** View binding for fragment_game.xml, written by hand in the shape of the generated ones. */
public final class FragmentGameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewClassify;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvEmpty;

    private FragmentGameBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerViewClassify, @NonNull RecyclerView recyclerView, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.recyclerViewClassify = recyclerViewClassify;
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the parent only supplies layout params; when
        // attachToParent is true, the parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGameBinding bind(@NonNull View rootView) {
        // Holds the id being checked, so on a miss the error names it: if recycler_view_classify
        // is found but recycler_view is not, the message names recycler_view.
        int id;
        missingId:
        {
            id = R.id.recycler_view_classify;
            RecyclerView recyclerViewClassify = rootView.findViewById(id);
            if (recyclerViewClassify == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tv_empty;
            TextView tvEmpty = rootView.findViewById(id);
            if (tvEmpty == null) {
                break missingId;
            }
            // The root must be a LinearLayout; another root type fails this cast.
            return new FragmentGameBinding((LinearLayout) rootView, recyclerViewClassify, recyclerView, tvEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
