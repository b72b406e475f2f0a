/*
 * Lets the user register a cash account (an account string plus a name) through
 * MainHttpUtil.addCashAccount with type code 1. The "type" extra sets the mode: 1 binds a new
 * account, and any other value replaces the account named by the "cashAccountID" extra.
 * Replacement deletes that account first and, on code 0, runs the same bind path. Both flows share
 * the fields filled by verify() and one loading dialog. The dialog is dismissed either when the
 * delete fails or in the add request's onFinish, which also closes the screen.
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

public class BindAliAccountActivity extends AbsActivity implements View.OnClickListener {

    private TextView mBtnBind;
    private EditText mAccount;
    private EditText mName;
    private Dialog mLoading;
    /**
     * Overwritten in initView from the intent. Any value other than BIND_TYPE selects modify mode,
     * including the 0 read when the extra is missing.
     */
    private int mType = 1;
    private final int BIND_TYPE = 1;
    private final int MODIFY_TYPE = 2;
    /**
     * Set by verify() to the trimmed field text and read by bindAccount when it builds the
     * request.
     */
    private String mNameStr = "";
    private String mAccountStr = "";
    private String mAccountId = "";

    /**
     * Type 1 opens the screen in bind mode; any other value opens it in modify mode, and id is
     * later sent to deleteCashAccount.
     */
    public static void forward(Context context, int type, String id) {
        Intent intent = new Intent(context, BindAliAccountActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("cashAccountID", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_ali;
    }

    @Override
    protected void main() {
        initView();
        initListener();
    }

    private void initView() {
        mAccount = findViewById(R.id.account_edit);
        mName = findViewById(R.id.name_edit);
        mBtnBind = findViewById(R.id.btn_bind);
        mLoading = DialogUitl.loadingDialog(this);
        // The title and button label below follow from this value, so they must be set after it is
        // read.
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
     * 修改账户
     */
    private void modifyAccount() {
        // Validation runs before the delete, so a blank field never removes the old account.
        if (!verify()) return;
        mLoading.show();
        MainHttpUtil.deleteCashAccount(mAccountId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Second step of a replacement. mType is not BIND_TYPE here, so bindAccount
                    // does not show the loader again; it is still visible from modifyAccount.
                    // bindAccount also re-validates the same fields.
                    bindAccount();
                } else {
                    ToastUtil.show(msg);
                    mLoading.dismiss();
                }
            }
        });
    }

    /**
     * Returns false with a toast at the first empty field, checking the account before the name.
     * As a side effect it stores both trimmed values in the shared strings.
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

    /**
     * 绑定账户
     */
    private void bindAccount() {
        if (!verify()) return;
        if (mType == BIND_TYPE) {
            mLoading.show();
        }
        // The empty string and 1 are the third and fourth arguments used for this account kind.
        // Success needs code 0 and a non-empty info array; otherwise the server message is shown.
        MainHttpUtil.addCashAccount(mAccountStr, mNameStr, "", 1, new HttpCallback() {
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
                super.onFinish();
                mLoading.dismiss();
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancels requests under both tags used by this screen before the base teardown.
        MainHttpUtil.cancel("addCashAccount");
        MainHttpUtil.cancel("deleteCashAccount");
        super.onDestroy();
    }
}
