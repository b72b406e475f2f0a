/*
 * Shows VideoClassBean tabs whose checked flag lives in the beans themselves, so the host sets the
 * first choice and can read the flags back. A tap on an unchecked tab clears every flag, sets the
 * tapped one, redraws all tabs and then reports it. A tap on the checked tab does nothing. After
 * any tap exactly one tab is checked.
 */
package com.zalmenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmenix.common.bean.VideoClassBean;
import com.zalmenix.common.interfaces.OnItemClickListener;
import com.zalmenix.main.R;

import java.util.List;

/**
 * The video class tabs of the home video page. The checked class is highlighted; tapping another
 * class checks it and reports it.
 */
public class MainHomeVideoClassAdapter extends RecyclerView.Adapter<MainHomeVideoClassAdapter.Vh> {

    private LayoutInflater mInflater;
    private List<VideoClassBean> mList;
    private OnItemClickListener<VideoClassBean> mOnItemClickListener;

    public MainHomeVideoClassAdapter(Context context, List<VideoClassBean> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener<VideoClassBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_home_video_class, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        VideoClassBean bean = mList.get(position);
        vh.mName.setText(bean.getName());
        // The highlight comes straight from the bean, so flags the host changes show after its
        // next notify.
        vh.mName.setSelected(bean.isChecked());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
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
                    // Returning here keeps the listener from firing for a tab that is already
                    // checked.
                    if (position == RecyclerView.NO_POSITION || mList.get(position).isChecked()) {
                        return;
                    }
                    // Clears all flags first, so even if the host checked several, only the tapped
                    // tab stays checked.
                    for (VideoClassBean bean : mList) {
                        bean.setChecked(false);
                    }
                    mList.get(position).setChecked(true);
                    // Redraws the whole list because the old checked tab is not tracked by index.
                    notifyDataSetChanged();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            });
        }
    }
}
