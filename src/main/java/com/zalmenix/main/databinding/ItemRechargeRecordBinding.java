/*
 * Gives typed access to an item_recharge_record row's five text views (title, result, number,
 * channel and time) under a LinearLayout root. inflate creates the row and passes it to bind. bind
 * looks up the five ids in that order and stops at the first one missing, throwing a
 * NullPointerException with its resource name. The binding exists only when all five are found.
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

/** View binding for item_recharge_record.xml, written by hand in the shape of the generated ones. */
public final class ItemRechargeRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvResult;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvChannel;

    @NonNull
    public final TextView tvTime;

    private ItemRechargeRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView tvResult, @NonNull TextView tvNumber, @NonNull TextView tvChannel, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.title = title;
        this.tvResult = tvResult;
        this.tvNumber = tvNumber;
        this.tvChannel = tvChannel;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the root comes back for bind; a true attachToParent adds
        // it to the parent, which then must be non-null.
        View root = inflater.inflate(R.layout.item_recharge_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRechargeRecordBinding bind(@NonNull View rootView) {
        // Updated before each of the five lookups, so the error names the first one missing: with
        // title and tv_result found but tv_number absent, the message names tv_number and
        // tv_channel and tv_time are never checked.
        int id;
        missingId:
        {
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            id = R.id.tv_result;
            TextView tvResult = rootView.findViewById(id);
            if (tvResult == null) {
                break missingId;
            }
            id = R.id.tv_number;
            TextView tvNumber = rootView.findViewById(id);
            if (tvNumber == null) {
                break missingId;
            }
            id = R.id.tv_channel;
            TextView tvChannel = rootView.findViewById(id);
            if (tvChannel == null) {
                break missingId;
            }
            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }
            // Casting requires a LinearLayout root; any other type throws.
            return new ItemRechargeRecordBinding((LinearLayout) rootView, title, tvResult, tvNumber, tvChannel, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
