/*
 * Renders a supplied list of live rooms as cards showing a cover, host name, viewer count, city
 * and room-type label. It uses RefreshAdapter's inflater, context, list, click gate and item
 * listener. A single click listener shared by all cards reads the position from the card's tag and
 * reports that room. The lottery badge appears only when the app config's game status is on and
 * the room has a named lottery.
 */
package com.zalmenix.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmenix.common.CommonAppConfig;
import com.zalmenix.common.adapter.RefreshAdapter;
import com.zalmenix.common.bean.CaiPiao;
import com.zalmenix.common.bean.LiveBean;
import com.zalmenix.common.glide.ImgLoader;
import com.zalmenix.common.utils.StringUtil;
import com.zalmenix.main.R;

import java.util.List;

public class MainFollowRecomAdapter extends RefreshAdapter<LiveBean> {


    /**
     * The list passed in is handed to RefreshAdapter.
     */
    public MainFollowRecomAdapter(Context context, List<LiveBean> list) {
        super(context, list);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_home_follow_recom_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }


    class Vh extends RecyclerView.ViewHolder {

        ImageView mCover;
        TextView mType;
        TextView mName;
        TextView mTitle;
        TextView mNum;
        TextView tvCity;
        View mFlTop;
        TextView mTypeTime;


        public Vh(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.cover);
            mName = itemView.findViewById(R.id.name);
            mTitle = itemView.findViewById(R.id.title);
            mNum = itemView.findViewById(R.id.num);
            mType = itemView.findViewById(R.id.type);
            tvCity = itemView.findViewById(R.id.city);
            mFlTop = itemView.findViewById(R.id.flTop);
            mTypeTime = itemView.findViewById(R.id.typeTime);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(LiveBean bean, int position) {
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumb(), mCover);
            mName.setText(bean.getUserNiceName());
            CaiPiao caipiao = bean.getCaipiao();
            // Otherwise the badge area is hidden, so a recycled card never keeps a previous room's
            // lottery name.
            if (CommonAppConfig.getInstance().getGameStatus() && caipiao != null && !TextUtils.isEmpty(caipiao.name)) {
                mFlTop.setVisibility(View.VISIBLE);
                mTitle.setText(caipiao.name);
            } else {
                mFlTop.setVisibility(View.GONE);
            }
            mNum.setText(bean.getNums());
            tvCity.setText(bean.getCity());
            // Type codes map to labels: "0" normal room, "1" password room, "2" paid room, "3"
            // time-charged room. Only "3" shows the per-minute price, built from getTypeVal(). Any
            // other code leaves both views as they were last bound.
            if (bean.getType().equals("2")){
                mType.setText("收费房间");
                mTypeTime.setVisibility(View.GONE);
            }else if(bean.getType().equals("1")){
                mType.setText("密码房间");
                mTypeTime.setVisibility(View.GONE);
            }else if(bean.getType().equals("0")){
                mType.setText("普通房间");
                mTypeTime.setVisibility(View.GONE);
            }else if(bean.getType().equals("3")){
                mType.setText("按时收费房间");
                mTypeTime.setText(StringUtil.contact(bean.getTypeVal(),"钻","/","分钟"));
                mTypeTime.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Initialized as a field before any holder is created, so each Vh constructor receives a
     * non-null listener.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When canClick() returns false, the tap is dropped.
            if (!canClick()) {
                return;
            }
            // The tag holds the adapter position stored in setData.
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(mList.get(position), position);
        }
    };

}
