/*
 * Reuses the bind screen layout to register an address-style cash account through
 * MainHttpUtil.addCashAccount with type code 2. initView relabels the layout's two captions and
 * pre-fills the second field with "trc20", which is sent as the name. As on the other bind
 * screens, the "type" extra chooses the mode. 1 adds directly; any other value deletes the account
 * given by "cashAccountID" and re-runs the add on code 0. The add request's onFinish dismisses the
 * loader and closes the screen.
 */
package com.zalmenix.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmenix.common.activity.AbsActivity;
import com.zalmenix.common.http.HttpCallback;
import com.zalmenix.common.utils.DialogUitl;
import com.zalmenix.common.utils.ToastUtil;
import com.zalmenix.main.R;
import com.zalmenix.main.http.MainHttpUtil;

public class BindWXAccountActivity extends AbsActivity implements View.OnClickListener {

    private TextView mBtnBind;
    private EditText mAccount;
    private TextView mAccountText;
    private EditText mName;
    private TextView mChannelTV;
    private Dialog mLoading;
    /**
     * Replaced by the intent extra in initView. The default 0 for a missing extra is not
     * BIND_TYPE, so it leads to modify mode.
     */
    private int mType = 1;
    private final int BIND_TYPE = 1;
    private final int MODIFY_TYPE = 2;
    private String mAccountId = "";
    private String mNameStr = "";
    private String mAccountStr = "";

    /**
     * aid identifies the account that modify mode deletes before adding the new one.
     */
    public static void forward(Context context, int type, String aid) {
        Intent intent = new Intent(context, BindWXAccountActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("cashAccountID", aid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Same layout as the other account screen. The text1 and text2 captions and the account
        // hint are rewritten in initView so the shared fields fit this kind.
        return R.layout.activity_bind_ali;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.account_bind));
        initView();
        initListener();
    }

    private void initView() {
        mAccount = findViewById(R.id.account_edit);
        mAccount.setHint(getString(R.string.please_input_address2));
        mAccountText = findViewById(R.id.text1);
        mAccountText.setText(R.string.wx_account_text);
        mChannelTV = findViewById(R.id.text2);
        mChannelTV.setText(R.string.channel);
        mName = findViewById(R.id.name_edit);
        // Pre-filled so the name check in verify() passes unless the user clears the field.
        // Whatever the field then holds is sent as the second request argument.
        mName.setText("trc20");
        mBtnBind = findViewById(R.id.btn_bind);
        mLoading = DialogUitl.loadingDialog(this);
        // The mode is read after the fields are set up. The title and button text below depend on
        // it.
        mType = getIntent().getIntExtra("type", 0);
        mAccountId = getIntent().getStringExtra("cashAccountID");
        if (mType == BIND_TYPE) {
            setTitle(getString(R.string.account_bind));
            mBtnBind.setText(getString(R.string.click_bind));
        } else {
            setTitle(getString(R.string.account_modify));
            mBtnBind.setText(getString(R.string.click_modify));
        }
    }

    private void initListener() {
        mBtnBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bind) {
            if (mType == BIND_TYPE) {
                bindAccount();
            } else {
                modifyAccount();
            }
        }
    }

    /**
     * Returns false with a toast at the first blank field, account before name. Both trimmed
     * values are stored in the fields that bindAccount sends.
     */
    private boolean verify() {
        mAccountStr = mAccount.getText().toString().trim();
        if (TextUtils.isEmpty(mAccountStr)) {
            ToastUtil.show(getString(R.string.please_input_account));
            return false;
        }

        mNameStr = mName.getText().toString().trim();
        if (TextUtils.isEmpty(mNameStr)) {
            ToastUtil.show(getString(R.string.please_input_name));
            return false;
        }
        return true;
    }

    private void modifyAccount() {
        // Validation comes before deleteCashAccount, so a blank form never deletes the existing
        // account.
        if (!verify()) return;
        mLoading.show();
        MainHttpUtil.deleteCashAccount(mAccountId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Delete succeeded. mType is not BIND_TYPE on this path, so the loader shown
                    // above is not shown again and is closed by the add request's onFinish.
                    bindAccount();
                } else {
                    ToastUtil.show(msg);
                    mLoading.dismiss();
                }
            }
        });
    }

    /**
     * 绑定账户
     */
    private void bindAccount() {
        if (!verify()) return;
        if (mType == BIND_TYPE) {
            mLoading.show();
        }
        // Type code 2 and an empty third argument are what this screen passes. Success needs code
        // 0 and a non-empty info array.
        MainHttpUtil.addCashAccount(mAccountStr, mNameStr, "", 2, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    ToastUtil.show(getString(R.string.success_text));
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFinish() {
                // Dismiss and finish() sit here rather than in onSuccess, so the outcome branch
                // above does not decide whether the screen closes.
                super.onFinish();
                mLoading.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels requests under both tags used on this screen before the base teardown.
        MainHttpUtil.cancel("addCashAccount");
        MainHttpUtil.cancel("deleteCashAccount");
        super.onDestroy();
    }
}
