// Stand-in for the magicindicator library (net.lucode.hackware.magicindicator), which is not served: only the members KingActivity calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One tab title (a View). Percents run 0..1 while the pager scrolls away from / onto this title's page. */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
