/*
 * Shows the QiPaiTwoBean games of one class, with a loaded icon and a name on each row, all from
 * one layout and one view type. setData swaps in the host's list and redraws everything. A tap
 * hands the game and its position to the listener. No choice is tracked here.
 */
package com.zalmenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmenix.common.bean.QiPaiTwoBean;
import com.zalmenix.common.glide.ImgLoader;
import com.zalmenix.common.interfaces.OnItemClickListener;
import com.zalmenix.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The games of one class: icon and name. The host's grid gives items whose pailietype is "2" one
 * of two spans and the rest a full row.
 */
public class QipaiRightAdapter extends RecyclerView.Adapter<QipaiRightAdapter.Vh> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty, so the list can be shown before setData runs.
     */
    private List<QiPaiTwoBean> mList = new ArrayList<>();
    private OnItemClickListener<QiPaiTwoBean> mOnItemClickListener;

    public QipaiRightAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The listener can be swapped later, because the click handler reads the field on each tap.
     */
    public void setOnItemClickListener(OnItemClickListener<QiPaiTwoBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<QiPaiTwoBean> list) {
        // The list is kept as given, not copied, and null is turned into an empty list.
        mList = list != null ? list : new ArrayList<QiPaiTwoBean>();
        notifyDataSetChanged();
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_qipai_right, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        QiPaiTwoBean bean = mList.get(position);
        // Icon and name are rebound on every call so a reused row drops the previous game.
        ImgLoader.display(mContext, bean.getIcon(), vh.mIcon);
        vh.mName.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mName;

        Vh(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.game_icon);
            mName = itemView.findViewById(R.id.game_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    // Taps on a row that is no longer bound, or made before a listener is set, are
                    // ignored.
                    if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            });
        }
    }
}
