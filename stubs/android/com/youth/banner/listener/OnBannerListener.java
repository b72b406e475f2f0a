// Stand-in for the 1.x banner library (com.youth.banner), which is not served: only the members the app calls.
package com.youth.banner.listener;

/** A tap on a banner page; position is the 0-based index into the list given to Banner.setImages. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
