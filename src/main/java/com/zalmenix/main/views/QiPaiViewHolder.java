/*
 * Builds a home tab that shows a stored notice, a banner strip, the user's nickname and coin
 * balance, shortcut buttons to other screens, and a left category menu linked to a paged game
 * area. init wires the views and click handlers and starts the category request. It then calls
 * recovery, whose completion refreshes the balance; onResume calls recovery again, so the balance
 * is re-read on every resume. The category response fills both the left menu and the ViewPager2
 * from the same list, so a menu position selects the page at that index. loadData fetches banners
 * only on the first load, and onDestroy cancels requests by tag.
 */
package com.zalmenix.main.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.zalmenix.common.CommonAppConfig;
import com.zalmenix.common.activity.WebViewActivity;
import com.zalmenix.common.bean.BannerBean;
import com.zalmenix.common.bean.QiPaiOne;
import com.zalmenix.common.bean.QiPaiTwoBean;
import com.zalmenix.common.bean.UserBean;
import com.zalmenix.common.glide.ImgLoader;
import com.zalmenix.common.http.CommonHttpUtil;
import com.zalmenix.common.http.HttpCallback;
import com.zalmenix.common.interfaces.OnItemClickListener;
import com.zalmenix.common.utils.AgentChatUtil;
import com.zalmenix.common.utils.DialogUitl;
import com.zalmenix.common.utils.JsonUtil;
import com.zalmenix.common.utils.LogUtilsKt;
import com.zalmenix.common.utils.SpUtil;
import com.zalmenix.common.utils.ToastUtil;
import com.zalmenix.main.R;
import com.zalmenix.main.activity.ActivityGameTz;
import com.zalmenix.main.activity.ChargeActivity;
import com.zalmenix.main.activity.HuodongActivity;
import com.zalmenix.main.activity.RechargeRecordActivity;
import com.zalmenix.main.activity.WithdrawalActivity;
import com.zalmenix.main.adapter.GamePagerAdapter;
import com.zalmenix.main.adapter.MainHomeGameClassAdapter;
import com.zalmenix.main.adapter.QipaiLeftAdapter;
import com.zalmenix.main.http.MainHttpUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 游戏
 */
public class QiPaiViewHolder extends AbsMainHomeChildViewHolder {

    private TextView mNoticeText;
    private ViewPager2 viewPager2;
    private Banner mBanner;
    /**
     * Set from the banner response in loadData; the click handler looks up links in it by
     * position.
     */
    private List<BannerBean> mBannerList;
    /**
     * List handed to the banner; showBanner fills it by appending mBannerList.
     */
    private List<BannerBean> mTopList = new ArrayList<>();
    private QipaiLeftAdapter leftAdapter;
    private RecyclerView leftMenue;
    private View pay;
    private View tixian;
    private View coupon;
    private TextView tvName;
    private TextView tvMoney;
    /**
     * Loading dialog for oneAggregation, created on first use and reused by later calls.
     */
    private Dialog mDialog;

    public QiPaiViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_qipai;
    }

    /**
     * getData's callback uses both leftAdapter and viewPager2; leftAdapter is created before the
     * request starts, while viewPager2 is only assigned later, in initViewPager near the end of
     * this method.
     */
    @Override
    public void init() {
        mNoticeText = findViewById(R.id.notice_text);
        //获取焦点
        mNoticeText.requestFocus();
        //设置内容
        mNoticeText.setText(SpUtil.getInstance().getStringValue("homeNotice"));
        leftMenue = findViewById(R.id.leftMenue);
        leftMenue.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        leftAdapter = new QipaiLeftAdapter(mContext);
        leftAdapter.setOnItemClickListener(new OnItemClickListener<QiPaiOne>() {
            @Override
            public void onItemClick(QiPaiOne bean, int position) {
                // Menu positions equal page indexes because the menu and the pager are built from
                // the same list; false jumps to the page without a smooth scroll.
                viewPager2.setCurrentItem(position, false);
            }
        });
        leftMenue.setAdapter(leftAdapter);

        getData();
        mBanner = findViewById(R.id.banner);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner's images are BannerBean objects taken from mTopList, so each path is
                // cast back to read its URL, with a corner value of 4.
                BannerBean bean = (BannerBean) path;
                ImgLoader.displayCorners(mContext, bean.getImageUrl(), imageView, 4);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Ignores clicks that arrive before banners are loaded or fall outside the list; a
                // banner with an empty link opens nothing.
                if (mBannerList == null || position < 0 || position >= mBannerList.size()) {
                    return;
                }
                BannerBean bannerBean = mBannerList.get(position);
                if (bannerBean != null) {
                    String link = bannerBean.getLink();
                    if (!TextUtils.isEmpty(link)) {
                        WebViewActivity.forward(mContext, link);
                    }
                }
            }
        });
        pay = findViewById(R.id.flPay);
        tixian = findViewById(R.id.fltixian);
        coupon = findViewById(R.id.flCoupon);
        tvName = findViewById(R.id.nickName);
        tvMoney = findViewById(R.id.nickMoney);
        // Tapping the amount requests the balance again.
        tvMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBalance();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeActivity.forward(mContext);
            }
        });
        tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawalActivity.forward(mContext);
            }
        });
        coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuodongActivity.forward(mContext);
            }
        });

        findViewById(R.id.flchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneAggregation();
            }
        });
        UserBean userbean = CommonAppConfig.getInstance().getUserBean();
        // The nickname is filled only when a user is stored; otherwise the view keeps its layout
        // text.
        if (userbean != null) tvName.setText(userbean.getUserNiceName());

        findViewById(R.id.btn_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentChatUtil.openDefault(mContext);
            }
        });

        findViewById(R.id.btn_recharge_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeRecordActivity.Companion.forward(mContext);
            }
        });

        initViewPager();
        // Its completion triggers the first balance request.
        recovery();
    }

    /**
     * Shows the loading dialog, then sends the request; the dialog is dismissed in onFinish rather
     * than onSuccess, and the server message is toasted on success.
     */
    private void oneAggregation() {
        if (mDialog == null) {
            mDialog = DialogUitl.loadingDialog(mContext);
        }
        mDialog.show();
        CommonHttpUtil.oneAggregation(
                new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mDialog.dismiss();
                    }
                });
    }

    /**
     * Shows the coin field of the first info element, only when code is 0; for example info[0] =
     * {"coin":"12.50"} displays 12.50.
     */
    private void getBalance() {
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    String coin = JSON.parseObject(info[0]).getString("coin");
                    tvMoney.setText(coin);
                }
            }
        });
    }

    private void initViewPager() {
        viewPager2 = findViewById(R.id.view_pager);
        // Swiping is disabled, so pages change only through the left menu.
        viewPager2.setUserInputEnabled(false);
    }

    /**
     * Opens the game screen only when ismy is 1; any other value does nothing.
     */
    private void loadUrl(QiPaiTwoBean rankBean) {
        if (rankBean.getIsmy() == 1) {
            ActivityGameTz.Companion.forward(mContext, rankBean.getId(), rankBean.getBiaoshi(), rankBean.getName());
        }
    }

    /**
     * Fetches the categories that drive both the left menu and the pager.
     */
    private void getData() {
        CommonHttpUtil.getQipai(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Arrays.toString joins the info elements into a bracketed list; for example two
                // object strings become "[{...}, {...}]", which parses into two QiPaiOne items.
                List<QiPaiOne> root = JsonUtil.getJsonToList(Arrays.toString(info), QiPaiOne.class);
                if (root != null) {
                    if (!root.isEmpty()) {
                        // Marks the first category as checked, matching page 0, which ViewPager2
                        // shows first.
                        root.get(0).checked = true;
                    }
                    leftAdapter.setData(root);
                    // The cast requires this holder to have been created with a FragmentActivity
                    // context.
                    viewPager2.setAdapter(new GamePagerAdapter((FragmentActivity) mContext, root));
                    // Every page once shown stays cached: a page dropped from the cache cancels the
                    // CP_TWO_* tags that all pages share, and with them the requests of the page just shown.
                    ((RecyclerView) viewPager2.getChildAt(0)).setItemViewCacheSize(root.size());
                }
            }
        });

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Each resume runs recovery and, after it, a balance refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        recovery();

    }

    /**
     * The response body is ignored; only completion matters, since onFinish then refreshes the
     * balance.
     */
    private void recovery() {
        CommonHttpUtil.recovery(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                getBalance();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests by their tags when the holder is destroyed.
        MainHttpUtil.cancel("getBaseInfo");
        CommonHttpUtil.cancel("Caipiao_TOP");
        CommonHttpUtil.cancel("Caipiao_TWO");
        CommonHttpUtil.cancel("getBalance");
        CommonHttpUtil.cancel("Get_Banner");
        CommonHttpUtil.cancel("RECOVERY");
    }

    private void setflipper() {
    }



    /**
     * Returns early when there are no banners; the images are set before start.
     */
    private void showBanner() {
        if (mBannerList == null || mBannerList.size() == 0) {
            return;
        }
        if (mBanner != null) {
            mTopList.addAll(mBannerList);
            mBanner.setImages(mTopList);
            mBanner.start();
        }

    }

    @Override
    public void loadData() {
        LogUtilsKt.logInfo("QiPaiViewHolder loadData");
        // Banners are requested only on the first load; later calls only log.
        if (isFirstLoadData()) {
            CommonHttpUtil.getBanner(7, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Needs code 0 and at least one info element before parsing.
                    if (code == 0 && info.length > 0) {
                        mBannerList = JsonUtil.getJsonToList(Arrays.toString(info), BannerBean.class);
                        showBanner();
                    }
                }
            });
        }
    }

    private void setClassfyGame2() {
        // Requests a class list, removes the entry chosen by index and builds an adapter with a
        // click listener for what remains.
        MainHttpUtil.getClassfyGame3(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // index ends as the last index whose id is "8", or -1 when there is none.
                int index = -1;
                List<QiPaiOne> mClassList = JSON.parseArray(Arrays.toString(info), QiPaiOne.class);
                for (int i = 0; i < mClassList.size(); i++) {
                    if (mClassList.get(i).id.equals("8")) {
                        index = i;
                    }
                }
                if (index > 0) {
                    mClassList.remove(index);
                }
                // An adapter is built only when at least one class remains.
                if (mClassList != null && mClassList.size() > 0) {
                    MainHomeGameClassAdapter adapter = new MainHomeGameClassAdapter(mContext, mClassList);
                    adapter.setOnItemClickListener(new OnItemClickListener<QiPaiOne>() {
                        @Override
                        public void onItemClick(QiPaiOne bean, int position) {
                        }
                    });
                }
            }
        });
    }

}
