/*
 * Inflates or binds a LinearLayout row holding two text views, name and peilv, and exposes them as
 * fields. Both inflate paths end in bind, which checks name before peilv and throws a
 * NullPointerException for the first one it cannot find.
 */
package com.zalmenix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zalmenix.common.R;

/** View binding for item_tz_power.xml, written by hand in the shape of the generated ones. */
public final class ItemTzPowerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView peilv;

    private ItemTzPowerBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull TextView peilv) {
        this.rootView = rootView;
        this.name = name;
        this.peilv = peilv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTzPowerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTzPowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to build layout parameters; adding the root afterwards keeps
        // the returned view the row itself and not the parent.
        View root = inflater.inflate(R.layout.item_tz_power, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTzPowerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup, so when the block is left it names exactly the view
            // that failed.
            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }
            id = R.id.peilv;
            TextView peilv = rootView.findViewById(id);
            if (peilv == null) {
                break missingId;
            }
            // Reached only when both views were found; the root must be a LinearLayout or the cast
            // throws.
            return new ItemTzPowerBinding((LinearLayout) rootView, name, peilv);
        }
        // Turns the numeric id into its resource name so the message can be read.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
