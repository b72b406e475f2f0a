/*
 * Shows QiPaiOne game classes as cells with a loaded icon and a name, and forwards taps to one
 * listener. The list is taken by reference in the constructor and there is no setter, so the host
 * changes it in place and notifies the adapter itself. No selection is kept here; a tap only
 * reports the class and its position.
 */
package com.zalmenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmenix.common.bean.QiPaiOne;
import com.zalmenix.common.glide.ImgLoader;
import com.zalmenix.common.interfaces.OnItemClickListener;
import com.zalmenix.main.R;

import java.util.List;

/**
 * Game classes as icon-and-name cells; a tap reports the class.
 */
public class MainHomeGameClassAdapter extends RecyclerView.Adapter<MainHomeGameClassAdapter.Vh> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<QiPaiOne> mList;
    private OnItemClickListener<QiPaiOne> mOnItemClickListener;

    public MainHomeGameClassAdapter(Context context, List<QiPaiOne> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Held as given and may be null, in which case getItemCount reports zero rows.
        mList = list;
    }

    /**
     * May be set at any time, because the tap handler reads the field on each click.
     */
    public void setOnItemClickListener(OnItemClickListener<QiPaiOne> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_home_game_class, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        QiPaiOne bean = mList.get(position);
        // The icon is set on every bind so reused cells load the right image.
        ImgLoader.display(mContext, bean.icon, vh.mIcon);
        vh.mName.setText(bean.name);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mName;

        Vh(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.class_icon);
            mName = itemView.findViewById(R.id.class_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    // Taps on a row that is leaving the list, or made before a listener is set,
                    // are dropped.
                    if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            });
        }
    }
}
