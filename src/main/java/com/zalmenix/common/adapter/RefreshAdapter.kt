/*
 * Keeps the shared list state and paging for RecyclerView adapters. Subclasses supply the holders,
 * while this base keeps the items, the click listener and a tap throttle. refreshData replaces
 * everything for a first page, insertList appends a later page with a range notification, and
 * clearData empties the list.
 */
package com.zalmenix.common.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.zalmenix.common.interfaces.OnItemClickListener

/**
 * Base of the list adapters that CommonRefreshView pages into. `out T` lets a RefreshAdapter<Bean>
 * stand where a RefreshAdapter<Bean?> is expected (GameBettingFragment); Java subclasses see plain T.
 * A list given to the constructor is kept, not copied.
 */
abstract class RefreshAdapter<out T> @JvmOverloads constructor(context: Context? = null, list: List<T>? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    protected var mContext: Context? = context

    @JvmField
    protected var mInflater: LayoutInflater? = context?.let { LayoutInflater.from(it) }

    /**
     * A given MutableList is used as the backing list itself, so later refreshData or insertList
     * calls also change the caller's list. Any other list is copied, and null starts an empty
     * list.
     */
    @JvmField
    protected var mList: MutableList<@UnsafeVariance T> =
        list?.let { if (it is MutableList<*>) it as MutableList<T> else it.toMutableList() } ?: ArrayList()

    @JvmField
    protected var mOnItemClickListener: OnItemClickListener<@UnsafeVariance T>? = null

    private var mLastClickTime = 0L

    override fun getItemCount(): Int = mList.size

    fun setOnItemClickListener(listener: OnItemClickListener<@UnsafeVariance T>?) {
        mOnItemClickListener = listener
    }

    /** Replaces the items (first page). */
    fun refreshData(list: List<@UnsafeVariance T>?) {
        mList.clear()
        if (list != null) mList.addAll(list)
        notifyDataSetChanged()
    }

    /** Appends a page. */
    fun insertList(list: List<@UnsafeVariance T>?) {
        // A null or empty page is ignored, so no empty range is ever notified.
        if (list.isNullOrEmpty()) return
        val start = mList.size
        mList.addAll(list)
        // The range starts at the old size. For example, 10 items plus a page of 5 notifies
        // positions 10 to 14, and the existing rows are not rebound.
        notifyItemRangeInserted(start, list.size)
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

    /** False for a tap within 500 ms of the last accepted one. */
    protected fun canClick(): Boolean {
        val now = System.currentTimeMillis()
        // Rejected taps do not move the window. For example, taps at t, t+300 and t+600 ms accept
        // the first and the third.
        if (now - mLastClickTime < 500) return false
        mLastClickTime = now
        return true
    }
}
