/*
 * Shows QiPaiOne classes as a single-choice list and keeps the choice in each bean's checked
 * field, not in the adapter. setData swaps in the host's list, onBindViewHolder draws each row
 * from its flag, and a tap moves the flag to the tapped row before telling the listener. The host
 * can therefore set the first choice by flagging a bean before calling setData.
 */
package com.zalmenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmenix.common.bean.QiPaiOne;
import com.zalmenix.common.interfaces.OnItemClickListener;
import com.zalmenix.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The game classes down the left of the games tab. The entry whose checked flag is set is
 * highlighted; a tap moves the flag there and reports the position.
 */
public class QipaiLeftAdapter extends RecyclerView.Adapter<QipaiLeftAdapter.Vh> {

    private LayoutInflater mInflater;
    private List<QiPaiOne> mList = new ArrayList<>();
    private OnItemClickListener<QiPaiOne> mOnItemClickListener;

    public QipaiLeftAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<QiPaiOne> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<QiPaiOne> list) {
        // Keeps the given list itself; null becomes an empty list so getItemCount stays valid.
        mList = list != null ? list : new ArrayList<QiPaiOne>();
        notifyDataSetChanged();
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_qipai_left, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        QiPaiOne bean = mList.get(position);
        vh.mName.setText(bean.name);
        // The selected state is set on every bind so recycled rows do not keep an old highlight.
        vh.itemView.setSelected(bean.checked);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView mName;

        Vh(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.class_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Clears every flag first, which leaves exactly one checked row after a tap.
                    for (QiPaiOne bean : mList) {
                        bean.checked = false;
                    }
                    mList.get(position).checked = true;
                    notifyDataSetChanged();
                    // Reports even when the tapped row was already checked, so the host may reload
                    // the same class.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            });
        }
    }
}
