/*
 * Shows a list of payment methods as fixed-width tiles, with at most one checked at a time.
 * setList adds the given beans to the adapter's own list, marks one as checked and records its
 * index in mCheckedPosition. A tap moves the check, refreshes only the old and new tiles with a
 * payload, and reports the new choice to the item listener. Binding is split: a full bind sets the
 * text, icon and click tag, while a payload bind only restyles the checked state.
 * getPayCoinPayBean reads back the current selection.
 */
package com.zalmenix.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmenix.common.bean.PayMethod;
import com.zalmenix.common.interfaces.OnItemClickListener;
import com.zalmenix.main.R;

import java.util.ArrayList;
import java.util.List;

public class CoinPayAdapter extends RecyclerView.Adapter<CoinPayAdapter.Vh> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<PayMethod> mList;
    private View.OnClickListener mOnClickListener;
    private OnItemClickListener<PayMethod> mOnItemClickListener;
    /**
     * Index of the checked item in mList; it starts at 0 and is kept in step with the beans'
     * mChecked flags by setList and the click handler.
     */
    private int mCheckedPosition;

    private Drawable mCheckedBg;
    private Drawable mUnCheckedBg;

    public CoinPayAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
        // One click handler is shared by all item views. It takes the position from the view's
        // tag, which is set only on a full bind, so an untagged view is ignored.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object obj = v.getTag();
                if (obj == null) {
                    return;
                }
                int position = (int) obj;
                // Tapping the tile that is already checked does nothing and fires no callback.
                if (mCheckedPosition != position) {
                    // The old tile is cleared only when its index lies inside the current list.
                    if (mCheckedPosition >= 0 && mCheckedPosition < mList.size()) {
                        mList.get(mCheckedPosition).mChecked = false;
                        // The "payload" argument sends onBindViewHolder down the restyle-only path
                        // instead of rebinding the text and icon.
                        notifyItemChanged(mCheckedPosition, "payload");
                    }
                    PayMethod checkBean = mList.get(position);
                    checkBean.mChecked = true;
                    notifyItemChanged(position, "payload");
                    mCheckedPosition = position;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(checkBean, position);
                    }
                }
            }
        };
        // Both backgrounds are loaded once and shared by every holder.
        mCheckedBg = ContextCompat.getDrawable(context, R.mipmap.bg_coin_item_1);
        mUnCheckedBg = ContextCompat.getDrawable(context, R.mipmap.bg_coin_item_0);
    }

    public void setOnItemClickListener(OnItemClickListener<PayMethod> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setList(List<PayMethod> list) {
        setList(list, 0);
    }

    /**
     * A checkPosition outside the list falls back to 0; for example, a list of 3 with
     * checkPosition 5 checks item 0. A null or empty list returns early and leaves the current
     * list and selection untouched.
     */
    public void setList(List<PayMethod> list, int checkPosition) {
        if (list == null || list.size() <= 0) {
            return;
        }
        mList.clear();
        if (checkPosition < 0 || checkPosition >= list.size()) {
            checkPosition = 0;
        }
        for (int i = 0; i < list.size(); i++) {
            PayMethod bean = list.get(i);
            // Writes the flag onto the caller's bean objects, so they carry the selection after
            // this call.
            bean.mChecked = i == checkPosition;
        }
        mCheckedPosition = checkPosition;
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_coin_pay, parent, false);
        DisplayMetrics dm = parent.getResources().getDisplayMetrics();
        // Each tile is one fifth of the screen width; for example, a 1080 px wide screen gives 216
        // px tiles.
        int itemWidth = dm.widthPixels / 5;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = itemWidth;
        }
        view.setLayoutParams(params);
        return new Vh(view);
    }

    /**
     * RecyclerView calls the payload overload below, so all binding happens there and this
     * overload stays empty.
     */
    @Override
    public void onBindViewHolder(Vh holder, int position) {

    }

    @Override
    public void onBindViewHolder(Vh vh, int position, List<Object> payload) {
        // An empty payload list means a full bind, and only the first payload entry is examined.
        Object obj = payload.size() > 0 ? payload.get(0) : null;
        vh.setData(mList.get(position), position, obj);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        View mBg;
        TextView mName;
        ImageView mIcon;
        public Vh(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mIcon = itemView.findViewById(R.id.icon);
            mBg = itemView.findViewById(R.id.bg);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(PayMethod bean, int position, Object obj) {
            // Full bind only: stores the position for the click handler and sets the name and
            // icon. Payload binds skip this block.
            if (obj == null) {
                itemView.setTag(position);
                mName.setText(bean.name);
                mIcon.setImageResource(iconOf(bean.name));
            }
            // Runs on both full and payload binds, so the background, typeface and colour always
            // match mChecked.
            if (bean.mChecked) {
                mBg.setBackground(mCheckedBg);
                mName.setTypeface(Typeface.DEFAULT_BOLD);
                mName.setTextColor(Color.parseColor("#FC6EA1"));
            } else {
                mBg.setBackground(mUnCheckedBg);
                mName.setTypeface(Typeface.DEFAULT);
                mName.setTextColor(Color.parseColor("#444444"));
            }
        }
    }

    /**
     * Picks an icon by testing substrings of the name in a fixed order, and the first match wins.
     * A null or unmatched name gets pay_manual. Because the manual keywords are tested first, a
     * name that contains one of them and also "USDT" gets pay_manual. The bare "U" test matches
     * any name that contains a capital U.
     */
    private int iconOf(String name) {
        if (name == null) {
            name = "";
        }
        if (name.contains("人工") || name.contains("代充") || name.contains("代理")) {
            return R.mipmap.pay_manual;
        }
        if (name.contains("USDT") || name.contains("虚拟") || name.contains("K币") || name.contains("U")) {
            return R.mipmap.pay_usdt;
        }
        if (name.contains("银行") || name.contains("银联") || name.contains("卡")) {
            return R.mipmap.pay_unionpay;
        }
        if (name.contains("微信")) {
            return R.mipmap.pay_wechat;
        }
        if (name.contains("支付宝") || name.contains("阿里")) {
            return R.mipmap.pay_alipay;
        }
        return R.mipmap.pay_manual;
    }

    public PayMethod getPayCoinPayBean() {
        // Returns null when no list is loaded; otherwise returns the bean at mCheckedPosition.
        if (mList != null && mList.size() > 0 && mCheckedPosition >= 0 && mCheckedPosition < mList.size()) {
            PayMethod coinPayBean = mList.get(mCheckedPosition);
            if (coinPayBean != null) {
                return coinPayBean;
            }
        }
        return null;
    }
}
