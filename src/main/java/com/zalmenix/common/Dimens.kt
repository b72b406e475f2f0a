package com.zalmenix.common

import android.content.res.Resources

/** dp to px at the screen's density. */
fun getDp(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
