/*
 * Shows a swipeable set of rank pages, one per entry of items, each with a rank image, a coloured
 * rank title and a 4-column grid of perks. main inflates every page up front, keeps them in
 * mViewList and hands them to a ViewPagerAdapter. A CommonNavigator then builds one tab title per
 * entry of items plus a line indicator, and ViewPagerHelper ties that indicator to the pager.
 * Tapping a title selects its page through viewPager, while swiping moves the indicator. getList
 * supplies the same perk set to every page, built fresh for each one.
 */
package com.zalmenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalmenix.common.activity.AbsActivity;
import com.zalmenix.common.adapter.ViewPagerAdapter;
import com.zalmenix.common.bean.KingItemBean;
import com.zalmenix.main.R;
import com.zalmenix.main.adapter.KingLevelAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class KingActivity extends AbsActivity {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Rank labels. The loop in main and the navigator's getCount both use items.length, so this
     * array sets how many pages and tab titles exist: seven, with tab i matching page i.
     */
    private String[] items = {"游侠", "骑士", "子爵", "伯爵", "侯爵", "公爵", "国王"};
    /**
     * Rank images matched to items by index, so page i shows ivIcon[i]. This array needs at least
     * as many entries as items, or main throws ArrayIndexOutOfBoundsException while building
     * pages.
     */
    private int[] ivIcon = {R.mipmap.king_yx, R.mipmap.king_qs, R.mipmap.king_zj, R.mipmap.king_bj, R.mipmap.king_hj, R.mipmap.king_gj, R.mipmap.king_k};
    /**
     * Title colour resources, indexed like items and ivIcon; for example, entry 2 colours the
     * third page's title. They are resolved through getResources().getColor in main.
     */
    private int[] tvColor = {R.color.color_B6B0FF, R.color.color_0B6B76, R.color.color_FDAF5E, R.color.color_536CFF, R.color.color_FF9D1D, R.color.color_FF281D, R.color.color_FFCA1C};
    /**
     * Page views in pager order; index i here is both page i and the tab built for items[i].
     */
    private List<View> mViewList;
    /**
     * Reassigned for every page in main, so after the loop it references only the last page's
     * adapter.
     */
    private KingLevelAdapter adapter;

    /**
     * Starts this activity with livePosition stored as an int extra under the key livePosition.
     */
    public static void forward(Context context, int livePosition) {
        Intent intent = new Intent(context, KingActivity.class);
        intent.putExtra("livePosition", livePosition);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_king;
    }

    @Override
    protected boolean isStatusBarWhite() {
        return false;
    }

    @Override
    protected void main() {
        magicIndicator = findViewById(R.id.indcator);
        viewPager = findViewById(R.id.viewPager);
        mViewList = new ArrayList<>();
        // Builds all pages eagerly. Each page gets its own RecyclerView, layout manager and
        // adapter, since a view can sit in only one page.
        for (int i = 0; i < items.length; i++) {
            View inflate = View.inflate(this, R.layout.page_king, null);
            ImageView ivLevel = inflate.findViewById(R.id.ivLevel);
            ivLevel.setBackgroundResource(ivIcon[i]);
            TextView nameLevel=inflate.findViewById(R.id.nameLevel);
            // The title is a fixed prefix joined to the rank label, so index 0 shows the prefix
            // followed by items[0].
            nameLevel.setText("贵族-"+items[i]);
            nameLevel.setTextColor(getResources().getColor(tvColor[i]));
            RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            // getList runs once per page, so the pages share no list or bean objects.
            adapter = new KingLevelAdapter(this, getList());
            recyclerView.setAdapter(adapter);
            mViewList.add(inflate);
        }
        // The pager shows pages in mViewList order, which follows the order of items.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(mViewList);
        viewPager.setAdapter(viewPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The navigator takes its count and titles from items, matching the pages built above, so
        // tab i selects page i.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                return getIndicatorTitleView(context, items, index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the title text rather than to the full
                // tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.color_BF8313));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so swiping
        // moves the tab highlight along with the page.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    /**
     * Builds the tab title for one index. items is taken as a parameter, and main passes the
     * activity's field. index must be within items, or setText throws.
     */
    protected IPagerTitleView getIndicatorTitleView(Context context, String[] items, final int index) {
        // The colour-transition title blends between color_ccc and color_BF8313 as the page scroll
        // offset changes, so the text colour tracks a swipe partway through.
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.color_ccc));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_BF8313));
        simplePagerTitleView.setText(items[index]);
        simplePagerTitleView.setTextSize(16);
        // Fake bold is set on the title's paint, so every title draws bold whether or not it is
        // selected.
        TextPaint paint = simplePagerTitleView.getPaint();
        paint.setFakeBoldText(true);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is final, so each title's listener keeps its own tab position and jumps
                // straight to that page.
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }

            }
        });
        return simplePagerTitleView;
    }

    /**
     * Builds the perk list shown on every rank page: twelve perks, each with icon and iconEd
     * images and title1/title2 text, three full rows of the 4-column grid.
     */
    private List<KingItemBean> getList() {
        List<KingItemBean> kingItemBeans = new ArrayList<>();
        KingItemBean kingItemBean = new KingItemBean();
        kingItemBean.icon = R.mipmap.k_it_gx;
        kingItemBean.iconEd = R.mipmap.k_it_gx_ed;
        kingItemBean.title1 = "贵族勋章";
        kingItemBean.title2 = "文案介绍";
        kingItemBeans.add(kingItemBean);

        KingItemBean kingItemBean1 = new KingItemBean();
        kingItemBean1.icon = R.mipmap.k_it_tx;
        kingItemBean1.iconEd = R.mipmap.k_it_tx_ed;
        kingItemBean1.title1 = "开通特效";
        kingItemBean1.title2 = "文案介绍";
        kingItemBeans.add(kingItemBean1);

        KingItemBean kingItemBean2 = new KingItemBean();
        kingItemBean2.icon = R.mipmap.k_it_jg;
        kingItemBean2.iconEd = R.mipmap.k_it_jg_ed;
        kingItemBean2.title1 = "进房金光";
        kingItemBean2.title2 = "文案介绍";
        kingItemBeans.add(kingItemBean2);

        KingItemBean kingItemBean3 = new KingItemBean();
        kingItemBean3.icon = R.mipmap.k_it_kf;
        kingItemBean3.iconEd = R.mipmap.k_it_kf_ed;
        kingItemBean3.title1 = "专属客服";
        kingItemBean3.title2 = "文案介绍";
        kingItemBeans.add(kingItemBean3);

        KingItemBean kingItemBean4 = new KingItemBean();
        kingItemBean4.icon = R.mipmap.k_it_js;
        kingItemBean4.iconEd = R.mipmap.k_it_js_ed;
        kingItemBean4.title1 = "等级加速";
        kingItemBean4.title2 = "文案介绍";
        kingItemBeans.add(kingItemBean4);

        KingItemBean kingItemBean5 = new KingItemBean();
        kingItemBean5.icon = R.mipmap.kzb_it_zb;
        kingItemBean5.iconEd = R.mipmap.kzb_it_zb_ed;
        kingItemBean5.title1 = "开通直播";
        kingItemBean5.title2 = "文案介绍";
        kingItemBeans.add(kingItemBean5);

        KingItemBean kingItemBean6 = new KingItemBean();
        kingItemBean6.icon = R.mipmap.k_it_lb;
        kingItemBean6.iconEd = R.mipmap.k_it_lb_ed;
        kingItemBean6.title1 = "平台喇叭";
        kingItemBean6.title2 = "文案介绍";
        kingItemBeans.add(kingItemBean6);

        KingItemBean kingItemBean7 = new KingItemBean();
        kingItemBean7.icon = R.mipmap.k_it_pf;
        kingItemBean7.iconEd = R.mipmap.k_it_pf_ed;
        kingItemBean7.title1 = "公聊皮肤";
        kingItemBean7.title2 = "文案介绍";
        kingItemBeans.add(kingItemBean7);

        KingItemBean kingItemBean8 = new KingItemBean();
        kingItemBean8.icon = R.mipmap.k_it_ys;
        kingItemBean8.iconEd = R.mipmap.k_it_ys_ed;
        kingItemBean8.title1 = "进场隐身";
        kingItemBean8.title2 = "文案介绍";
        kingItemBeans.add(kingItemBean8);

        KingItemBean kingItemBean9 = new KingItemBean();
        kingItemBean9.icon = R.mipmap.k_it_zj;
        kingItemBean9.iconEd = R.mipmap.k_it_zj_ed;
        kingItemBean9.title1 = "专属座驾";
        kingItemBean9.title2 = "文案介绍";
        kingItemBeans.add(kingItemBean9);

        KingItemBean kingItemBean10 = new KingItemBean();
        kingItemBean10.icon = R.mipmap.k_it_bdys;
        kingItemBean10.iconEd = R.mipmap.k_it_bdys_ed;
        kingItemBean10.title1 = "榜单隐身";
        kingItemBean10.title2 = "文案介绍";
        kingItemBeans.add(kingItemBean10);

        KingItemBean kingItemBean11 = new KingItemBean();
        kingItemBean11.icon = R.mipmap.k_it_jy;
        kingItemBean11.iconEd = R.mipmap.k_it_jy_ed;
        kingItemBean11.title1 = "防止禁言";
        kingItemBean11.title2 = "文案介绍";
        kingItemBeans.add(kingItemBean11);

        return kingItemBeans;
    }

}
