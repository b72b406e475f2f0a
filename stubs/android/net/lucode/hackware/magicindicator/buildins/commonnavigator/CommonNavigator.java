// Stand-in for the magicindicator library (net.lucode.hackware.magicindicator), which is not served: only the members KingActivity calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/** A horizontally scrollable strip of the adapter's titles with its indicator drawn over them. */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView mScrollView;
    private final FrameLayout mContent;
    private final LinearLayout mTitleContainer;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private int mSelected;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContent = new FrameLayout(context);
        mScrollView.addView(mContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContent.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        build();
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    private void build() {
        mTitleContainer.removeAllViews();
        if (mIndicator instanceof View) {
            mContent.removeView((View) mIndicator);
        }
        mTitles.clear();
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        List<View> titleViews = new ArrayList<>();
        for (int i = 0, n = mAdapter.getCount(); i < n; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            mTitles.add(title);
            if (title instanceof View) {
                titleViews.add((View) title);
                mTitleContainer.addView((View) title, new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            mContent.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(titleViews);
        }
        if (mSelected >= mTitles.size()) {
            mSelected = 0;
        }
        select(mSelected);
        follow(mSelected, 0f);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        follow(position, positionOffset);
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        mSelected = position;
        select(position);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            // No scroll follows (jump without animation): place the titles and the line now.
            onPageScrolled(position, 0f, 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    private void select(int position) {
        int n = mTitles.size();
        for (int i = 0; i < n; i++) {
            if (i == position) {
                mTitles.get(i).onSelected(i, n);
            } else {
                mTitles.get(i).onDeselected(i, n);
            }
        }
    }

    /** Title colours follow the scroll: the page being left fades out, the next one fades in. */
    private void follow(int position, float offset) {
        int n = mTitles.size();
        for (int i = 0; i < n; i++) {
            if (i == position) {
                // onLeave and onEnter always get leftToRight as true here, whichever way the pager
                // moves, unlike the library, whose navigator works out the scroll direction and
                // passes it on.
                mTitles.get(i).onLeave(i, n, offset, true);
            } else if (i == position + 1) {
                mTitles.get(i).onEnter(i, n, offset, true);
            } else if (i != mSelected) {
                mTitles.get(i).onDeselected(i, n);
            }
        }
        if (position >= 0 && position < mTitleContainer.getChildCount()) {
            View title = mTitleContainer.getChildAt(position);
            int center = title.getLeft() + title.getWidth() / 2;
            if (offset > 0 && position + 1 < mTitleContainer.getChildCount()) {
                View next = mTitleContainer.getChildAt(position + 1);
                center += (int) ((next.getLeft() + next.getWidth() / 2 - center) * offset);
            }
            mScrollView.scrollTo(Math.max(0, center - mScrollView.getWidth() / 2), 0);
        }
    }
}
