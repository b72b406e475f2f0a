/*
 * Binds one video card: it loads the thumbnail through ImgLoader, shows the title and toggles the
 * VIP badge.
 */
package com.zalmenix.main.adapter

import com.zalmenix.common.BaseViewHolder
import com.zalmenix.common.bean.VideoBean
import com.zalmenix.common.ext.gone
import com.zalmenix.common.ext.visible
import com.zalmenix.common.glide.ImgLoader
import com.zalmenix.main.databinding.ItemVideoBinding

class VideoViewHolder(var binding: ItemVideoBinding) : BaseViewHolder<ItemVideoBinding, VideoBean>(binding) {

    override fun bind(data: VideoBean, position: Int) {
        ImgLoader.display(binding.videoThumb.context, data.thumb, binding.videoThumb)
        binding.textContent.text = data.title
        // Only the exact string "1" shows the badge, and any other value hides it, so a recycled
        // view never keeps an old badge.
        if (data.isvip == "1") {
            binding.imgVip.visible()
        } else {
            binding.imgVip.gone()
        }
    }
}
