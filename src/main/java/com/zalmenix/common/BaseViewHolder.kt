/*
 * Base holder for RecyclerView rows. The binding's root becomes the item view, and subclasses fill
 * it in through bind.
 */
package com.zalmenix.common

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A holder built on a view binding. The binding is not kept here: subclasses declare their own.
 */
abstract class BaseViewHolder<VB : ViewBinding, T>(binding: VB) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(data: T, position: Int = 0)
}
