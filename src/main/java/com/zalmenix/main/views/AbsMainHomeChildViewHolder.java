/*
 * Adds nothing to AbsMainViewHolder beyond a shared type for the home tab's child pages; it passes
 * the context and parent straight up.
 */
package com.zalmenix.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A child page of the home tab (follow, video, games).
 */
public abstract class AbsMainHomeChildViewHolder extends AbsMainViewHolder {

    public AbsMainHomeChildViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }
}
