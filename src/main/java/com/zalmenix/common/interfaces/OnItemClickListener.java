/*
 * Listener that receives the tapped item together with its adapter position.
 */
package com.zalmenix.common.interfaces;

/**
 * A tap on a list item.
 */
public interface OnItemClickListener<T> {

    void onItemClick(T bean, int position);
}
