/*
 * Binds UserBean items from the inherited mList into rows of avatar, nickname and signature.
 * RefreshAdapter holds the list, and this class only creates and fills the row views.
 */
package com.zalmenix.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmenix.common.adapter.RefreshAdapter
import com.zalmenix.common.bean.UserBean
import com.zalmenix.common.glide.ImgLoader
import com.zalmenix.main.R

/**
 * Users as rows of avatar, name and signature (item_screen_user): follow and fans lists, room managers.
 */
class ScreenUserAdapter : RefreshAdapter<UserBean>() {

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.avatar)
        val name: TextView = view.findViewById(R.id.tv_name)
        val signature: TextView = view.findViewById(R.id.tv_signature)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_screen_user, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds VH.
        val vh = holder as VH
        val u = mList[position]
        // The item's own context is passed so the image load is tied to that view's screen.
        ImgLoader.displayAvatar(vh.itemView.context, u.avatar, vh.avatar)
        vh.name.text = u.userNiceName
        vh.signature.text = u.signature
    }
}
