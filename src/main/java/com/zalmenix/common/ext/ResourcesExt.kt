/*
 * Resolves a color resource id to a color int, from a Context or from a View's context.
 */
package com.zalmenix.common.ext

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat

fun Context.color(id: Int): Int = ContextCompat.getColor(this, id)

fun View.color(id: Int): Int = context.color(id)
