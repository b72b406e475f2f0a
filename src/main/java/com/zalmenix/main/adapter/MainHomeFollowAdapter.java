/*
 * Lists followed live rooms in a grid and always ends with one extra row holding a single
 * recommendation view built once in the constructor. getItemCount adds that row, and
 * getItemViewType marks the last position as RECOMEND and rows whose uid is "-100" as EMPTY
 * placeholders. The span lookup installed on attach makes both of those row kinds span two
 * columns. Only ordinary follow rows are bound with data, and their taps go through one shared
 * listener that reads the position from the view tag and reports the room to the item listener.
 */
package com.zalmenix.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmenix.common.CommonAppConfig;
import com.zalmenix.common.adapter.RefreshAdapter;
import com.zalmenix.common.bean.CaiPiao;
import com.zalmenix.common.bean.LiveBean;
import com.zalmenix.common.glide.ImgLoader;
import com.zalmenix.common.utils.StringUtil;
import com.zalmenix.main.R;

public class MainHomeFollowAdapter extends RefreshAdapter<LiveBean> {
    public static final int RECOMEND = 1;
    public static final int FOLLOW = 2;
    public static final int EMPTY = 3;
    private View.OnClickListener mOnClickListener;
    private View mRecommendView;

    public MainHomeFollowAdapter(Context context) {
        super(context);
        // Inflated without a parent, so the XML root supplies no layout params; the next line sets
        // full width and wrapped height.
        mRecommendView = mInflater.inflate(R.layout.item_main_home_follow_recom, null,false);
        mRecommendView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canClick()) {
                    return;
                }
                // Only follow rows set a tag, so views carrying no tag are ignored.
                Object obj = v.getTag();
                if (obj != null) {
                    int position = (int) obj;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == RECOMEND) {
            // The single recommend view may still be attached to an earlier parent, and adding a
            // view that already has a parent throws, so it is detached first.
            ViewParent parentVp = mRecommendView.getParent();
            if (parentVp != null) {
                ((ViewGroup) parentVp).removeView(mRecommendView);
            }
            RecommVh vh = new RecommVh(mRecommendView);
            // Marked non-recyclable so RecyclerView does not reuse this shared view at another
            // position.
            vh.setIsRecyclable(false);
            return  vh;

        } else if (viewType == EMPTY) {
            return new EmptyVh(mInflater.inflate(R.layout.item_empty, parent, false));
        }
        return new Vh(mInflater.inflate(R.layout.item_main_home_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Recommend and empty holders have fixed content and need no binding.
        if (vh instanceof Vh) {
            ((Vh) vh).setData(mList.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first so the last position never reaches mList.get. With 3 rooms the count is 4:
        // positions 0 to 2 index the list and position 3 is RECOMEND. With an empty list, position
        // 0 is RECOMEND.
        if (position == getItemCount() - 1){
            return RECOMEND;
        }
        if (TextUtils.equals(mList.get(position).getUid(), "-100")) {
            return EMPTY;
        }
        return FOLLOW;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == RECOMEND || getItemViewType(position) == EMPTY) {
                        // Recommend and empty rows take 2 spans; each room card takes 1.
                        return 2;
                    }
                    return 1;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // One more than the list size, or 1 when the list is null or empty, so the recommend row
        // still appears.
        return mList != null && !mList.isEmpty() ? mList.size() + 1 : 1;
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
            mFlTop = itemView.findViewById(R.id.flTop);
            tvCity = itemView.findViewById(R.id.city);
            mTypeTime = itemView.findViewById(R.id.typeTime);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(LiveBean bean, int position) {
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumb(), mCover);
            mName.setText(bean.getUserNiceName());
            CaiPiao caipiao = bean.getCaipiao();
            if (CommonAppConfig.getInstance().getGameStatus() && caipiao != null && !TextUtils.isEmpty(caipiao.name)) {
                mFlTop.setVisibility(View.VISIBLE);
                mTitle.setText(caipiao.name);
            } else {
                mFlTop.setVisibility(View.GONE);
            }
            mNum.setText(bean.getNums());
            tvCity.setText(bean.getCity());
            // Same code-to-label mapping as the recommend list: only "3" shows the per-minute
            // price, and any other code leaves both views as last bound.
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

    class RecommVh extends RecyclerView.ViewHolder {

        public RecommVh(View itemView) {
            super(itemView);
        }
    }

    class EmptyVh extends RecyclerView.ViewHolder {

        public EmptyVh(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns the same view instance that is placed in the RECOMEND row.
     */
    public View getmRecommendView() {
        return mRecommendView;
    }

    /**
     * The replacement is used only by RECOMEND holders created afterwards, and it does not get the
     * layout params the constructor set.
     */
    public void setmRecommendView(View mRecommendView) {
        this.mRecommendView = mRecommendView;
    }
}
