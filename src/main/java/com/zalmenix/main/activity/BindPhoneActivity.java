/*
 * Binds a phone number to the account in two steps. getCode sends the entered number with its
 * country code to request a verification code and starts a 15-step countdown on the request
 * button. verify() then sends the saved number and the typed code to bindPhone. A Timer ticks once
 * a second on a background thread and posts to MyHandler, which calls refreshTime on the main
 * thread. refreshTime updates the button and stops the timer when the count hits zero. The country
 * code comes from ChooseCountryActivity via onActivityResult with request code 101. onDestroy
 * cancels the requests, the timer and pending handler messages.
 */
package com.zalmenix.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmenix.common.activity.AbsActivity;
import com.zalmenix.common.http.HttpCallback;
import com.zalmenix.common.utils.DialogUitl;
import com.zalmenix.common.utils.StringUtil;
import com.zalmenix.common.utils.ToastUtil;
import com.zalmenix.main.R;
import com.zalmenix.main.http.MainHttpUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneActivity extends AbsActivity {

    private TextView mCountryCode;
    private TextView mCountryName;
    private TextView mBtnCode;
    private EditText mEditPhone;
    private EditText mCodeEdit;
    private TextView mBtnVerify;
    /**
     * Set only in getCode. It holds the number as it was when the code was requested, not what the
     * field shows at bind time.
     */
    private String mPhoneNum = "";
    /**
     * Created anew on each getCode call. It is cancelled by refreshTime when the countdown ends
     * and again in onDestroy.
     */
    private Timer mTimer;
    private MyHandler mHandler;
    private Dialog mLoadingDialog;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, BindPhoneActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.phone_bind));
        initView();
        initListener();
    }

    private void initView() {
        mCountryCode = findViewById(R.id.country_code);
        mCountryName = findViewById(R.id.country_text);
        mBtnCode = findViewById(R.id.btn_code);
        mEditPhone = findViewById(R.id.input_phone_edit);
        mCodeEdit = findViewById(R.id.code_edit);
        mBtnVerify = findViewById(R.id.btn_verify);
        mHandler = new MyHandler(this);
        mLoadingDialog = DialogUitl.loadingDialog(this);
    }

    private void initListener() {
        mCountryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 选择区号
                chooseCountryCode();
            }
        });

        mBtnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取验证码
                getCode();
            }
        });

        mBtnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verify();
            }
        });
    }

    /**
     * Only the code is checked here. The phone sent is mPhoneNum, which is still the initial empty
     * string if no code was requested.
     */
    private void verify() {
        String code = mCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(getString(R.string.reg_input_code));
            return;
        }
        mLoadingDialog.show();
        MainHttpUtil.bindPhone(mPhoneNum, code, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The loader is dismissed before branching, so it closes on both success and error
                // codes. Only code 0 closes the screen.
                mLoadingDialog.dismiss();
                if (code == 0) {
                    ToastUtil.show(getString(R.string.success_text));
                    finish();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    private final HttpCallback mGetCodeCallback = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            if (code == 0) {
                // On success the message is shown only when it is non-empty and contains this
                // exact substring; otherwise a successful send stays silent.
                if (!TextUtils.isEmpty(msg) && msg.contains("123456")) {
                    ToastUtil.show(msg);
                }
            } else {
                ToastUtil.show(msg);
            }
        }
    };
    /**
     * Counts the seconds left before the code button works again. It is decremented by refreshTime
     * and reset to 15 when it reaches zero.
     */
    private int currentTime = 15;

    /**
     * Called once per tick on the main thread. With the start value 15, the first tick shows "15s"
     * and the fifteenth shows "1s". The sixteenth tick sees 0, restores the label, re-enables the
     * button, stops the timer and resets the count, roughly 15 seconds after the tap.
     */
    public void refreshTime() {
        if (currentTime == 0) {
            mBtnCode.setText(getString(R.string.reg_get_code));
            mBtnCode.setEnabled(true);
            mTimer.cancel();
            currentTime = 15;
            return;
        }
        mBtnCode.setText(String.format("%ss", currentTime));
        currentTime--;
    }

    /**
     * Static nested class with a WeakReference, so queued tick messages do not keep a finished
     * activity alive. Ticks that arrive after the activity is collected are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<BindPhoneActivity> mActivity;

        MyHandler(BindPhoneActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindPhoneActivity activity = mActivity.get();
            if (activity != null) {
                activity.refreshTime();
            }
        }
    }

    private void getCode() {
        mPhoneNum = mEditPhone.getText().toString().trim();
        // Nothing is sent and no countdown starts until a number is entered; focus returns to the
        // phone field.
        if (TextUtils.isEmpty(mPhoneNum)) {
            ToastUtil.show(R.string.reg_input_phone);
            mEditPhone.requestFocus();
            return;
        }
        //国家区号
        String countryCode = mCountryCode.getText().toString();
        String realCode;
        // The label stores the code with a leading "+" (see onActivityResult), which is stripped
        // before sending; for example, "+44" becomes "44". A label without "+", or an empty one,
        // is sent unchanged.
        if (!TextUtils.isEmpty(countryCode) && countryCode.startsWith("+")) {
            realCode = countryCode.substring(1);
        } else {
            realCode = countryCode;
        }
        // Disabling the button prevents a second tap from starting another timer while a countdown
        // is running. refreshTime re-enables it.
        mBtnCode.setEnabled(false);

        // Delay 0 and period 1000 ms make the first tick immediate. TimerTask runs off the main
        // thread, so it only posts a message and leaves view updates to the handler.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, 0, 1000);
        // The request is sent after the countdown starts, and the countdown runs whatever
        // mGetCodeCallback receives.
        MainHttpUtil.getCode(mPhoneNum, realCode, mGetCodeCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the request code used in chooseCountryCode. Cancelled or empty results leave
        // the current country unchanged.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String toName = data.getStringExtra("toName");
                    //区号
                    if (mCountryCode != null) {
                        // "toName" carries the dialing code, stored with a "+" prefix that getCode
                        // strips again.
                        mCountryCode.setText(StringUtil.contact("+", toName));
                    }
                    String toTitle = data.getStringExtra("toTitle");
                    //国家名
                    if (mCountryName != null) {
                        mCountryName.setText(toTitle);
                    }
                }
            }
        }
    }

    private void chooseCountryCode() {
        Intent intent = new Intent(mContext, ChooseCountryActivity.class);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both request tags, then stops the timer and clears queued ticks so refreshTime
        // is not called after destruction.
        MainHttpUtil.cancel("GET_BIND_CODE");
        MainHttpUtil.cancel("bindPhone");
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
    }
}
