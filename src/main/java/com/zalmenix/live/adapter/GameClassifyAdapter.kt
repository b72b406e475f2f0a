/*
 * Shows game sub-categories as a row of radio-style buttons where at most one is checked at a
 * time, and reports each new choice through onItemClick. The checked flag lives on each
 * GameTwoClassifyBean and mCheckedPosition remembers which index holds it. A click clears the old
 * item, marks the new one and refreshes both rows with a payload so only the checked state is
 * redrawn. Binding writes the adapter position into the button tag, and the click listener reads
 * that tag back.
 */
package com.zalmenix.live.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalmenix.common.bean.GameTwoClassifyBean
import com.zalmenix.common.custom.MyRadioButton
import com.zalmenix.live.R

class GameClassifyAdapter(private val onItemClick: (GameTwoClassifyBean, Int) -> Unit) : RecyclerView.Adapter<GameClassifyAdapter.VH>() {

    private val mList: MutableList<GameTwoClassifyBean> = ArrayList()
    /**
     * Starts at 0, so on the first click the item at index 0 is cleared if its flag is set; -1
     * means nothing is recorded.
     */
    private var mCheckedPosition: Int = 0
    private val mOnClickListener = View.OnClickListener { v ->
        val position = (v.tag ?: return@OnClickListener) as Int
        val item = mList[position]
        // Clicking the item that is already checked does nothing. For example, with item 2
        // checked, clicking item 5 unchecks 2, checks 5, sets mCheckedPosition to 5 and calls
        // onItemClick(item5, 5).
        if (!item.isChecked) {
            cancelChecked()
            item.isChecked = true
            notifyItemChanged(position, "payload")
            mCheckedPosition = position
            onItemClick(item, position)
        }
    }

    fun setListData(list: List<GameTwoClassifyBean>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    private fun cancelChecked() {
        // Does nothing when the stored index is -1 or beyond the current list.
        if (mCheckedPosition in mList.indices) {
            val old = mList[mCheckedPosition]
            if (old.isChecked) {
                old.isChecked = false
                notifyItemChanged(mCheckedPosition, "payload")
            }
            mCheckedPosition = -1
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): VH {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_game_classify, viewGroup, false)
        return VH(itemView)
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        // 不使用此方法
    }

    /**
     * Every bind goes through this overload; super calls the two-argument onBindViewHolder, which
     * is left empty. The listener is set again on each bind, so a recycled view always reports its
     * current tag.
     */
    override fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val payload = if (payloads.isNotEmpty()) payloads[0] else null
        holder.setData(mList[position], position, payload)
        holder.mText.setOnClickListener(mOnClickListener)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mText: MyRadioButton = itemView.findViewById(R.id.my_radio_button)

        fun setData(bean: GameTwoClassifyBean, position: Int, payload: Any?) {
            // A payload means only the checked state changed, so the label is left as it is.
            if (payload == null) {
                mText.text = bean.name
            }
            mText.tag = position
            mText.doChecked(bean.isChecked)
        }
    }
}
