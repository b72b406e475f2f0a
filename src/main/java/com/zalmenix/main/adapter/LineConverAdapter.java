/*
 * Lists third-party game accounts with their balances and gives each row transfer-out, transfer-in
 * and balance-query buttons. The adapter only renders rows. Each button forwards its row's bean to
 * a TransMoneyAction set by the host, which performs the transfer or query. A row with no balance
 * text shows a prompt in the balance field, and the query callback receives that TextView so it
 * can write the result in place.
 */
package com.zalmenix.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmenix.common.bean.ThirdGameBalanceBean;
import com.zalmenix.common.glide.ImgLoader;
import com.zalmenix.common.utils.WordUtil;
import com.zalmenix.main.R;

import java.util.List;

public class LineConverAdapter extends RecyclerView.Adapter<LineConverAdapter.Vh> {

    private Context ctx;
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list by reference; it stays null until setmList receives a non-null list.
     */
    private List<ThirdGameBalanceBean> mList;
    private TransMoneyAction onItemClickListener;

    /**
     * A null argument keeps the current list but still triggers a full refresh.
     */
    public void setmList(List<ThirdGameBalanceBean> mList) {
        if (mList!=null){
            this.mList = mList;
        }
        notifyDataSetChanged();
    }

    public LineConverAdapter(Context ctx) {
        this.ctx = ctx;
        mInflater = LayoutInflater.from(ctx);
    }


    /**
     * Callbacks for the three row buttons; each receives the bean of the tapped row.
     */
    public interface TransMoneyAction {
        void moneyOut(ThirdGameBalanceBean bean);

        void moneyIn(ThirdGameBalanceBean bean);

        /**
         * textView is the row's balance field, passed so the result can be shown there.
         */
        void queryBalance(ThirdGameBalanceBean bean,TextView textView);
    }

    public void setOnItemClickListener(TransMoneyAction onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_line_conver, parent, false);
        return new Vh(v);
    }

    @Override
    public void onBindViewHolder(Vh vh, final int position) {
        vh.setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 before any list is set, so binding never reads a null list.
        return mList == null ? 0 : mList.size();
    }


    class Vh extends RecyclerView.ViewHolder {
         ImageView icon;
         ImageView bg;
         TextView tvName;
         TextView tvPrice;
         TextView tvOut;
         TextView tvCome;


        public Vh(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            bg = itemView.findViewById(R.id.ivbg);
            tvName = itemView.findViewById(R.id.tvname);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvOut = itemView.findViewById(R.id.tvOut);
            tvCome = itemView.findViewById(R.id.tvCome);
        }

        void setData(final ThirdGameBalanceBean bean, final int position) {
            itemView.setTag(position);
            ImgLoader.display(ctx, bean.getIcon(), icon);
            // A null or empty balance shows the click_to_query string instead of an amount.
            if (TextUtils.isEmpty(bean.getBalance())){
                tvPrice.setText(WordUtil.getString(R.string.click_to_query));
            }else{
                tvPrice.setText(bean.getBalance());
            }
            tvName.setText(bean.getName());
            // New listeners are attached on every bind, so each one captures the bean of the row
            // this recycled holder currently shows.
            tvOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.moneyOut(bean);
                    }
                }
            });
            tvCome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.moneyIn(bean);
                    }
                }
            });
            tvPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The view passed is tvPrice itself, because this listener is attached
                        // only to tvPrice.
                        onItemClickListener.queryBalance(bean,(TextView)view);
                    }
                }
            });
        }
    }
}
