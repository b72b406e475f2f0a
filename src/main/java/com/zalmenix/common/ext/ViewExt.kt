/*
 * isVisible reads false for both INVISIBLE and GONE.
 */
package com.zalmenix.common.ext

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE
