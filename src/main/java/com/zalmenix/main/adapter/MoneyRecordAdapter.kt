/*
 * Shows money records as a flat list, one row per record. Each row has a title that
 * StringUtil.contact builds from the action, a space, totalcoin and the localized diamonds string,
 * and the record's type shown beside it. updateList replaces all rows, while addList appends rows
 * with a ranged insert notice.
 */
package com.zalmenix.main.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmenix.common.BaseViewHolder
import com.zalmenix.common.bean.MoneyRecordBean
import com.zalmenix.common.utils.StringUtil
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.main.R
import com.zalmenix.main.databinding.ItemMoneyRecordBinding

class MoneyRecordAdapter : RecyclerView.Adapter<MoneyRecordAdapter.VH>() {

    private val mList = mutableListOf<MoneyRecordBean>()

    class VH(private val binding: ItemMoneyRecordBinding) :
        BaseViewHolder<ItemMoneyRecordBinding, MoneyRecordBean>(binding) {

        override fun bind(data: MoneyRecordBean, position: Int) {
            binding.tvTitle.text = StringUtil.contact(
                data.action, " ",
                data.totalcoin, WordUtil.getString(R.string.diamonds)
            )
            binding.tvType.text = data.type

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: List<MoneyRecordBean>) {
        mList.clear()
        mList.addAll(list)
        // A full refresh is used because the entire content was replaced.
        notifyDataSetChanged()
    }
    fun addList(list: List<MoneyRecordBean>) {
        // The old size is the index of the first appended row, so with 10 rows and 5 new ones the
        // insert is reported at 10 with a count of 5.
        val preCount = mList.size
        mList.addAll(list)
        notifyItemRangeInserted(preCount, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            ItemMoneyRecordBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Rows map one to one onto mList, with no header offset.
        holder.bind(mList[position],position)
    }


}
