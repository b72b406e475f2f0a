/*
 * Feeds a RecyclerView with one banner header at adapter position 0 followed by video items, so
 * every position above zero maps to list index position minus one. On bind, the header's Banner is
 * passed to the caller's initBanner callback. A tap on a video's thumbnail reports that item
 * through onItemClick. Under a GridLayoutManager the header spans two columns and each video takes
 * one. addAll appends items with a ranged insert notice, while refreshList replaces the whole
 * list.
 */
package com.zalmenix.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmenix.common.BaseViewHolder
import com.zalmenix.common.bean.VideoBean
import com.zalmenix.main.databinding.ItemMainHomeVideoHeadBinding
import com.zalmenix.main.databinding.ItemVideoBinding
import com.youth.banner.Banner

class MainHomeVideoAdapter(private val onItemClick: (VideoBean) -> Unit, private val initBanner: (Banner) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder and the span
     * lookup; only position 0 gets HEAD_TYPE.
     */
    private var HEAD_TYPE = 0
    private val VIDEO_TYPE = 1

    private val mList = mutableListOf<VideoBean>()

    /**
     * The bind body is empty because banner setup happens in onBindViewHolder through initBanner.
     */
    class MyHeaderViewHolder(val binding: ItemMainHomeVideoHeadBinding) :
        BaseViewHolder<ItemMainHomeVideoHeadBinding, String>(binding) {

        override fun bind(data: String, position: Int) {

        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            HEAD_TYPE
        } else {
            VIDEO_TYPE
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == HEAD_TYPE) {
            return MyHeaderViewHolder(
                ItemMainHomeVideoHeadBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        return VideoViewHolder(
            ItemVideoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    // One extra item for the header at position 0
    override fun getItemCount(): Int {
        return mList.size + 1
    }

    fun addAll(list: List<VideoBean>){
        // Appended items start one past the header, so with 3 videos already shown the new ones
        // are inserted from adapter position 4.
        val preCount = mList.size + 1
        mList.addAll(list)
        notifyItemRangeInserted(preCount, list.size)
    }

    fun refreshList(list: List<VideoBean>){
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The header asks for 2 spans and each video for 1, so the header takes the
                    // same width as two videos side by side.
                    return if (getItemViewType(position) == HEAD_TYPE) 2 else 1
                }
            }
        }

    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is MyHeaderViewHolder) {
            val banner = holder.binding.banner
            initBanner.invoke(banner)
        } else {
            // Subtracting one skips the header, so adapter position 1 reads mList[0].
            val data = mList[position - 1]
            val videoViewHolder = holder as VideoViewHolder
            videoViewHolder.bind(data)
            // The listener is set again on every bind so that a recycled holder reports the item
            // it now shows, not an earlier one.
            videoViewHolder.binding.videoThumb.setOnClickListener {
                onItemClick.invoke(data)
            }
        }
    }
}
