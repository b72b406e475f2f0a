/*
 * Shows VideoBean items in a RecyclerView, drawing position 0 as a header and every later position
 * as a video card. The header is not an extra row: the first bean in mList supplies its title,
 * time and play count. On a GridLayoutManager, a span lookup gives the header 2 spans and each
 * card 1. Taps on the header's game-center button and on a card's thumbnail go to the two
 * constructor callbacks.
 */
package com.zalmenix.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmenix.common.BaseViewHolder
import com.zalmenix.common.CommonAppConfig
import com.zalmenix.common.bean.VideoBean
import com.zalmenix.common.utils.StringUtil
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.main.R
import com.zalmenix.main.databinding.ItemVideoBinding
import com.zalmenix.main.databinding.ItemVideoHeaderBinding

class VideoAdapter(
    private val onItemClick: (VideoBean) -> Unit,
    private val onGameClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val VIDEO_TYPE = 1
    private var HEAD_TYPE = 0
    private val mList = mutableListOf<VideoBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEAD_TYPE) {
            VideoHeaderViewHolder(ItemVideoHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            VideoViewHolder(ItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // The lookup is installed only for a GridLayoutManager, so under any other layout
            // manager the header gets no special width.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // 判断当前位置的 item 是否是头部
                    if (getItemViewType(position) == HEAD_TYPE) {
                        // 头部占两列
                        return 2
                    }
                    // 普通 item 占一列
                    return 1
                }
            }
        }
    }

    /**
     * Appends after the existing items and notifies from the old size, so 5 items plus 3 new ones
     * notifies positions 5 to 7. On an empty adapter the first new bean becomes the header.
     */
    fun addAllList(list: List<VideoBean>) {
        val startPosition = mList.size
        mList.addAll(list)
        notifyItemRangeInserted(startPosition, list.size)
    }

    fun addData(data: VideoBean) {
        mList.add(data)
        notifyItemInserted(mList.size - 1)
    }

    /**
     * Replaces the bean at index in place, so index must lie in 0 until size. Index 0 rebinds the
     * header.
     */
    fun setData(index: Int, data: VideoBean) {
        mList[index] = data
        notifyItemChanged(index)
    }

    class VideoHeaderViewHolder(var binding: ItemVideoHeaderBinding) : BaseViewHolder<ItemVideoHeaderBinding, VideoBean>(binding) {

        override fun bind(data: VideoBean, position: Int) {
            binding.textContent.text = data.title
            binding.textTime.text = StringUtil.contact(data.addtime, "  ", WordUtil.getString(R.string.publish))
            binding.textPlayNum.text = StringUtil.contact(data.views, "  ", WordUtil.getString(R.string.mall_350))
            // gameStatus is read on every bind, so a change shows once the header is bound again.
            if (CommonAppConfig.getInstance().gameStatus) {
                binding.btnGameCenter.visibility = View.VISIBLE
            } else {
                binding.btnGameCenter.visibility = View.GONE
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mList[position]
        if (holder is VideoHeaderViewHolder) {
            holder.bind(data, position)
            // The listener is set on every bind and replaces the previous one, so each closure
            // captures the bean now bound at this position.
            holder.binding.btnGameCenter.setOnClickListener {
                onGameClick()
            }
        } else {
            (holder as VideoViewHolder).bind(data,position)
            holder.binding.videoThumb.setOnClickListener {
                onItemClick(data)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) HEAD_TYPE else VIDEO_TYPE
    }
}
