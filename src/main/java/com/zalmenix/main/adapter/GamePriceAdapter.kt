/*
 * Single-choice price list: each Coinimg row shows its coin text and a MyRadioButton. Tapping an
 * unchecked row unchecks the old choice, checks the new one, and passes the bean to onItemClick.
 * Selection lives in each bean's isChecked flag plus mCheckedPosition. Redraws for a selection
 * change use the "payload" payload, so they update only the check state and text colour.
 */
package com.zalmenix.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalmenix.common.bean.Coinimg
import com.zalmenix.common.custom.MyRadioButton
import com.zalmenix.main.R

class GamePriceAdapter(private val onItemClick: (Coinimg) -> Unit) :
    RecyclerView.Adapter<GamePriceAdapter.VH>() {
    /**
     * Starts at 0, so the first tap clears item 0 if it is checked; -1 after a clear means no
     * position is tracked.
     */
    private var mCheckedPosition = 0
    private var mList = mutableListOf<Coinimg>()
    fun setListData(list: List<Coinimg>) {
        // Appends rather than replaces, so calling this twice keeps the earlier items.
        mList.addAll(list)
        notifyDataSetChanged()
    }
    private fun cancelChecked() {
        // The range check skips -1 and any index past the end of the list.
        if (mCheckedPosition >= 0 && mCheckedPosition < mList.size) {
            val bean = mList[mCheckedPosition]
            if (bean.isChecked) {
                bean.isChecked = false
                notifyItemChanged(mCheckedPosition, "payload")
            }
            mCheckedPosition = -1
        }
    }
    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): VH {
        return VH(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_price, viewGroup, false)
        )
    }

    /**
     * Left empty because all binding happens in the payload overload below, whose super call lands
     * here.
     */
    override fun onBindViewHolder(vh: VH, position: Int) {

    }

    override fun onBindViewHolder(vh: VH, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(vh, position, payloads)
        // Only the first payload is looked at. Null means a full bind, which also sets the price
        // text.
        val payload = if (payloads.isNotEmpty()) {
            payloads[0]
        } else {
            null
        }
        vh.setData(mList[position], position, payload)
        // One shared listener serves every row and finds its row through the tag set in setData.
        vh.mText.setOnClickListener(mOnClickListener)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    private val mOnClickListener = View.OnClickListener {
        val tag = it.tag
        if (tag != null) {
            val position = tag as Int
            val bean = mList[position]
            // Tapping a row that is already checked does nothing, so the choice never toggles off.
            if (!bean.isChecked) {
                // This clears the old row and resets mCheckedPosition before the new position is
                // stored. For example, with 2 checked, tapping 5 unchecks and redraws 2, checks 5,
                // and leaves mCheckedPosition at 5.
                cancelChecked()
                bean.isChecked = true
                notifyItemChanged(position, "payload")
                mCheckedPosition = position
                onItemClick.invoke(bean)
            }
        }
    }
    class VH(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var mText: MyRadioButton = itemView.findViewById(R.id.my_radio_button)
        var mPrice: TextView = itemView.findViewById(R.id.price)

        fun setData(bean: Coinimg, position: Int, payload: Any?) {
            // The price text is set only on a full bind; payload binds keep the text already
            // shown.
            if (payload == null) {
                mPrice.text = bean.coin
            }
            // Stores the bound position for the click listener to read back.
            mText.tag = position
            mText.doChecked(bean.isChecked)
            if (bean.isChecked) {
                mPrice.setTextColor(ContextCompat.getColor(mPrice.context, R.color.white))
            } else {
                mPrice.setTextColor(
                    ContextCompat.getColor(
                        mPrice.context,
                        R.color.color_666666
                    )
                )
            }
        }
    }
}
