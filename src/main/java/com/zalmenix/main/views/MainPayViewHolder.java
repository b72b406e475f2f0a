/*
 * Runs a recharge screen that shows the coin balance and a row of payment channels, and changes
 * its panels and amount grid to match the chosen channel. loadData sends two independent requests.
 * The balance reply fills the balance, the default amount grid and the PayPresenter keys. The
 * pay-method reply picks the first channel and passes it to getPayCoin, which chooses a panel
 * layout and fetches that channel's amounts or account details. Taps and server replies all write
 * the shared order fields qudaoId, payTypeId, money and moneyListId, and the order buttons send
 * whatever those fields hold at that moment. The holder registers with EventBus in init and
 * unregisters in onDestroy so balance changes reach the text view.
 */
package com.zalmenix.main.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zalmenix.common.CommonAppConfig;
import com.zalmenix.common.HtmlConfig;
import com.zalmenix.common.activity.WebViewActivity;
import com.zalmenix.common.bean.BankBean;
import com.zalmenix.common.bean.CoinBean;
import com.zalmenix.common.bean.CoinPayBean;
import com.zalmenix.common.bean.FriendBean;
import com.zalmenix.common.bean.PayMethod;
import com.zalmenix.common.custom.ItemDecoration;
import com.zalmenix.common.event.CoinChangeEvent;
import com.zalmenix.common.http.CommonHttpUtil;
import com.zalmenix.common.http.HttpCallback;
import com.zalmenix.common.interfaces.OnItemClickListener;
import com.zalmenix.common.pay.PayCallback;
import com.zalmenix.common.pay.PayPresenter;
import com.zalmenix.common.utils.AgentChatUtil;
import com.zalmenix.common.utils.DialogUitl;
import com.zalmenix.common.utils.LogUtilsKt;
import com.zalmenix.common.utils.SpUtil;
import com.zalmenix.common.utils.StringUtil;
import com.zalmenix.common.utils.ToastUtil;
import com.zalmenix.common.utils.WordUtil;
import com.zalmenix.main.R;
import com.zalmenix.main.activity.ChargeActivity;
import com.zalmenix.main.adapter.AddfriendAdapter;
import com.zalmenix.main.adapter.CoinAdapter;
import com.zalmenix.main.adapter.CoinPayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值界面
 */
public class MainPayViewHolder extends AbsMainViewHolder implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private CoinAdapter mAdapter;
    private CoinPayAdapter mPayAdapter;
    private TextView mBalance;
    private SwipeRefreshLayout mRefreshLayout;
    private String mCoinName;
    private boolean mFirstLoad = true;
    private TextView mBtnCharge;
    /**
     * Parsed from the "coin" string of the balance reply and passed to PayPresenter;
     * onCoinChangeEvent updates only the text, not this value.
     */
    private long mBalanceValue;
    /**
     * True when the first paylist entry's id is "paypal". It selects the "$" or "￥" prefix on the
     * charge button.
     */
    private boolean mIsPayPal;
    private PayPresenter mPayPresenter;
    private RecyclerView mPayRecyclerView;
    private RecyclerView mJinRecyclerView;
    private RecyclerView mFengRecyclerView;
    private CoinPayAdapter mJinAdapter;
    private CoinPayAdapter mFengAdapter;
    /**
     * qudaoId, payTypeId, moneyListId and money are the parameters of the next order. Channel
     * taps, amount taps and getPayCoin replies overwrite them, so the last writer decides what is
     * sent.
     */
    private String qudaoId;
    private String payTypeId;
    private String moneyListId;
    private String money;
    private String name;
    /**
     * Sub-channel name mapped to its amount list. A name is stored only the first time it appears,
     * so a later reply with the same name does not replace the stored list.
     */
    private Map<String, List<CoinBean>> map = new HashMap<>();
    /**
     * Loading dialog shown by the Feng order button and dismissed in that request's onFinish.
     */
    private Dialog mDialog;

    private TextView tvFengPay; // 丰汇支付
    private TextView tvRechargeDiamonds; // 充钻石
    private TextView tvAcount; // 银行卡号
    private TextView tvCopyAcount; // 复制银行账号
    private TextView tvName; // 姓名
    private TextView tvCopyName; // 复制姓名
    private TextView tvBankName; // 开户行
    private TextView tvCopyBankName; // 复制开户行
    private EditText mInputMoney; // 输入充值金额
    private View vJin; // 金手指
    private View vFeng; // 丰汇支付
    private View vBank; // 银行
    private View vLLRecharge; // 充值金额
    private View xunibi; // 虚拟币
    private View vLLRechargeMoney; // 自定义充值金额
    private TextView tvXnCount; // 虚拟币充值账号
    private TextView mNoticeTV;
    private TextView tvXnCopy; // 复制虚拟币地址
    /**
     * Coins per unit of typed amount, parsed from "usdtretio" in the pay-method reply. It stays 0
     * until that reply arrives, so the preview reads 0 until then.
     */
    private float usdtretio; // 获取usdt充值比例
    /**
     * Set once the manual-channel tip text has been written, so the StringBuilder text is built
     * only once per holder.
     */
    private boolean mManualTipFilled;
    /**
     * Fed from the "datalist" array of the manual-channel reply and shown in addViewFriend.
     */
    private AddfriendAdapter addfriendAdapter;
public MainPayViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_pay;
    }

    /**
     * List shown only by showManualAgentUi. Every other getPayCoin branch hides it.
     */
    private RecyclerView addViewFriend;

    @Override
    public void init() {
        // Creates all views and listeners. getPayCoin and the reply callbacks use these view
        // fields without null checks, so this must run before loadData.
        mDialog = DialogUitl.loadingDialog(mContext);
        // The exit button is shown only when the holder lives inside ChargeActivity.
        if (mContext instanceof ChargeActivity) {
            View btnExit = findViewById(R.id.btn_exit);
            btnExit.setVisibility(View.VISIBLE);
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAcitivty();
                }
            });
        }
        mNoticeTV = findViewById(R.id.notice_text);
        tvFengPay = findViewById(R.id.btn_charge_feng);
        tvFengPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.show();
                {
                    // Sends the current shared order fields. After a 金手指 selection with no amount
                    // tapped, money and moneyListId can be null here.
                    LogUtilsKt.logInfo("qudaoId:"+qudaoId+",moneyListId:"+moneyListId+",payTypeId:"+payTypeId+",money:"+money);
                    CommonHttpUtil.transerFourth(qudaoId, moneyListId, payTypeId, money, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            // Any non-empty message is toasted whatever the code. Only code 0 goes
                            // on to open "purl" from info[0] with ACTION_VIEW.
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.show(msg);
                            }
                            if (code == 0){
                                try {
                                    JSONObject jsonObject = new JSONObject(info[0].toString());
                                    String  purl = jsonObject.getString("purl");
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri contentUrl = Uri.parse(purl);
                                    intent.setData(contentUrl);
                                    mContext.startActivity(intent);
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Runs after success or failure, so the dialog never stays on screen
                            // once the request ends.
                            mDialog.dismiss();
                        }
                    });

                }
            }
        });
        // Waits 200 ms, then requests focus on the notice view and fills it with the
        // "chargeNotice" value saved in SpUtil.
        mNoticeTV.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNoticeTV.requestFocus();
                String notice = SpUtil.getInstance().getStringValue("chargeNotice");
                mNoticeTV.setText(notice);
            }
        }, 200);
        mBtnCharge = findViewById(R.id.btn_charge);
        mBtnCharge.setOnClickListener(this);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setColorSchemeResources(R.color.blue3);
        // Pull-to-refresh reruns both loadData requests. The spinner is stopped only in the
        // balance request's onFinish.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        mCoinName = CommonAppConfig.getInstance().getCoinName();
        mBalance = findViewById(R.id.balance_text);
        mRecyclerView = findViewById(R.id.recyclerView);
        // Amount grid with three columns. Its contents are replaced by the balance rules and by
        // each channel's moneylist, and whichever reply lands last is shown.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        ItemDecoration decoration = new ItemDecoration(mContext, Color.TRANSPARENT, 5, 10);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new CoinAdapter(mContext, mCoinName);
        mAdapter.setOnItemClickListener(new OnItemClickListener<CoinBean>() {
            @Override
            public void onItemClick(CoinBean bean, int position) {
                // A tapped amount becomes the order amount for every order button until a channel
                // reply resets it.
                money = bean.getMoney();
                moneyListId = bean.getId();
                if (mBtnCharge != null) {
                    // This local money shadows the field. It holds the prefixed label, e.g.
                    // "￥100", used only to format chat_charge_tip.
                    String money = StringUtil.contact(mIsPayPal ? "$" : "￥", bean.getMoney());
                    mBtnCharge.setText(String.format(WordUtil.getString(R.string.chat_charge_tip), money));
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.btn_tip).setOnClickListener(this);

        mPayRecyclerView = findViewById(R.id.pay_recyclerView);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 0, 6);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mPayRecyclerView.addItemDecoration(itemDecoration);
        mPayRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mPayAdapter = new CoinPayAdapter(mContext);
        // A channel tap sets qudaoId and payTypeId to the channel id. getPayCoin and its reply may
        // then replace them with sub-channel values.
        mPayAdapter.setOnItemClickListener(new OnItemClickListener<PayMethod>() {
            @Override
            public void onItemClick(PayMethod bean, int position) {
                qudaoId = bean.id;
                payTypeId = bean.id;
                // getPayCoin calls updateManualTip again with the same name, so this first call
                // only makes the tip appear before the branch logic runs.
                updateManualTip(bean.name);
                LogUtilsKt.logInfo("qudaoId:" + qudaoId + ", payTypeId:" + payTypeId, "Sunday");
                getPayCoin(bean);
            }
        });
        addViewFriend = findViewById(R.id.addViewFriend);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        addViewFriend.setLayoutManager(layoutManager);
        addfriendAdapter = new AddfriendAdapter(mContext);
        addViewFriend.setAdapter(addfriendAdapter);
        ItemDecoration dividerItemDecoration = new ItemDecoration(mContext,R.drawable.divider);
        addViewFriend.addItemDecoration(dividerItemDecoration);

        mPayRecyclerView.setAdapter(mPayAdapter);

        // Three-column grid of 金手指 sub-channels, filled by the 金手指 branch of getPayCoin.
        mJinRecyclerView = findViewById(R.id.jin_recycler_view);
        mJinRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mJinAdapter = new CoinPayAdapter(mContext);
        mJinAdapter.setOnItemClickListener(new OnItemClickListener<PayMethod>() {
            @Override
            public void onItemClick(PayMethod bean, int position) {
                // A null item is ignored. mBtnCharge was assigned earlier in init, so the inner
                // check passes once init has reached this point.
                if (bean != null) {
                    if (mBtnCharge != null) {
                        // The request uses the tapped sub-channel's ids and the stored amount.
                        // This path shows no loading dialog and does not override onFinish.
                        qudaoId = bean.qudaoid;
                        payTypeId = bean.id;
                        CommonHttpUtil.transerFourth(qudaoId, moneyListId, payTypeId, money, new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtil.show(msg);
                                }
                                if (code == 0){
                                    try {
                                        JSONObject jsonObject = new JSONObject(info[0].toString());
                                        String  purl = jsonObject.getString("purl");
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri contentUrl = Uri.parse(purl);
                                        intent.setData(contentUrl);
                                        mContext.startActivity(intent);
                                        return;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                    }
                }
            }
        });
        mJinRecyclerView.setAdapter(mJinAdapter);
        // One itemDecoration instance is shared by the pay row and the Jin and Feng grids, giving
        // each the same 6-unit offsets without drawing.
        mJinRecyclerView.addItemDecoration(itemDecoration);

        // Three-column grid of sub-channels for every channel name that falls to the last branch
        // of getPayCoin.
        mFengRecyclerView = findViewById(R.id.feng_recycler_view);
        mFengRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mFengAdapter = new CoinPayAdapter(mContext);
        mFengAdapter.setOnItemClickListener(new OnItemClickListener<PayMethod>() {
            @Override
            public void onItemClick(PayMethod bean, int position) {
                // Switches the amount grid and payTypeId to the tapped sub-channel's paycode, and
                // the amount to its first one until another amount is tapped.
                LogUtilsKt.logInfo("mFengAdapter onItemClick====="+bean.paycode);
                mAdapter.setList(bean.moneylist);
                payTypeId = bean.paycode;
                // An empty moneylist sets both fields to null instead of keeping the previous
                // sub-channel's amount.
                money = bean.moneylist.isEmpty() ? null : bean.moneylist.get(0).getMoney();
                moneyListId = bean.moneylist.isEmpty() ? null : bean.moneylist.get(0).getId();
            }
        });
        mFengRecyclerView.setAdapter(mFengAdapter);
        mFengRecyclerView.addItemDecoration(itemDecoration);

        // The cast requires the hosting Context to be a FragmentActivity.
        mPayPresenter = new PayPresenter((FragmentActivity) mContext);
        // These service names pick the server order endpoints PayPresenter calls for Alipay,
        // WeChat and PayPal.
        mPayPresenter.setServiceNameAli("Charge.getAliOrder");
        mPayPresenter.setServiceNameWx("Charge.getWxOrder");
        mPayPresenter.setServiceNamePaypal("Charge.getBraintreePaypalOrder");
        mPayPresenter.setAliCallbackUrl(HtmlConfig.ALI_PAY_COIN_URL);
        mPayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                // On success the result is confirmed with the server through checkPayResult. The
                // failure callback does nothing.
                if (mPayPresenter != null) {
                    mPayPresenter.checkPayResult();
                }
            }

            @Override
            public void onFailed() {

            }
        });
        vBank = findViewById(R.id.bank);
        vFeng = findViewById(R.id.feng_hui_pay);
        vLLRecharge = findViewById(R.id.ll_recharge);
        vRLRecharge = findViewById(R.id.rl_recharge);
        vLLRechargeMoney = findViewById(R.id.ll_recharge_money);

        mInputMoney = findViewById(R.id.input_money_edit);
        tvRechargeDiamonds = findViewById(R.id.tv_recharge_diamonds);
        // Updates the diamond preview as the user types; the custom-amount field is used by the
        // bank and virtual-coin panels.
        mInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (TextUtils.isEmpty(content)) {
                    tvRechargeDiamonds.setText("");
                } else {
                    // The text is read as a whole number. With "100" and a ratio of 7.0, diamonds
                    // is 700.0 and the parts passed are "100", "X", "7.0", "=", "700.0" and the
                    // diamonds label.
                    int money = Integer.parseInt(content);
                    float diamonds = money * usdtretio;
                    tvRechargeDiamonds.setText(StringUtil.contact(content,"X",String.valueOf(usdtretio),"=",String.valueOf(diamonds),
                            WordUtil.getString(R.string.diamonds)));
                }
            }
        });
        vJin = findViewById(R.id.jin_shou_zhi);
        tvAcount = findViewById(R.id.tvAccount);
        tvCopyAcount = findViewById(R.id.tvCopyCount);
        // Each copy button copies the current text of the view beside it through paster.
        tvCopyAcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paster(tvAcount.getText().toString());
            }
        });
        tvName = findViewById(R.id.tvName);
        tvCopyName = findViewById(R.id.tvCopyName);
        tvCopyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paster(tvName.getText().toString());
            }
        });
        tvBankName = findViewById(R.id.tvOpenBank);
        tvCopyBankName = findViewById(R.id.tvCopyBank);
        tvCopyBankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paster(tvBankName.getText().toString());
            }
        });
        xunibi = findViewById(R.id.xunibi);
        tvXnCount = findViewById(R.id.tvxnAccount);
        tvXnCopy = findViewById(R.id.tvxnCopyCount);
        tvXnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paster(tvXnCount.getText().toString());
            }
        });
        findViewById(R.id.btn_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentChatUtil.openDefault(mContext);
            }
        });
        // Needed for onCoinChangeEvent to be delivered. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Submits a manual transfer of the typed amount to the current qudaoId. Empty input stops
        // with a toast, and a success reply toasts the message and clears the field.
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputMoney = mInputMoney.getText().toString().trim();
                if (TextUtils.isEmpty(inputMoney)) {
                    ToastUtil.show(WordUtil.getString(R.string.input_recharge_money));
                    return;
                }
                CommonHttpUtil.transerPay(qudaoId, inputMoney, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        ToastUtil.show(msg);
                        mInputMoney.setText("");
                    }
                });
            }
        });
        // Same request as btn_pay, reached from the virtual-coin panel's button.
        findViewById(R.id.btn_xnpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputMoney = mInputMoney.getText().toString().trim();
                if (TextUtils.isEmpty(inputMoney)) {
                    ToastUtil.show(WordUtil.getString(R.string.input_recharge_money));
                    return;
                }
                CommonHttpUtil.transerPay(qudaoId, inputMoney, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        ToastUtil.show(msg);
                        mInputMoney.setText("");
                    }
                });
            }
        });
    }

    /**
     * Assigned in init. A field declared after that method is still visible there.
     */
    private View vRLRecharge;
    /**
     * True only while the 金手指 branch is active. loadData reads it so a balance refresh does not
     * hide vJin.
     */
    private boolean isFourth;

    /**
     * Converts an sp size to pixels with the system display metrics rather than the context's.
     */
    private float sp2px(int spVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Cleans each channel's "moneylist" in place so that only JSON objects remain, then binds the
     * whole array to PayMethod. For example, [{...}, "x", null] becomes [{...}]. A null or empty
     * input, a null parse result or a parse exception all give an empty list.
     */
    private List<PayMethod> parsePayMethodList(JSONArray jsonArray) {
        if (null == jsonArray || jsonArray.isEmpty()) {
            return new ArrayList<>();
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            com.alibaba.fastjson.JSONObject obj = jsonArray.getJSONObject(i);
            // Null entries of the outer array are skipped here and stay in the array passed to the
            // parser.
            if (obj != null) {
                JSONArray moneyArr = obj.getJSONArray("moneylist");
                JSONArray filtered = new JSONArray();
                if (moneyArr != null) {
                    for (int j = 0; j < moneyArr.size(); j++) {
                        Object item = moneyArr.get(j);
                        if (item instanceof com.alibaba.fastjson.JSONObject) {
                            filtered.add(item);
                        }
                    }
                }
                // An entry with no moneylist gets an empty array, so the parsed entry carries an
                // empty moneylist rather than none.
                obj.put("moneylist", filtered);
            }
        }
        try {
            // The array is serialized again because its entries were just changed in place.
            List<PayMethod> payMethodList = JSON.parseArray(jsonArray.toJSONString(), PayMethod.class);
            return payMethodList == null ? new ArrayList<>() : payMethodList;
        } catch (Exception e) {
            Log.e("Tag", "parsePayMethodList failed", e);
            return new ArrayList<>();
        }
    }

    /**
     * Picks a layout by testing the channel name in a fixed order: 银行卡, 虚拟币, 金手指, then
     * isManualPayChannel, then the Feng layout for everything else. The first match wins, so a
     * name containing both 银行卡 and 代理 gets the bank layout.
     */
    private void getPayCoin(PayMethod bean) {
        LogUtilsKt.logInfo("name:" + bean.name);
        updateManualTip(bean.name);
        if (bean.name.contains("银行卡")) {
            // Bank layout: account details plus the custom amount input, with no diamond preview.
            isFourth = false;
            addViewFriend.setVisibility(View.GONE);
            vBank.setVisibility(View.VISIBLE);
            vJin.setVisibility(View.GONE);
            xunibi.setVisibility(View.GONE);
            vFeng.setVisibility(View.GONE);
            vRLRecharge.setVisibility(View.GONE);
            vLLRecharge.setVisibility(View.GONE);
            vLLRechargeMoney.setVisibility(View.VISIBLE);
            mInputMoney.setVisibility(View.VISIBLE);
            tvRechargeDiamonds.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // Expects a response with a "moneylist" and a "list" object. The first amount, if any,
            // becomes the default money and moneyListId. The response code is not checked before
            // parsing.
            CommonHttpUtil.getPayCoin(bean.id,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            // The reply must carry a "moneylist" array and a "list" object. The
                            // code is not checked before parsing.
                            com.alibaba.fastjson.JSONObject obj = JSON.parseObject(info[0]);

                            List<CoinBean> infos = JSON.parseArray(obj.getJSONArray("moneylist").toJSONString(), CoinBean.class);
                            // The first amount becomes the default order amount. An empty list
                            // sets both fields to null.
                            money = infos.isEmpty() ? null : infos.get(0).getMoney();
                            moneyListId = infos.isEmpty() ? null : infos.get(0).getId();
                            mAdapter.setList(infos);
                            Log.e("Tag", "-------infos=" + infos.size());
                            // The "list" object holds the receiving account, shown as number,
                            // holder name and bank.
                            BankBean bankBean = JSON.parseObject(obj.getJSONObject("list").toJSONString(), BankBean.class);
                            if (null != bankBean) {
                                tvName.setVisibility(View.VISIBLE);
                                tvBankName.setVisibility(View.VISIBLE);
                                tvAcount.setText(bankBean.bankno);
                                tvName.setText(bankBean.name);
                                tvBankName.setText(bankBean.bankare);
                            }
                            Log.e("Tag", "-------bank=" + bankBean.bankare);

                        }
                    });
        } else if (bean.name.contains("虚拟币")) {
            // Virtual-coin layout: address panel, custom amount input and the diamond preview.
            isFourth = false;
            vFeng.setVisibility(View.GONE);
            addViewFriend.setVisibility(View.GONE);
            vJin.setVisibility(View.GONE);
            vBank.setVisibility(View.GONE);
            xunibi.setVisibility(View.VISIBLE);
            vRLRecharge.setVisibility(View.GONE);
            vLLRecharge.setVisibility(View.GONE);
            vLLRechargeMoney.setVisibility(View.VISIBLE);
            mInputMoney.setVisibility(View.VISIBLE);
            tvRechargeDiamonds.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            CommonHttpUtil.getPayCoin(bean.id,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            com.alibaba.fastjson.JSONObject obj = JSON.parseObject(info[0]);

                            // The amounts are only shown. Unlike the bank branch, money and
                            // moneyListId keep their previous values.
                            List<CoinBean> infos = JSON.parseArray(obj.getJSONArray("moneylist").toJSONString(), CoinBean.class);
                            mAdapter.setList(infos);
                            Log.e("Tag", "-------infos=" + infos.size());
                            BankBean bankBean = JSON.parseObject(obj.getJSONObject("list").toJSONString(), BankBean.class);
                            if (null != bankBean) {
                                // The bankno field of the reply carries the address shown in the
                                // virtual-coin panel.
                                tvXnCount.setText(bankBean.bankno);
                            }
                        }
                    });
        } else if (bean.name.contains("金手指")) {
            // Marks the 金手指 layout so loadData leaves vJin visible.
            isFourth = true;
            vFeng.setVisibility(View.GONE);
            addViewFriend.setVisibility(View.GONE);
            vBank.setVisibility(View.GONE);
            xunibi.setVisibility(View.GONE);
            vJin.setVisibility(View.VISIBLE);
            tvRechargeDiamonds.setVisibility(View.GONE);
            // Set right away so a 金手指 request has a channel id before the response arrives. The
            // callback then replaces qudaoId with the first sub-channel's qudaoid and payTypeId
            // with its id. The Feng branch uses paycode instead. An amount left by another channel
            // is dropped, so a sub-channel ordered without a tapped amount gets its own first one.
            qudaoId = bean.id;
            money = null;
            moneyListId = null;
            vRLRecharge.setVisibility(View.VISIBLE);
            vLLRecharge.setVisibility(View.VISIBLE);
            vLLRechargeMoney.setVisibility(View.GONE);
            mInputMoney.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            CommonHttpUtil.getPayCoin(bean.id,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            com.alibaba.fastjson.JSONObject obj = JSON.parseObject(info[0]);
                            List<PayMethod> infos = parsePayMethodList(obj.getJSONArray("list"));
                            Log.e("Tag", "-------infos=" + infos.size());
                            if (infos.isEmpty()) {
                                return;
                            }
                            // This loop variable shadows the method's bean parameter, so bean.id
                            // in this callback would not be the tapped channel.
                            for (PayMethod bean : infos) {
                                if (!map.containsKey(bean.name)) {
                                    map.put(bean.name, bean.moneylist);
                                }
                                Log.e("Tag", "----qudaoId=" + bean.qudaoid);
                            }
                            mJinAdapter.setList(infos);
                            // The first sub-channel becomes the default only when it has amounts.
                            // Otherwise qudaoId stays the parent channel id and the amount grid is
                            // left as it was.
                            if (infos.get(0) != null) {
                                if (infos.get(0).moneylist != null && !infos.get(0).moneylist.isEmpty()) {
                                    qudaoId = infos.get(0).qudaoid;
                                    payTypeId = infos.get(0).id;
                                                mAdapter.setList(infos.get(0).moneylist);

                                }
                            }
                        }
                    });
        } else if (isManualPayChannel(bean)) {
            showManualAgentUi(bean);
        } else {
            // Feng layout, the default for any name not matched above: the sub-channel grid plus
            // the fixed amount grid.
            isFourth = false;
            vFeng.setVisibility(View.VISIBLE);
            addViewFriend.setVisibility(View.GONE);
            vBank.setVisibility(View.GONE);
            xunibi.setVisibility(View.GONE);
            vJin.setVisibility(View.GONE);
            tvRechargeDiamonds.setVisibility(View.GONE);
            vRLRecharge.setVisibility(View.VISIBLE);
            vLLRecharge.setVisibility(View.VISIBLE);
            vLLRechargeMoney.setVisibility(View.GONE);
            mInputMoney.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            CommonHttpUtil.getPayCoin(bean.id,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            com.alibaba.fastjson.JSONObject obj = JSON.parseObject(info[0]);

                            List<PayMethod> infos = parsePayMethodList(obj.getJSONArray("list"));
                            Log.e("Tag", "-------infos=" + infos.size());
                            if (infos.isEmpty()) {
                                return;
                            }
                            for (PayMethod bean : infos) {
                                if (!map.containsKey(bean.name)) {
                                    map.put(bean.name, bean.moneylist);
                                }
                                Log.e("Tag", "----qudaoId=" + bean.qudaoid);
                            }
                            // Here payTypeId comes from paycode and money from the first amount,
                            // while qudaoId keeps the parent channel id set when the channel was
                            // tapped.
                            mFengAdapter.setList(infos);
                            if (infos.get(0) != null) {
                                if (infos.get(0).moneylist != null && !infos.get(0).moneylist.isEmpty()) {
                                                    payTypeId = infos.get(0).paycode;
                                                    mAdapter.setList(infos.get(0).moneylist);
                                                    money = infos.get(0).moneylist.get(0).getMoney();
                                                    moneyListId = infos.get(0).moneylist.get(0).getId();

                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data loads on the first resume only. Later reloads come from pull-to-refresh.
        if (mFirstLoad) {
            mFirstLoad = false;
            loadData();
        }
    }
    /**
     * Loop index of the pay-method parse, kept as a field and reset to 0 for each reply.
     */
    int payIndex = 0;

    @Override
    public void loadData() {
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 with at least one info string is used. "coin" must be an integer
                // string for Long.parseLong.
                if (code == 0 && info.length > 0) {
                    com.alibaba.fastjson.JSONObject obj = JSON.parseObject(info[0]);
                    String coin = obj.getString("coin");
                    mBalanceValue = Long.parseLong(coin);
                    mBalance.setText(coin);
                    List<CoinPayBean> payList = JSON.parseArray(obj.getString("paylist"), CoinPayBean.class);
                    List<CoinBean> ruleList = JSON.parseArray(obj.getString("rules"), CoinBean.class);
                    if (mAdapter != null) {
                        // The rules list fills the amount grid. A later getPayCoin reply replaces
                        // it, so the grid shows whichever arrives last.
                        mAdapter.setList(ruleList);
                        if (payList != null && payList.size() > 0) {
                            mIsPayPal = "paypal".equals(payList.get(0).getId());
                            mAdapter.setIsPaypal(mIsPayPal);
                        }
                        // The button label is refreshed from the adapter's checked amount, with
                        // the prefix chosen by mIsPayPal.
                        CoinBean bean = mAdapter.getCheckedBean();
                        if (bean != null && mBtnCharge != null) {
                            String money = StringUtil.contact(mIsPayPal ? "$" : "￥", bean.getMoney());
                            mBtnCharge.setText(String.format(WordUtil.getString(R.string.chat_charge_tip), money));
                        }
                    }
                    if (mPayPresenter != null) {
                        // Balance and Alipay and WeChat keys come from this reply, so PayPresenter
                        // holds them only after it has arrived.
                        mPayPresenter.setBalanceValue(mBalanceValue);
                        mPayPresenter.setAliPartner(obj.getString("aliapp_partner"));
                        mPayPresenter.setAliSellerId(obj.getString("aliapp_seller_id"));
                        mPayPresenter.setAliPrivateKey(obj.getString("aliapp_key_android"));
                        mPayPresenter.setWxAppID(obj.getString("wx_appid"));
                    }

                    // The balance and pay-method requests run independently, so the 金手指 panel is
                    // kept while that channel is chosen.
                    if (!isFourth) {
                        vJin.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });

        CommonHttpUtil.getPayMethod(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

                // usdtretio must parse as a float. Each "list" entry is parsed one by one into
                // PayMethod.
                if (code == 0 && info.length > 0) {
                    List<PayMethod> payMethodList = new ArrayList<>();
                    com.alibaba.fastjson.JSONObject resObj = JSON.parseObject(info[0]);
                    JSONArray cmdinfos = resObj.getJSONArray("list");
                    String usdtretios = resObj.getString("usdtretio");
                    usdtretio = Float.parseFloat(usdtretios);
                    for (payIndex = 0; payIndex < cmdinfos.size(); payIndex++) {
                        String cmdInfoStr = cmdinfos.getString(payIndex);
                        PayMethod pm = JSON.parseObject(cmdInfoStr, PayMethod.class);
                        payMethodList.add(pm);
                    }
                    if (payMethodList.size() > 0) {
                        // Moves the first manual channel to the front, e.g. [A, B, 人工C] becomes
                        // [人工C, A, B]. If it is already first or there is none, the order stays.
                        int manualPriorityIndex = -1;
                        for (int i = 0; i < payMethodList.size(); i++) {
                            if (isManualPayChannel(payMethodList.get(i))) {
                                manualPriorityIndex = i;
                                break;
                            }
                        }
                        if (manualPriorityIndex > 0) {
                            PayMethod manualMethod = payMethodList.remove(manualPriorityIndex);
                            payMethodList.add(0, manualMethod);
                        }
                        // Index 0 is selected and loaded. qudaoId is set after getPayCoin, but
                        // payTypeId is not set here, unlike a channel tap.
                        mPayAdapter.setList(payMethodList, 0);
                        PayMethod temp = payMethodList.get(0);
                        getPayCoin(temp);
                        qudaoId = temp.id;

                    }
                }
            }
        });
    }

    /**
     * Manual if the id is "1" or the name contains 代理, 人工 or 代充. A null method is false, and a
     * null name is treated as empty.
     */
    private boolean isManualPayChannel(PayMethod method) {
        if (method == null) {
            return false;
        }
        if ("1".equals(String.valueOf(method.id))) {
            return true;
        }
        String name = method.name == null ? "" : method.name;
        return name.contains("代理") || name.contains("人工") || name.contains("代充");
    }

    /**
     * Shows the tip for the same three keywords as isManualPayChannel but ignores the id, so a
     * channel with id "1" whose name lacks them gets the manual layout without the tip. The view
     * is skipped when absent from the layout.
     */
    private void updateManualTip(String name) {
        TextView tvManualTip = findViewById(R.id.tv_manual_tip);
        if (tvManualTip == null) {
            return;
        }
        String value = name == null ? "" : name;
        boolean showTip = value.contains("人工") || value.contains("代充") || value.contains("代理");
        tvManualTip.setVisibility(showTip ? View.VISIBLE : View.GONE);
        // Visibility is set on every call, but the text is written only on the first call that
        // shows the tip.
        if (!showTip || mManualTipFilled) {
            return;
        }
        String tip = new StringBuilder()
                .append("温馨提示：")
                .append("\n")
                .append("1.为了保证能及时上分，请充值《可用额度》内金额，避免影响充值到账！")
                .append("\n")
                .append("2.人工充值只办理充值业务，其他业务请联系平台在线客服人员！！！")
                .append("\n")
                .append("3.公司会不定时更换收款方式，请勿保存收款信息，请勿重复支付，每次充值联系专员获取最新充值方式。")
                .append("\n")
                .append("人工充值人员若对您骚扰或者推荐其他平台，请联系我们在线客服举报。情况属实奖3000元")
                .toString();
        tvManualTip.setText(tip);
        mManualTipFilled = true;
    }

    /**
     * Manual layout: only the contact list is visible, and the amount grid and inputs are hidden.
     * This is the only branch that checks for empty info or an unparsable reply before use.
     */
    private void showManualAgentUi(PayMethod method) {
        isFourth = false;
        vFeng.setVisibility(View.GONE);
        addViewFriend.setVisibility(View.VISIBLE);
        vBank.setVisibility(View.GONE);
        xunibi.setVisibility(View.GONE);
        vJin.setVisibility(View.GONE);
        tvRechargeDiamonds.setVisibility(View.GONE);
        vRLRecharge.setVisibility(View.GONE);
        vLLRecharge.setVisibility(View.GONE);
        vLLRechargeMoney.setVisibility(View.GONE);
        mInputMoney.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        CommonHttpUtil.getPayCoin(method.id,
                new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (info == null || info.length == 0) {
                            return;
                        }
                        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(info[0]);
                        if (obj == null) {
                            return;
                        }
                        // Amounts are still loaded into the hidden grid when present. money and
                        // moneyListId are not changed here.
                        if (obj.getJSONArray("moneylist") != null) {
                            List<CoinBean> moneyList = JSON.parseArray(obj.getJSONArray("moneylist").toJSONString(), CoinBean.class);
                            if (moneyList != null) {
                                mAdapter.setList(moneyList);
                            }
                        }
                        // A missing "datalist" clears the contact list so a previous channel's
                        // entries are not left showing.
                        if (obj.getJSONArray("datalist") != null) {
                            List<FriendBean> dataList = JSON.parseArray(obj.getJSONArray("datalist").toJSONString(), FriendBean.class);
                            addfriendAdapter.setList(dataList);
                        } else {
                            addfriendAdapter.setList(null);
                        }
                    }
                });
    }

    /**
     * Needs a checked amount and a selected pay entry. A missing pay entry shows wallet_tip_5, and
     * other missing pieces return silently.
     */
    private void charge() {
        if (mAdapter == null) {
            return;
        }
        if (mPayPresenter == null) {
            return;
        }
        if (mPayAdapter == null) {
            return;
        }
        CoinBean coinBean = mAdapter.getCheckedBean();
        if (coinBean == null) {
            return;
        }
        CoinPayBean coinPayBean = mPayAdapter.getPayCoinPayBean();
        if (coinPayBean == null) {
            ToastUtil.show(R.string.wallet_tip_5);
            return;
        }
        String redirectUrl = "";
        if (!TextUtils.isEmpty(redirectUrl)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse(redirectUrl);
            intent.setData(contentUrl);
            mContext.startActivity(intent);
            return;
        }
    }

    /**
     * 钻石变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinChangeEvent(CoinChangeEvent e) {
        if (mBalance != null) {
            mBalance.setText(e.getCoin());
        }
    }

    @Override
    public void onClick(View v) {
        // btn_tip opens the charge terms page and btn_charge goes to charge. Other ids registered
        // with this listener do nothing.
        int id = v.getId();
        if (id == R.id.btn_tip) {
            WebViewActivity.forward(mContext, HtmlConfig.CHARGE_PRIVCAY);
        } else if (id == R.id.btn_charge) {
            charge();
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters from EventBus and cancels the balance and order requests by tag. The fields
        // are nulled so later callbacks that check them skip their work.
        EventBus.getDefault().unregister(this);
        CommonHttpUtil.cancel("getBalance");
        CommonHttpUtil.cancel("getAliOrder");
        CommonHttpUtil.cancel("getWxOrder");
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(null);
        }
        mRefreshLayout = null;
        if (mPayPresenter != null) {
            mPayPresenter.release();
        }
        mPayPresenter = null;
        super.onDestroy();
    }

    /**
     * Requires mContext to be an Activity. It copies txt as plain text with the label "Simple
     * test" and toasts a confirmation.
     */
    private void paster(String txt) {
        // 获取剪贴板
        ClipboardManager myClipboard = (ClipboardManager) ((Activity)mContext).getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData对象
        ClipData clipData = ClipData.newPlainText("Simple test", txt);
        myClipboard.setPrimaryClip(clipData);
        Toast.makeText(mContext, "已经复制成功！", Toast.LENGTH_SHORT).show();
    }

}
