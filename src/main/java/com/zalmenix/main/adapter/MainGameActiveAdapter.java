/*
 * Shows activity banners, each with an image and a time-range line, and reports a tap on the image
 * to the item listener. The type passed to the constructor sets every row's view type to GAME or
 * LIVE, but onCreateViewHolder inflates the same layout for both.
 */
package com.zalmenix.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmenix.common.adapter.RefreshAdapter;
import com.zalmenix.common.bean.ActiveBean;
import com.zalmenix.common.glide.ImgLoader;
import com.zalmenix.common.utils.StringUtil;
import com.zalmenix.main.R;

public class MainGameActiveAdapter extends RefreshAdapter<ActiveBean> {

    public static final int GAME = 0;
    public static final int LIVE = 1;
    /**
     * Either GAME or LIVE, chosen once at construction.
     */
    private int mType;

    public MainGameActiveAdapter(Context context, int type) {
        super(context);
        mType = type;
    }

    @Override
    public int getItemCount() {
        // Null-safe count: returns 0 before a list is loaded.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
         // Every position returns the same view type, decided only by mType.
         if (mType==GAME){
            return GAME;
        }
        return LIVE;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_active_game, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ActiveBean data = mList.get(position);
        if (holder instanceof Vh) {
            Vh vh = (Vh) holder;
            vh.setData(data, position, null);
            // The listener is recreated on each bind so it captures this row's bean. Nothing fires
            // when no item listener is set.
            vh.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener!=null){
                        mOnItemClickListener.onItemClick(data,0);
                    }
                }
            });
        }
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView mImage;
       TextView mTime;


        public Vh(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.bg);
            mTime = itemView.findViewById(R.id.time);
        }

        void setData(ActiveBean bean, int position, Object payload) {
            ImgLoader.display(mContext,bean.getImage(),mImage);
            // Builds the time line from the activie_time label, ":", the begin time, "---" and the
            // end time, joined by StringUtil.contact.
            String contact = StringUtil.contact(mContext.getString(R.string.activie_time), ":", bean.getBegintime(), "---", bean.getEndtime());
            mTime.setText(contact);
        }
    }

}
