/*
 * Registers a card-style cash account from three fields (account, name and an optional card type)
 * through MainHttpUtil.addCashAccount with type code 3. The "type" extra picks the mode. 1 binds a
 * new account; any other value first deletes the account given by "cashAccountID" and, on code 0,
 * re-runs the bind path. verify() fills the shared account and name strings that the request
 * reads. The add request's onFinish dismisses the loader and closes the screen.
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

public class BindBlankAccountActivity extends AbsActivity implements View.OnClickListener {

    private TextView mBtnBind;
    private EditText mAccount;
    private EditText mCardType;
    private EditText mName;
    private Dialog mLoading;
    /**
     * Replaced in initView by the intent extra. A missing extra gives 0, which is not BIND_TYPE
     * and so selects modify mode.
     */
    private int mType = 1;
    private final int BIND_TYPE = 1;
    private final int MODIFY_TYPE = 2;
    private String mAccountId = "";
    private String mNameStr = "";
    private String mAccountStr = "";

    /**
     * aid is sent to deleteCashAccount when type is anything other than 1.
     */
    public static void forward(Context context, int type, String aid) {
        Intent intent = new Intent(context, BindBlankAccountActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("cashAccountID", aid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_blank;
    }

    @Override
    protected void main() {
        // This title is a placeholder until initView reads the mode and sets the bind or modify
        // title.
        setTitle(getString(R.string.account_bind));
        initView();
        initListener();
    }

    private void initView() {
        mAccount = findViewById(R.id.account_edit);
        mCardType = findViewById(R.id.card_type_edit);
        mName = findViewById(R.id.name_edit);
        mBtnBind = findViewById(R.id.btn_bind);
        mLoading = DialogUitl.loadingDialog(this);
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
     * Only account and name are required. The card type field is not checked here, so it can be
     * left blank.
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
        // The check comes before the delete, so an incomplete form never removes the existing
        // account.
        if (!verify()) return;
        mLoading.show();
        MainHttpUtil.deleteCashAccount(mAccountId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // On a successful delete the new details are added. Because mType is not
                    // BIND_TYPE, the loader shown above stays up until the add request's onFinish.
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
        // Runs verify() again when reached from modifyAccount, which refreshes mAccountStr and
        // mNameStr from the fields.
        if (!verify()) return;
        if (mType == BIND_TYPE) {
            mLoading.show();
        }
        // The card type is optional: a blank field is sent as an empty string instead of blocking
        // the request.
        String cardTypeStr = mCardType.getText().toString().trim();
        if (TextUtils.isEmpty(cardTypeStr)) {
            cardTypeStr = "";
        }
        mLoading.show();
        // Type code 3 is what this screen passes, while the other bind screens pass different
        // codes. Success needs code 0 plus at least one info entry.
        MainHttpUtil.addCashAccount(mAccountStr, mNameStr, cardTypeStr, 3, new HttpCallback() {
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
                // The loader is closed and the screen finished here, independent of the toast
                // branch chosen in onSuccess.
                super.onFinish();
                mLoading.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels both request tags this screen uses before the base class tears down.
        MainHttpUtil.cancel("addCashAccount");
        MainHttpUtil.cancel("deleteCashAccount");
        super.onDestroy();
    }
}
