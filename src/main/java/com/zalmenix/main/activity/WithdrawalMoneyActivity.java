/*
 * Shows a withdrawal form for one payout type (1, 2 or 3) taken from the launching intent. It
 * fills the balance, total and tips from getProfit when the screen starts. On every resume it
 * fetches the bound accounts and keeps the id of the first one matching the type in mAccountId.
 * The withdraw button needs a non-empty amount and that id before calling doCash. The add/modify
 * button opens the bind screen for the type, and its label decides which action is sent.
 */
package com.zalmenix.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmenix.common.activity.AbsActivity;
import com.zalmenix.common.http.HttpCallback;
import com.zalmenix.common.utils.DialogUitl;
import com.zalmenix.common.utils.ToastUtil;
import com.zalmenix.main.R;
import com.zalmenix.main.bean.CashAccountBean;
import com.zalmenix.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

public class WithdrawalMoneyActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Intent extra key that carries the payout type from forward into main.
     */
    private static final String TYPE = "TYPE";
    // 1 = Alipay, 2 = USDT, 3 = bank card
    private int mType = 0;
    private ImageView mPayImg;
    private EditText mNumEdit;
    private TextView mNumText;
    private TextView mTotalText;
    private TextView mBtnWithdrawal;
    private TextView mBtnAddAccount;
    private TextView mName;
    private TextView mReminderText;
    private TextView mAccount;
    private View mLoadingView;
    private Dialog mLoading;
    /**
     * Id of the bound account for mType; it stays empty until getAccountList finds a match, and
     * withdrawal refuses to submit while it is empty.
     */
    private String mAccountId = "";

    /**
     * Callers should pass 1, 2 or 3; any other value leaves the icon and name at their layout
     * defaults, and the add button opens nothing.
     */
    public static void forward(Context context, int type) {
        Intent intent = new Intent(context, WithdrawalMoneyActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_money;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.withdrawal_money));
        // A missing extra defaults to 1, so the screen acts as the Alipay variant; this must run
        // before initView, which reads mType.
        mType = getIntent().getIntExtra(TYPE, 1);
        // initView must come before initListener because the listeners are attached to the views
        // it looks up.
        initView();
        initListener();
        findViewById(R.id.btn_all_withdrawal).setOnClickListener(this);
        getAccount();
        mLoading = DialogUitl.loadingDialog(this);
        // The account-list callback hides this view in onFinish, so it has to be assigned before
        // that request completes.
        mLoadingView = findViewById(R.id.loading);
    }

    private void initListener() {
        mBtnWithdrawal.setOnClickListener(this);
        mBtnAddAccount.setOnClickListener(this);
    }

    /**
     * Expects info[0] to be a JSON object with votes, votestotal and tips; a non-zero code or an
     * empty info leaves the views as they are.
     */
    private void getAccount() {
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        JSONObject obj = JSON.parseObject(info[0]);
                        mNumText.setText(obj.getString("votes"));
                        String total = obj.getString("votestotal");
                        // A missing or empty total is shown as "0" inside the formatted total
                        // string.
                        if (TextUtils.isEmpty(total)) total = "0";
                        mTotalText.setText(getString(R.string.total_withdrawal, total));
                        mReminderText.setText(obj.getString("tips"));
                    }
                }
            }
        };
        MainHttpUtil.getProfit(httpCallback);
    }

    private void initView() {
        mPayImg = findViewById(R.id.ic_pay);
        mNumEdit = findViewById(R.id.num_edit);
        mNumText = findViewById(R.id.num_text);
        mTotalText = findViewById(R.id.total_num);
        mBtnWithdrawal = findViewById(R.id.btn_withdrawal);
        mName = findViewById(R.id.pay_text);
        mReminderText = findViewById(R.id.reminder_text);
        mAccount = findViewById(R.id.account_text);
        mBtnAddAccount = findViewById(R.id.btn_add_account);
        switch (mType) {
            case 1:
                mPayImg.setImageDrawable(getDrawable(R.drawable.ic_ali_small));
                mName.setText(getString(R.string.coin_pay_ali));
                break;
            case 2:
                mPayImg.setImageResource(R.mipmap.ic_usdt);
                mName.setText("USDT");
                break;
            case 3:
                mPayImg.setImageDrawable(getDrawable(R.drawable.ic_blank_small));
                mName.setText(R.string.blank_text);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Copies the displayed balance text into the amount field unchanged, so the amount is
        // whatever getProfit last showed.
        if (id == R.id.btn_all_withdrawal) {
            mNumEdit.setText(mNumText.getText());
        } else if (id == R.id.btn_withdrawal) {
            withdrawal();
        } else if (id == R.id.btn_add_account) {
            // 1 = add a new account, 2 = modify the existing one
            if (TextUtils.equals(mBtnAddAccount.getText(), getString(R.string.add))) {
                // getAccountList switches the label to modify_text once a matching account exists,
                // so the label text carries the add-or-modify state; in add mode mAccountId is
                // normally still empty.
                forwardActivity(1);
            } else {
                forwardActivity(2);
            }
        }
    }

    /**
     * Passes the action (1 add, 2 modify) and the current account id; type 2 opens
     * BindWXAccountActivity.
     */
    private void forwardActivity(int action) {
        switch (mType) {
            case 1:
                BindAliAccountActivity.forward(this, action, mAccountId);
                break;
            case 2:
                BindWXAccountActivity.forward(this, action, mAccountId);
                break;
            case 3:
                BindBlankAccountActivity.forward(this, action, mAccountId);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning from a bind screen shows the account that was
        // just added or changed.
        getAccountList();
    }

    private void getAccountList() {
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length != 0) {
                    // Arrays.toString wraps the elements in brackets and joins them with ", ", so
                    // object strings such as {"{a}", "{b}"} become the JSON array text "[{a},
                    // {b}]".
                    List<CashAccountBean> list = JSON.parseArray(Arrays.toString(info), CashAccountBean.class);
                    CashAccountBean bean = null;
                    // The first account whose type equals mType wins; later ones of the same type
                    // are ignored.
                    for (CashAccountBean cashAccountBean : list) {
                        if (cashAccountBean.getType() == mType) {
                            bean = cashAccountBean;
                            break;
                        }
                    }
                    // When nothing matches, only the account text changes; mAccountId and the
                    // button label keep the values from any earlier resume.
                    switch (mType) {
                        case 1:
                            if (bean == null) {
                                mAccount.setText(getString(R.string.no_ali_account));
                            } else {
                                mAccount.setText(getString(R.string.ali_account, bean.getAccount()));
                                mBtnAddAccount.setText(R.string.modify_text);
                                mAccountId = bean.getId();
                            }
                            break;
                        case 2:
                            if (bean == null) {
                                mAccount.setText(getString(R.string.no_wx_account));
                            } else {
                                mAccount.setText(getString(R.string.wx_account, bean.getAccount()));
                                mBtnAddAccount.setText(R.string.modify_text);
                                mAccountId = bean.getId();
                            }
                            break;
                        case 3:
                            if (bean == null) {
                                mAccount.setText(getString(R.string.no_blank_account));
                            } else {
                                mAccount.setText(getString(R.string.blank_account, bean.getAccount()));
                                mBtnAddAccount.setText(R.string.modify_text);
                                mAccountId = bean.getId();
                            }
                            break;
                    }
                } else {
                    // A non-zero code or an empty list shows the "no account" text for the current
                    // type.
                    switch (mType) {
                        case 1:
                            mAccount.setText(getString(R.string.no_ali_account));
                            break;
                        case 2:
                            mAccount.setText(getString(R.string.no_wx_account));
                            break;
                        case 3:
                            mAccount.setText(getString(R.string.no_blank_account));
                            break;
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the page loading overlay whether the request succeeded or not.
                mLoadingView.setVisibility(View.GONE);
            }
        };
        MainHttpUtil.getCashAccountList(httpCallback);
    }

    private void withdrawal() {
        String num = mNumEdit.getText().toString().trim();
        // Only emptiness is checked here; the format and size of the amount are left to the
        // server.
        if (TextUtils.isEmpty(num)) {
            ToastUtil.show(getString(R.string.red_pack_8));
            return;
        }
        if (TextUtils.isEmpty(mAccountId)) {
            ToastUtil.show(getString(R.string.please_select_account));
            return;
        }
        // Shown before the request and dismissed in onFinish, so it closes on both success and
        // failure.
        mLoading.show();
        MainHttpUtil.doCash(num, mAccountId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Code 0 shows a generic success toast, and any other code shows the server
                // message; the amount field and balance are not refreshed here.
                if (code == 0) {
                    ToastUtil.show(getString(R.string.success_text));
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoading.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending account-list and profit requests by their tag strings; a doCash
        // request still in flight is not cancelled here.
        MainHttpUtil.cancel("GetUserAccountList");
        MainHttpUtil.cancel("getProfit");
        super.onDestroy();
    }

}
