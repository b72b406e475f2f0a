// Stand-in for the magicindicator library (net.lucode.hackware.magicindicator), which is not served: only the members KingActivity calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/** The mark under the selected title (a View laid over the title strip, same coordinates). */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The title views in page order; their bounds are read when drawing. */
    void onPositionDataProvide(List<View> titleViews);
}
