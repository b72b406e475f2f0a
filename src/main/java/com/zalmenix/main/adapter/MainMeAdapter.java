/*
 * Fills the rows of one menu group from UserItemBean and relies on RefreshAdapter for the list,
 * inflater, context and item listener fields. Each row shows a thumbnail and a name. A tap is
 * passed on only when the inherited canClick() check agrees.
 */
package com.zalmenix.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmenix.common.adapter.RefreshAdapter;
import com.zalmenix.common.bean.UserItemBean;
import com.zalmenix.common.glide.ImgLoader;
import com.zalmenix.main.R;

import java.util.List;

/**
 * A group of the "me" menu: one row per entry (icon and title); a tap goes to the item listener.
 */
public class MainMeAdapter extends RefreshAdapter<UserItemBean> {

    public MainMeAdapter(Context context, List<UserItemBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_me, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserItemBean bean = mList.get(position);
        // Only Vh holders are created here, so the cast always holds.
        Vh vh = (Vh) holder;
        // Thumbnail and name are set on every bind so a reused row shows the current entry.
        ImgLoader.display(mContext, bean.getThumb(), vh.mThumb);
        vh.mName.setText(bean.getName());
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView mThumb;
        TextView mName;

        Vh(View itemView) {
            super(itemView);
            mThumb = itemView.findViewById(R.id.menu_thumb);
            mName = itemView.findViewById(R.id.menu_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    // A tap needs a bound position, a listener and canClick(); if any one is
                    // missing, the tap is dropped.
                    if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null && canClick()) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            });
        }
    }
}
