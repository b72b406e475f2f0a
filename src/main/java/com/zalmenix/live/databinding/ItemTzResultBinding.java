package com.zalmenix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zalmenix.live.R;

/** View binding for item_tz_result.xml, written by hand in the shape of the generated ones. */
public final class ItemTzResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvPlay;

    @NonNull
    public final TextView tvResult;

    @NonNull
    public final TextView tvPeilv;

    @NonNull
    public final TextView priceEdit;

    @NonNull
    public final TextView tvSumPrice;

    @NonNull
    public final ImageView btnDelete;

    private ItemTzResultBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPlay, @NonNull TextView tvResult, @NonNull TextView tvPeilv, @NonNull TextView priceEdit, @NonNull TextView tvSumPrice, @NonNull ImageView btnDelete) {
        this.rootView = rootView;
        this.tvPlay = tvPlay;
        this.tvResult = tvResult;
        this.tvPeilv = tvPeilv;
        this.priceEdit = priceEdit;
        this.tvSumPrice = tvSumPrice;
        this.btnDelete = btnDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTzResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTzResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tz_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTzResultBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_play;
            TextView tvPlay = rootView.findViewById(id);
            if (tvPlay == null) {
                break missingId;
            }
            id = R.id.tv_result;
            TextView tvResult = rootView.findViewById(id);
            if (tvResult == null) {
                break missingId;
            }
            id = R.id.tv_peilv;
            TextView tvPeilv = rootView.findViewById(id);
            if (tvPeilv == null) {
                break missingId;
            }
            id = R.id.price_edit;
            TextView priceEdit = rootView.findViewById(id);
            if (priceEdit == null) {
                break missingId;
            }
            id = R.id.tv_sum_price;
            TextView tvSumPrice = rootView.findViewById(id);
            if (tvSumPrice == null) {
                break missingId;
            }
            id = R.id.btn_delete;
            ImageView btnDelete = rootView.findViewById(id);
            if (btnDelete == null) {
                break missingId;
            }
            return new ItemTzResultBinding((LinearLayout) rootView, tvPlay, tvResult, tvPeilv, priceEdit, tvSumPrice, btnDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
