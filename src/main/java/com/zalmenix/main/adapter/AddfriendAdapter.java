/*
 * Binds a list of FriendBean rows, each showing an avatar, a name and a contact line. setList
 * swaps in the whole list and redraws everything. There is no click handling, so the rows are for
 * display only.
 */
package com.zalmenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmenix.common.bean.FriendBean;
import com.zalmenix.common.glide.ImgLoader;
import com.zalmenix.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The recharge agents of the manual channel: avatar, name and how to reach them.
 */
public class AddfriendAdapter extends RecyclerView.Adapter<AddfriendAdapter.Vh> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty, so getItemCount is 0 before setList is first called.
     */
    private List<FriendBean> mList = new ArrayList<>();

    public AddfriendAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list clears it.
     */
    public void setList(List<FriendBean> list) {
        // Keeps the caller's list itself, not a copy, so after changing it the caller must call
        // setList again or notify.
        mList = list != null ? list : new ArrayList<FriendBean>();
        notifyDataSetChanged();
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_addfriend, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        FriendBean bean = mList.get(position);
        // Views are reused, so every field is set on each bind to replace the previous row's
        // values.
        ImgLoader.displayAvatar(mContext, bean.getAvatar(), vh.mAvatar);
        vh.mName.setText(bean.getName());
        vh.mContact.setText(bean.getContact());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Static, as it needs only its item view and no adapter state.
     */
    static class Vh extends RecyclerView.ViewHolder {
        ImageView mAvatar;
        TextView mName;
        TextView mContact;

        Vh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.friend_avatar);
            mName = itemView.findViewById(R.id.friend_name);
            mContact = itemView.findViewById(R.id.friend_contact);
        }
    }
}
