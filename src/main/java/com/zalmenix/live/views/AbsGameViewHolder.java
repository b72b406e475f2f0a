/*
 * Adds no behaviour of its own: it only passes context and parent to AbsMainViewHolder, so
 * game-centre pages share that holder's inflation, lifecycle and loading contract.
 */
package com.zalmenix.live.views;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmenix.main.views.AbsMainViewHolder;

/**
 * A page of the game centre: the same page holder as the main screen's (inflates getLayoutId() not
 * attached and calls init(); the host adds it and may tie it to its lifecycle).
 */
public abstract class AbsGameViewHolder extends AbsMainViewHolder {

    public AbsGameViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }
}
