/*
 * Builds the personal "me" tab: it shows the signed-in user's profile, counts, two menu lists and
 * a promo banner, and sends taps to other screens. init finds the views and wires every listener.
 * The first call to loadData draws the cached user info, then fetches the banner, the support URL
 * and the latest system message. Every call to loadData also requests base info, and its callback
 * redraws through showData. showData reads the stored "userInfo" JSON and sets mIsPhoneUser,
 * mMyLevelUrl and mFamilyUrl, which the click handlers read later. onResume reloads only after a
 * pause while the tab is showing.
 */
package com.zalmenix.main.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmenix.common.CommonAppConfig;
import com.zalmenix.common.HtmlConfig;
import com.zalmenix.common.activity.WebViewActivity;
import com.zalmenix.common.bean.BannerBean;
import com.zalmenix.common.bean.LevelBean;
import com.zalmenix.common.bean.UserBean;
import com.zalmenix.common.bean.UserItemBean;
import com.zalmenix.common.glide.ImgLoader;
import com.zalmenix.common.http.CommonHttpUtil;
import com.zalmenix.common.http.HttpCallback;
import com.zalmenix.common.interfaces.CommonCallback;
import com.zalmenix.common.interfaces.OnItemClickListener;
import com.zalmenix.common.utils.AgentChatUtil;
import com.zalmenix.common.utils.CommonIconUtil;
import com.zalmenix.common.utils.DialogUitl;
import com.zalmenix.common.utils.JsonUtil;
import com.zalmenix.common.utils.LogUtilsKt;
import com.zalmenix.common.utils.RouteUtil;
import com.zalmenix.common.utils.SpUtil;
import com.zalmenix.common.utils.StringUtil;
import com.zalmenix.common.utils.ToastUtil;
import com.zalmenix.common.utils.WordUtil;
import com.zalmenix.im.activity.ChatActivity;
import com.zalmenix.im.http.ImHttpUtil;
import com.zalmenix.live.activity.LiveRecordActivity;
import com.zalmenix.live.activity.RoomManageActivity;
import com.zalmenix.main.R;
import com.zalmenix.main.activity.AccountSafeActivity;
import com.zalmenix.main.activity.AllGameBettingActivity;
import com.zalmenix.main.activity.DailyTaskActivity;
import com.zalmenix.main.activity.EditProfileActivity;
import com.zalmenix.main.activity.FansActivity;
import com.zalmenix.main.activity.FollowActivity;
import com.zalmenix.main.activity.HuodongActivity;
import com.zalmenix.main.activity.KingActivity;
import com.zalmenix.main.activity.MoneyRecordActivity;
import com.zalmenix.main.activity.MyBackpackActivity;
import com.zalmenix.main.activity.LineConversion;
import com.zalmenix.main.activity.RechargeRecordActivity;
import com.zalmenix.main.activity.SettingActivity;
import com.zalmenix.main.activity.WithdrawalActivity;
import com.zalmenix.main.adapter.MainMeAdapter;
import com.zalmenix.main.http.MainHttpUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.Arrays;
import java.util.List;

/**
 * Handles menu-item taps from both adapters through onItemClick and fixed-button taps through
 * onClick, so the two listener interfaces split the screen's navigation between them.
 */
public class MainMeViewHolder extends AbsMainViewHolder implements OnItemClickListener<UserItemBean>, View.OnClickListener {
  private ImageView mAvatar;
  private TextView mName;
  private ImageView mSex;
  private ImageView mLevelAnchor;
  private ImageView mLevel;
  private TextView mID;
  private TextView mFollowNum;
  private TextView mFansNum;
  private TextView mSignText;
  /**
   * Filled from element 0 of the cached "list" array; mAdapter2 is filled from element 1.
   */
  private MainMeAdapter mAdapter1;
  private MainMeAdapter mAdapter2;
  /**
   * True unless CommonAppConfig reports a tourist. It stays false until showData runs with a
   * non-empty cache, so until then the withdrawal, wallet, promotion and agent-application actions
   * show the bind-phone toast.
   */
  private boolean mIsPhoneUser;
  /**
   * Set in onPause and cleared at the end of onResume, so only a resume that follows a pause
   * triggers a reload.
   */
  private boolean mPaused;
  private TextView mMessage;
  private TextView mAgent;
  /**
   * Href of the first-list item whose id is 3. While it is empty, btn_level shows the
   * network-error toast instead of opening a page.
   */
  private String mMyLevelUrl = "";
  /**
   * Href of the second-list item whose id is 6, used by btn_family in the same way as mMyLevelUrl.
   */
  private String mFamilyUrl = "";
  private Banner mBanner;
  /**
   * Replaced on each successful banner response; both showBanner and the banner click listener
   * read it, so they always see the latest list.
   */
  private List<BannerBean> mBannerList;

  /**
   * Ignores the UserBean it receives and redraws from the stored "userInfo" string instead.
   */
  private CommonCallback<UserBean> mCallback = new CommonCallback<UserBean>() {
    @Override
    public void callback(UserBean userBean) {
      showData();
    }
  };

  public MainMeViewHolder(Context context, ViewGroup parentView) {
    super(context, parentView);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.view_main_me;
  }

  @Override
  public void init() {
    setStatusHeight();
    mMessage = findViewById(R.id.tv_message);
    mAgent = findViewById(R.id.tv_agent);
    mSignText = findViewById(R.id.id_sign);
    mAvatar = findViewById(R.id.avatar);
    mName = findViewById(R.id.name);
    mSex = findViewById(R.id.sex);
    mLevelAnchor = findViewById(R.id.level_anchor);
    mLevel = findViewById(R.id.level);
    mID = findViewById(R.id.id_val);
    mFollowNum = findViewById(R.id.follow_num);
    mFansNum = findViewById(R.id.fans_num);
    findViewById(R.id.btn_follow).setOnClickListener(this);
    findViewById(R.id.btn_fans).setOnClickListener(this);
    findViewById(R.id.btn_edit).setOnClickListener(this);
    findViewById(R.id.btn_withdrawal).setOnClickListener(this);
    findViewById(R.id.btn_wallet).setOnClickListener(this);
    findViewById(R.id.btn_activite).setOnClickListener(this);
    findViewById(R.id.btn_edit_profile).setOnClickListener(this);
    findViewById(R.id.btn_king).setOnClickListener(this);
    findViewById(R.id.btn_msg).setOnClickListener(this);
    findViewById(R.id.btn_setting).setOnClickListener(this);
    findViewById(R.id.btn_phone_auth).setOnClickListener(this);
    findViewById(R.id.btn_level).setOnClickListener(this);
    findViewById(R.id.btn_my_pack).setOnClickListener(this);
    findViewById(R.id.btn_setting_2).setOnClickListener(this);
    findViewById(R.id.btn_family).setOnClickListener(this);
    findViewById(R.id.btn_kefu).setOnClickListener(this);
    findViewById(R.id.btn_tuiguang).setOnClickListener(this);
    findViewById(R.id.btn_money_record).setOnClickListener(this);
    findViewById(R.id.btn_shop).setOnClickListener(this);
    findViewById(R.id.rlLeft).setOnClickListener(this);
    // Both adapters start with no data; showData supplies their items through refreshData.
    mAdapter1 = new MainMeAdapter(mContext, null);
    mAdapter1.setOnItemClickListener(this);
    ((RecyclerView) findViewById(R.id.recycler_view_1)).setAdapter(mAdapter1);
    mAdapter2 = new MainMeAdapter(mContext, null);
    mAdapter2.setOnItemClickListener(this);
    ((RecyclerView) findViewById(R.id.recycler_view_2)).setAdapter(mAdapter2);
    mBanner = findViewById(R.id.banner);
    mBanner.setImageLoader(new ImageLoader() {
      @Override
      public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner hands back each element of the list given to setImages, so path is always a
        // BannerBean here; images get a corner radius of 4.
        ImgLoader.displayCorners(mContext, ((BannerBean) path).getImageUrl(), imageView, 4);
      }
    });
    mBanner.setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(int position) {
        // Taps can arrive before a banner response has set the list, and the position may not
        // match the list, so both cases return quietly.
        if (mBannerList == null) {
          return;
        }
        if (position < 0 || position >= mBannerList.size()) {
          return;
        }
        BannerBean bean = mBannerList.get(position);
        if (bean != null) {
          String link = bean.getLink();
          // Banners without a link do nothing when tapped.
          if (!TextUtils.isEmpty(link)) {
            WebViewActivity.forward(mContext, link);
          }
        }
      }
    });
    findViewById(R.id.btn_betting_record).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AllGameBettingActivity.Companion.forward(mContext);
      }
    });
    findViewById(R.id.btn_charge_record).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RechargeRecordActivity.Companion.forward(mContext);
      }
    });

    findViewById(R.id.btn_agent).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The agent state comes from the in-memory UserBean, not the cached JSON that showData
        // reads. "0" opens the application dialog, "1" opens the agent-center page and "2" shows
        // the in-review toast. Null is mapped to "" and, like any other value, does nothing.
        String isDaiLi = CommonAppConfig.getInstance().getUserBean().getIsdaili();
        switch (isDaiLi == null ? "" : isDaiLi) {
          case "0":
            applyAgentDialog();
            break;
          case "1":
            WebViewActivity.forward(mContext, HtmlConfig.AGENT_CENTER);
            break;
          case "2":
            ToastUtil.show(WordUtil.getString(R.string.in_review));
            break;
        }
      }
    });
  }

  /**
   * 申请代理
   * */
  private void applyAgentDialog() {
    // Tourists get the bind-phone toast before any confirmation dialog appears.
    if (!mIsPhoneUser) {
      ToastUtil.show(WordUtil.getString(R.string.please_bind_phone));
      return;
    }
    new DialogUitl.Builder(mContext)
            .setContent(WordUtil.getString(R.string.apply_agent_sure))
            .setConfrimString(WordUtil.getString(R.string.confirm))
            .setCancelable(true)
            .setIsHideTitle(true)
            .setBackgroundDimEnabled(true)
            .setClickCallback(new DialogUitl.SimpleCallback() {
              @Override
              public void onConfirmClick(Dialog dialog, String content) {
                // Confirming sends the application request; cancelling only closes the dialog.
                applyForAgent();

              }
            })
            .build()
            .show();
  }

  private void applyForAgent() {
    // The loading dialog is dismissed in onFinish rather than in onSuccess, so it closes whatever
    // code the server returns.
    Dialog loading = DialogUitl.loadingDialog(mContext);
    loading.show();
    CommonHttpUtil.applyForAgent(new HttpCallback() {
      @Override
      public void onSuccess(int code, String msg, String[] info) {
        if (code == 0) {
          ToastUtil.show(WordUtil.getString(R.string.submitted));
          // Marking the in-memory user as "2" makes the next agent tap show the in-review toast
          // without another request.
          CommonAppConfig.getInstance().getUserBean().setIsdaili("2");
        } else {
          ToastUtil.show(msg);
        }
      }

      @Override
      public void onFinish() {
        super.onFinish();
        loading.dismiss();
      }
    });
  }

  private void showBanner() {
    // An empty or missing list leaves the banner as it was rather than clearing it.
    if (mBannerList == null || mBannerList.size() == 0) {
      return;
    }
    if (mBanner != null) {
      mBanner.setImages(mBannerList);
      mBanner.start();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    mPaused = true;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads only when the tab is visible and coming back from a pause. mPaused is cleared either
    // way, so a hidden tab does not reload later on a stale flag.
    if (isShowed()) {
      if (mPaused) {
        loadData();
      }
    }
    mPaused = false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels the base-info request by its tag so its callback does not update views after
    // destroy.
    MainHttpUtil.cancel("getBaseInfo");
  }

  @Override
  public void loadData() {
    // The cached render and the three one-off requests run only once; later calls skip straight to
    // the base-info refresh. The argument 6 is passed to getBanner as given.
    if (isFirstLoadData()) {
      showData();
      CommonHttpUtil.getBanner(6, new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
          if (code == 0 && info.length > 0) {
            // Arrays.toString joins the info strings into one JSON array text. For example,
            // {"{a}","{b}"} becomes "[{a}, {b}]", which is then parsed into BannerBean items.
            mBannerList = JsonUtil.getJsonToList(Arrays.toString(info), BannerBean.class);
            showBanner();
          }
        }
      });
      CommonHttpUtil.getKefuUrl(new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
          if (code == 0 && info.length > 0) {
            JSONObject obj = JSON.parseObject(info[0]);
            // The support URL is stored in the static HtmlConfig.KEFU, so other screens can read
            // it after this response.
            HtmlConfig.KEFU = obj.getString("kefuurl");
          }
        }
      });
      ImHttpUtil.getSystemMessageList(1, new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
          // Only the first message's "content" is shown, and the response code is not checked
          // here.
          if (info != null && info.length > 0) {
            JSONObject object = JSON.parseObject(info[0]);
            mMessage.setText(object.getString("content"));
          }
        }
      });
    }
    // Runs on every loadData call, including each reload from onResume.
    MainHttpUtil.getBaseInfo(mCallback);
  }

  private void showData() {
    String str = SpUtil.getInstance().getStringValue("userInfo");
    // With nothing cached it returns at once, leaving the views, adapters and both URLs as they
    // were.
    if (TextUtils.isEmpty(str)) {
      return;
    }
    JSONObject obj = JSON.parseObject(str);
    UserBean u = JSON.toJavaObject(obj, UserBean.class);
    ImgLoader.displayAvatar(mContext, u.getAvatar(), mAvatar);
    mName.setText(u.getUserNiceName());
    // The phone-user flag comes from CommonAppConfig, not from the cached JSON.
    mIsPhoneUser = !CommonAppConfig.getInstance().isTourist();
    mSex.setImageResource(CommonIconUtil.getSexIcon(u.getSex()));
    CommonAppConfig appConfig = CommonAppConfig.getInstance();
    LevelBean anchorLevelBean = appConfig.getAnchorLevel(u.getLevelAnchor());
    if (anchorLevelBean != null) {
      ImgLoader.display(mContext, anchorLevelBean.getThumb(), mLevelAnchor);
    }
    LevelBean levelBean = appConfig.getLevel(u.getLevel());
    if (levelBean != null) {
      ImgLoader.display(mContext, levelBean.getThumb(), mLevel);
    }
    // Only an isdaili of exactly "1" shows the agent label; null, "0", "2" and anything else show
    // the application prompt.
    if(TextUtils.equals("1",u.getIsdaili())){
      mAgent.setText(WordUtil.getString(R.string.daili_text));
    }else{
      mAgent.setText(WordUtil.getString(R.string.proxy_application));
    }
    mID.setText(u.getLiangNameTip());
    mSignText.setText(u.getSignature());
    mFollowNum.setText(StringUtil.toWan(u.getFollows()));
    mFansNum.setText(StringUtil.toWan(u.getFans()));
    // Expects "list" to be an array of at least two objects, each holding its own "list" string of
    // menu items. Element 0 feeds mAdapter1 and element 1 feeds mAdapter2.
    JSONArray listArray = obj.getJSONArray("list");
    List<UserItemBean> listBean = JSON.parseArray(listArray.getJSONObject(0).getString("list"), UserItemBean.class);
    mAdapter1.refreshData(listBean);
    // The first item with id 3 wins. If no such item exists, mMyLevelUrl keeps its previous value.
    for (int i = 0; i < listBean.size(); i++) {
      UserItemBean itemBean = listBean.get(i);
      if (itemBean.getId() == 3) {
        mMyLevelUrl = itemBean.getHref();
        break;
      }
    }
    listBean = JSON.parseArray(listArray.getJSONObject(1).getString("list"), UserItemBean.class);
    mAdapter2.refreshData(listBean);
    // The same search runs on the second list for id 6; if it is absent, mFamilyUrl also keeps its
    // old value.
    for (int i = 0; i < listBean.size(); i++) {
      UserItemBean itemBean = listBean.get(i);
      if (itemBean.getId() == 6) {
        mFamilyUrl = itemBean.getHref();
        break;
      }
    }
  }

  @Override
  public void onItemClick(UserItemBean bean, int position) {
    LogUtilsKt.logInfo("menu onItemClick id:" + bean.getId());
    if (bean.getId() == 22) {
      forwardMall();
      return;
    }
    if (bean.getId() == 24) {
      forwardPayContent();
      return;
    }
    String href = bean.getHref();
    LogUtilsKt.logInfo("menu onItemClick url:" + href);
    if (TextUtils.isEmpty(href)) {
      switch (bean.getId()) {
        case 1:
          forwardProfit();
          break;
        case 2:
          forwardCoin();
          break;
        case 13:
          forwardSetting();
          break;
        case 20:
          forwardRoomManage();
          break;
        case 19:
          forwardMyVideo();
          break;
        case 23:
          MoneyRecordActivity.Companion.forward(mContext);
          break;
        case 25:
          mContext.startActivity(new Intent(mContext, DailyTaskActivity.class));
          break;
      }
    } else {
      // Makes sure the href has a query marker so that parameters can be appended with "&". For
      // example, "/page" becomes "/page?", and for id 11 it then becomes "/page?&uid=42".
      if (!href.contains("?")) {
        href = StringUtil.contact(href, "?");
      }
      // Ids 8 and 6 open the href in WebViewActivity, exactly as the final else branch does.
      if (bean.getId() == 8) {
        WebViewActivity.forward(mContext, href);
      } else if (bean.getId() == 6) {
        WebViewActivity.forward(mContext, href);
      }else if(bean.getId() == 11){
       // Id 11 opens in an external app via ACTION_VIEW, with the uid added to the query; the
       // login token stays in the app. All other ids with an href open in WebViewActivity.
       String url = StringUtil.contact(href, "&uid=", CommonAppConfig.getInstance().getUid());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mContext.startActivity(intent);
      } else {
        WebViewActivity.forward(mContext, href);
      }
    }
  }

  /**
   * 商城
   */
  private void forwardMall() {
    CommonAppConfig.getInstance().getUserBean();
  }

  private void forwardPayContent() {
    CommonAppConfig.getInstance().getUserBean();
  }

  @Override
  public void onClick(View v) {
    // Dispatches on the tapped view's id. Withdrawal, wallet and promotion need a non-tourist
    // user, while level and family need the URLs found by showData; each shows a toast and returns
    // when its condition fails.
    int i = v.getId();
    if (i == R.id.btn_edit) {
      // Opens the user home page for the signed-in user's own uid.
      RouteUtil.forwardUserHome(mContext, CommonAppConfig.getInstance().getUid());

    } else if (i == R.id.btn_follow) {
      forwardFollow();

    } else if (i == R.id.btn_fans) {
      forwardFans();

    } else if (i == R.id.btn_withdrawal) {
      if (!mIsPhoneUser) {
        ToastUtil.show(WordUtil.getString(R.string.please_bind_phone));
        return;
      }
      WithdrawalActivity.forward(mContext);

    } else if (i == R.id.btn_wallet) {
      if (!mIsPhoneUser) {
        ToastUtil.show(WordUtil.getString(R.string.please_bind_phone));
        return;
      }
      LineConversion.forward(mContext);

    } else if (i == R.id.btn_shop) {
      //商城
      WebViewActivity.forward(mContext, HtmlConfig.SHOP);
    } else if (i == R.id.rlLeft) {
      mContext.startActivity(new Intent(mContext, EditProfileActivity.class));
    }else if(i == R.id.btn_king){
      mContext.startActivity(new Intent(mContext, KingActivity.class));
    }else if(i == R.id.btn_msg){
      ChatActivity.forward(mContext);
    }else if(i == R.id.btn_setting||i == R.id.btn_setting_2){
      forwardSetting();
    }else if(i == R.id.btn_phone_auth){
      AccountSafeActivity.forward(mContext,mIsPhoneUser);
    }else if(i == R.id.btn_level){
      // Empty until showData has found menu item id 3, for example before the cache is first
      // populated.
      if (TextUtils.isEmpty(mMyLevelUrl)) {
        ToastUtil.show(WordUtil.getString(R.string.net_error));
        return;
      }
      WebViewActivity.forward(mContext, mMyLevelUrl);
    }else if(i == R.id.btn_my_pack){
      MyBackpackActivity.forward(mContext);
    }else if(i == R.id.btn_family){
      if (TextUtils.isEmpty(mFamilyUrl)) {
        ToastUtil.show(WordUtil.getString(R.string.net_error));
        return;
      }
      WebViewActivity.forward(mContext, mFamilyUrl);
    }else if(i == R.id.btn_kefu){
      AgentChatUtil.openDefault(mContext);
    }else if(i == R.id.btn_activite){
      HuodongActivity.Companion.forward(mContext);
    }else if(i == R.id.btn_tuiguang){
      if (!mIsPhoneUser) {
        ToastUtil.show(WordUtil.getString(R.string.please_bind_phone));
        return;
      }
      WebViewActivity.forward(mContext, HtmlConfig.POPULARIZE);
    }else if(i == R.id.btn_money_record){
      MoneyRecordActivity.Companion.forward(mContext);
    }else if(i == R.id.btn_edit_profile){
      mContext.startActivity(new Intent(mContext, EditProfileActivity.class));
    }

  }

  private void forwardEditProfile() {
    mContext.startActivity(new Intent(mContext, EditProfileActivity.class));
  }

  private void forwardFollow() {
    FollowActivity.forward(mContext, CommonAppConfig.getInstance().getUid());
  }

  private void forwardFans() {
    FansActivity.forward(mContext, CommonAppConfig.getInstance().getUid());
  }

  private void forwardLiveRecord() {
    LiveRecordActivity.forward(mContext, CommonAppConfig.getInstance().getUserBean());
  }

  private void forwardProfit() {
    mContext.startActivity(new Intent(mContext, WithdrawalActivity.class));
  }

  private void forwardCoin() {
    RouteUtil.forwardMyCoin(mContext);
  }

  /**
   * Passes the current non-tourist flag that showData last set.
   */
  private void forwardSetting() {
    SettingActivity.forward(mContext, mIsPhoneUser);
  }

  private void forwardRoomManage() {
    mContext.startActivity(new Intent(mContext, RoomManageActivity.class));
  }

  private void forwardMyVideo() {

  }
}
