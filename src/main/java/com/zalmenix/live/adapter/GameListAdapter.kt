package com.zalmenix.live.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalmenix.common.bean.QiPaiTwoBean
import com.zalmenix.common.glide.ImgLoader
import com.zalmenix.common.interfaces.OnItemClickListener
import com.zalmenix.live.R

/**
 * The games of one category (icon and name); a tap reports the game.
 */
class GameListAdapter(private val mOnItemClickListener: OnItemClickListener<QiPaiTwoBean>) :
    RecyclerView.Adapter<GameListAdapter.VH>() {

    private val mList = mutableListOf<QiPaiTwoBean>()

    fun updateList(list: List<QiPaiTwoBean>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LayoutInflater.from(parent.context).inflate(R.layout.item_live_game_list, parent, false))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val bean = mList[position]
        ImgLoader.display(holder.mIcon.context, bean.icon, holder.mIcon)
        holder.mName.text = bean.name
        holder.itemView.setOnClickListener {
            val p = holder.bindingAdapterPosition
            if (p != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(mList[p], p)
            }
        }
    }

    override fun getItemCount(): Int = mList.size

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mIcon: ImageView = itemView.findViewById(R.id.game_icon)
        val mName: TextView = itemView.findViewById(R.id.game_name)
    }
}
