package com.zalmenix.live.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalmenix.common.bean.Coinimg
import com.zalmenix.common.interfaces.OnItemClickListener
import com.zalmenix.live.R

/**
 * The coin chips of a game; a tap marks the chip and reports it.
 */
class GamePowerAdapter(list: List<Coinimg>) : GameChipAdapter<Coinimg>(list) {
    override fun getText(bean: Coinimg): String = bean.coin
}

/**
 * A row of chips, one marked at a time (none at first); a tap marks it and reports it.
 */
abstract class GameChipAdapter<T>(private val mList: List<T>) : RecyclerView.Adapter<GameChipAdapter.VH>() {
    private var mCheckedPosition = -1
    private var mOnItemClickListener: OnItemClickListener<T>? = null

    protected abstract fun getText(bean: T): String

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        mOnItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LayoutInflater.from(parent.context).inflate(R.layout.item_live_game_chip, parent, false) as TextView)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val text = holder.itemView as TextView
        text.text = getText(mList[position])
        text.isSelected = position == mCheckedPosition
        text.setOnClickListener {
            val p = holder.bindingAdapterPosition
            if (p != RecyclerView.NO_POSITION) {
                val old = mCheckedPosition
                mCheckedPosition = p
                if (old >= 0) notifyItemChanged(old)
                notifyItemChanged(p)
                mOnItemClickListener?.onItemClick(mList[p], p)
            }
        }
    }

    override fun getItemCount(): Int = mList.size

    class VH(itemView: TextView) : RecyclerView.ViewHolder(itemView)
}
