/*
 * Lists third-party game balances next to the user's own coin balance and moves money between
 * them. main wires the row adapter's three callbacks. The in and out actions store the row in
 * currentTran and open an amount dialog through showInput, while the balance query fetches one
 * row's balance into that row's text. loaddata fires two independent requests, one refilling the
 * adapter and one setting money, and runs again after a refresh and after a successful transfer.
 * progressDialog is replaced by each refresh, recycle or transfer, and the list request's onFinish
 * dismisses whichever instance is current.
 */
package com.zalmenix.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmenix.common.activity.AbsActivity;
import com.zalmenix.common.bean.ThirdGameBalanceBean;
import com.zalmenix.common.http.CommonHttpUtil;
import com.zalmenix.common.http.HttpCallback;
import com.zalmenix.common.interfaces.CommonCallback;
import com.zalmenix.common.utils.DialogUitl;
import com.zalmenix.common.utils.ToastUtil;
import com.zalmenix.common.utils.WordUtil;
import com.zalmenix.main.R;
import com.zalmenix.main.adapter.LineConverAdapter;
import com.zalmenix.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

public class LineConversion extends AbsActivity {

    private RecyclerView mRecycleView;
    private LineConverAdapter adapter;
    private TextView money;
    /**
     * Shared progress dialog that onFreshData, oneKeyRecycle and showInput each reassign. It stays
     * null until one of them runs, which is why the code that closes it checks for null.
     */
    Dialog progressDialog;
    /**
     * Row chosen by the last in or out tap. showInput and its confirm callback read it, so another
     * tap before confirming replaces the target.
     */
    ThirdGameBalanceBean currentTran;
    /**
     * A single loading dialog created once in main and reused for every per-row balance query.
     */
    private Dialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_conversion;
    }

    public static void forward(Context context) {
        Intent intent = new Intent(context, LineConversion.class);
        context.startActivity(intent);
    }

    @Override
    protected void main() {
        loadingDialog = DialogUitl.loadingDialog(this);
        mRecycleView = findViewById(R.id.recycleView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new LineConverAdapter(this);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LineConverAdapter.TransMoneyAction() {
            @Override
            public void moneyIn(ThirdGameBalanceBean bean) {
                currentTran = bean;
                showInput("0");
            }

            @Override
            public void moneyOut(ThirdGameBalanceBean bean) {
                currentTran = bean;
                showInput("1");
            }

            @Override
            public void queryBalance(ThirdGameBalanceBean bean, TextView tvPrice) {
                // tvPrice is the row's own text view, passed through so the result lands on the
                // row that asked for it.
                getThirdGameBalance(bean, tvPrice);
            }
        });
        View ivback = findViewById(R.id.ivback);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        money = findViewById(R.id.money);
        View tvFresh = findViewById(R.id.tvfresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFreshData();
            }
        });
        loaddata();
    }

    private void getThirdGameBalance(ThirdGameBalanceBean bean, TextView tvPrice) {
        // The shared dialog is shown before the request and dismissed in this request's onFinish.
        loadingDialog.show();
        // The row is identified to the server by its biaoshi, type and code values.
        CommonHttpUtil.getThirdGameBalance(bean.getBiaoshi(), bean.getType(), bean.getCode(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only info[0] is read. The balance is parsed as a double and written back with
                // String.valueOf, so 100 becomes "100.0" and 12.5 stays "12.5". The row text and
                // the bean always get the same string.
                if (code == 0 && info != null && info.length > 0) {
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    double balance = jsonObject.getDouble("balance");
                    tvPrice.setText(String.valueOf(balance));
                    bean.setBalance(String.valueOf(balance));
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.dismiss();

            }
        });

    }

    private void onFreshData() {
        // Each refresh creates a new dialog. The onFinish of loaddata's list request closes it.
        progressDialog = DialogUitl.loadingDialog(this, "正在刷新");
        progressDialog.show();
        loaddata();
    }

    private void oneKeyRecycle() {
        progressDialog = DialogUitl.loadingDialog(this, "正在回收");
        progressDialog.show();
        // Reloads only when code is 0. The dialog is hidden whatever the code is.
        MainHttpUtil.recycleData(new CommonCallback<Integer>() {
            @Override
            public void callback(Integer code) {
                if (code == 0) {
                    loaddata();
                }
                if (progressDialog != null) progressDialog.hide();
            }
        });
    }

    private void loaddata() {
        CommonHttpUtil.getThirdGameBalanceList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length > 0) {
                    // Arrays.toString wraps the elements in brackets and joins them with a comma
                    // and a space. So info holding the two object strings {a} and {b} becomes
                    // [{a}, {b}], a JSON array that fastjson parses into beans.
                    String json = Arrays.toString(info);
                    List<ThirdGameBalanceBean> thirdGameBalanceBeans = JSON.parseArray(json, ThirdGameBalanceBean.class);
                    // On a nonzero code or empty info, this branch is skipped and the adapter
                    // keeps its current rows.
                    adapter.setmList(thirdGameBalanceBeans);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null) progressDialog.dismiss();
            }
        });
        // Runs in parallel with the list request and sets money to the coin field as a string. It
        // has no onFinish, so it never closes progressDialog.
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length > 0) {
                    String coin = JSON.parseObject(info[0]).getString("coin");
                    money.setText(coin);
                }
            }
        });
    }


    // "0" transfers money into the game, "1" transfers it out
    private void showInput(String establish) {
        // With no selected row there is nothing to transfer, so no dialog opens.
        if (currentTran == null) return;
        DialogUitl.showSimpleInputDialog(this, "填写转化金额", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // Empty input returns before dismiss, so the dialog stays open for another entry.
                if (TextUtils.isEmpty(content)) return;
                dialog.dismiss();
                progressDialog = DialogUitl.loadingDialog(LineConversion.this, "正在转化中");
                progressDialog.show();
                // The amount is sent as the typed text, together with the direction code and the
                // row's biaoshi.
                MainHttpUtil.comeOrOut(content, establish, currentTran.getBiaoshi(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            ToastUtil.show(WordUtil.getString(R.string.success_text));
                            // Reloads both the game list and the coin balance so the moved amount
                            // shows on both sides. The reload's own onFinish may dismiss
                            // progressDialog again after this callback's onFinish already has.
                            loaddata();
                        } else {
                            ToastUtil.show(msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks both HTTP utilities to cancel pending requests filed under these four tags.
        MainHttpUtil.cancel("GAME_TRANS");
        CommonHttpUtil.cancel("getBalance");
        CommonHttpUtil.cancel("GET_THIRD_BALANCE");
        CommonHttpUtil.cancel("GAME_BALANCE_LIST");
    }

}
