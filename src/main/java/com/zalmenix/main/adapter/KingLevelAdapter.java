/*
 * Shows a fixed list of KingItemBean perks and tracks the tapped one by index, switching its icon
 * when the cell is rebound. The list comes in through the constructor and is never replaced, so
 * there is no setter and the host owns the list. Nothing is reported outward on a tap; the change
 * is only visual.
 */
package com.zalmenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmenix.common.bean.KingItemBean;
import com.zalmenix.main.R;

import java.util.List;

/**
 * The perks of one rank, in a 4-column grid: icon and two lines of text. The tapped perk shows its
 * highlighted icon (iconEd); an icon of 0 leaves the cell blank.
 */
public class KingLevelAdapter extends RecyclerView.Adapter<KingLevelAdapter.Vh> {

    private LayoutInflater mInflater;
    private List<KingItemBean> mList;
    /**
     * Index of the tapped perk; it is -1 until the first tap, so no cell starts highlighted.
     */
    private int mCheckedPosition = -1;

    public KingLevelAdapter(Context context, List<KingItemBean> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_king_level, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        KingItemBean bean = mList.get(position);
        // A tapped cell without iconEd falls back to icon: with icon 5 and iconEd 0 the cell shows
        // 5 whether tapped or not.
        int icon = position == mCheckedPosition && bean.iconEd != 0 ? bean.iconEd : bean.icon;
        if (icon != 0) {
            vh.mIcon.setImageResource(icon);
        } else {
            // Clears the image so a recycled cell does not keep the previous perk's icon.
            vh.mIcon.setImageDrawable(null);
        }
        vh.mTitle1.setText(bean.title1);
        vh.mTitle2.setText(bean.title2);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mTitle1;
        TextView mTitle2;

        Vh(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.king_icon);
            mTitle1 = itemView.findViewById(R.id.king_title1);
            mTitle2 = itemView.findViewById(R.id.king_title2);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Rebinds the previously tapped cell and the new one so their icons swap.
                    int old = mCheckedPosition;
                    mCheckedPosition = position;
                    notifyItemChanged(old);
                    notifyItemChanged(position);
                }
            });
        }
    }
}
