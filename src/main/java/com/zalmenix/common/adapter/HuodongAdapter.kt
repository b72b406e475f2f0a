/*
 * Binds a fixed list of ActiveBean banners into rows. Each row loads the banner image through
 * ImgLoader and shows a labelled time span. The list is read at bind time and never copied, so it
 * must not change without a matching notify call.
 */
package com.zalmenix.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmenix.common.R
import com.zalmenix.common.bean.ActiveBean
import com.zalmenix.common.glide.ImgLoader
import com.zalmenix.common.utils.StringUtil
import com.zalmenix.common.utils.WordUtil

/**
 * Activity banners: image and time span; a tap hands the activity's url to onClick.
 */
class HuodongAdapter(private val list: List<ActiveBean>, private val onClick: (String) -> Unit) :
    RecyclerView.Adapter<HuodongAdapter.Vh>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Vh(LayoutInflater.from(parent.context).inflate(R.layout.item_huodong, parent, false))

    override fun onBindViewHolder(holder: Vh, position: Int) {
        val bean = list[position]
        ImgLoader.display(holder.itemView.context, bean.image, holder.image)
        holder.time.text = StringUtil.contact(
            WordUtil.getString(R.string.activie_time), ":", bean.begintime, "---", bean.endtime
        )
        // A banner whose url is null ignores the tap. The listener is set again on every bind, so
        // it always refers to the row's current bean.
        holder.itemView.setOnClickListener { bean.url?.let(onClick) }
    }

    override fun getItemCount() = list.size

    class Vh(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder, so binding only sets values.
         */
        val image: ImageView = itemView.findViewById(R.id.image)
        val time: TextView = itemView.findViewById(R.id.time)
    }
}
