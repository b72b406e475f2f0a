/*
 * Displays backpack gifts as rows with an icon and a name through ListAdapter, which diffs each
 * submitted list against the previous one using DIFF_CALLBACK. Rows are matched by id, and a
 * matched row is rebound only when its name or icon differs.
 */
package com.zalmenix.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zalmenix.common.BaseViewHolder
import com.zalmenix.common.glide.ImgLoader
import com.zalmenix.live.bean.BackPackGiftBean
import com.zalmenix.main.databinding.ItemBackpackBinding

class MyBackpackAdapter : ListAdapter<BackPackGiftBean, MyBackpackAdapter.VH>(DIFF_CALLBACK) {

    class VH(private val binding: ItemBackpackBinding) :
        BaseViewHolder<ItemBackpackBinding, BackPackGiftBean>(binding) {

        override fun bind(data: BackPackGiftBean, position: Int) {
            binding.run {
                // The icon is loaded into the row image using the image view's own context.
                ImgLoader.display(avatarImg.context, data.icon, avatarImg)
                nameText.text = data.name
            }
        }
    }

    companion object {
        /**
         * Matching on id lets an existing gift keep its row when the list is resubmitted. Changes
         * to fields other than name and icon do not cause a rebind.
         */
        private val DIFF_CALLBACK = object :  DiffUtil.ItemCallback<BackPackGiftBean>() {

            override fun areItemsTheSame(oldItem: BackPackGiftBean, newItem: BackPackGiftBean): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem:BackPackGiftBean, newItem: BackPackGiftBean): Boolean {
                // A change to name or icon under the same id rebinds the row.
                return oldItem.name == newItem.name && oldItem.icon == newItem.icon
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(ItemBackpackBinding.inflate(LayoutInflater.from(parent.context),
            parent, false)
        )
    }
    override fun onBindViewHolder(holder: VH, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

}
