/*
 * Shows recharge amounts as a single-choice grid and remembers the checked row by its index in
 * mCheckedPosition. setList resets the check to the first row, a tap moves the check and passes
 * the bean to the listener, and getCheckedBean lets the host read the current choice. setIsPaypal
 * changes only the sign drawn in front of each amount.
 */
package com.zalmenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmenix.common.bean.CoinBean;
import com.zalmenix.common.interfaces.OnItemClickListener;
import com.zalmenix.common.utils.StringUtil;
import com.zalmenix.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge amounts, one checked at a time; the first starts checked. A tap checks the amount and
 * reports it.
 */
public class CoinAdapter extends RecyclerView.Adapter<CoinAdapter.Vh> {

    private LayoutInflater mInflater;
    /**
     * One coin label, fixed at construction and drawn on every row.
     */
    private String mCoinName;
    private List<CoinBean> mList = new ArrayList<>();
    /**
     * Index into mList of the checked row, or -1 when the list is empty; every setList call resets
     * it.
     */
    private int mCheckedPosition = -1;
    private boolean mIsPaypal;
    private OnItemClickListener<CoinBean> mOnItemClickListener;

    public CoinAdapter(Context context, String coinName) {
        mInflater = LayoutInflater.from(context);
        mCoinName = coinName;
    }

    public void setOnItemClickListener(OnItemClickListener<CoinBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * A null list clears the grid.
     */
    public void setList(List<CoinBean> list) {
        mList = list != null ? list : new ArrayList<CoinBean>();
        mCheckedPosition = mList.isEmpty() ? -1 : 0;
        notifyDataSetChanged();
    }

    /**
     * Switches the currency sign between "$" and "￥".
     */
    public void setIsPaypal(boolean isPaypal) {
        mIsPaypal = isPaypal;
        notifyDataSetChanged();
    }

    public CoinBean getCheckedBean() {
        // Returns null when nothing is checked or the index lies outside the list, so callers must
        // handle null.
        return mCheckedPosition >= 0 && mCheckedPosition < mList.size() ? mList.get(mCheckedPosition) : null;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        CoinBean bean = mList.get(position);
        // Set on every bind so a reused view does not keep a previous row's selected state.
        vh.itemView.setSelected(position == mCheckedPosition);
        vh.mMoney.setText(StringUtil.contact(mIsPaypal ? "$" : "￥", bean.getMoney()));
        vh.mCoinName.setText(mCoinName);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView mMoney;
        TextView mCoinName;

        Vh(View itemView) {
            super(itemView);
            mMoney = itemView.findViewById(R.id.coin_money);
            mCoinName = itemView.findViewById(R.id.coin_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Only the old and new rows are rebound: with row 0 checked and row 2 tapped,
                    // rows 0 and 2 redraw and row 2 becomes selected.
                    int old = mCheckedPosition;
                    mCheckedPosition = position;
                    notifyItemChanged(old);
                    notifyItemChanged(position);
                    // The listener runs after the check has moved, so getCheckedBean already
                    // returns the tapped bean inside it.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            });
        }
    }
}
