/*
 * Base activity for the payment flow. onCreate sets the subclass layout, reads the transaction
 * number from the "tn" extra, sets up logging and the NoHttp client, then calls initData. It owns
 * the login, cashier and SMS pay dialogs and moves between them through their callbacks. UnionPay
 * can be launched from the cashier or the SMS dialog, and payMode records which so that
 * onActivityResult routes success, fail and cancel back to that dialog. A BASEACTIONEXIT local
 * broadcast clears preferences and reopens login. Closing finishes with result code 123 and result
 * 0; confirming a result gives result 1.
 */
package pay.winner.cn.paylibrary.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

import org.json.JSONObject;

import pay.winner.cn.paylibrary.bean.DialogConfig;
import pay.winner.cn.paylibrary.dialog.CashierDialog;
import pay.winner.cn.paylibrary.dialog.LoginDialog;
import pay.winner.cn.paylibrary.dialog.ResultDialog;
import pay.winner.cn.paylibrary.dialog.SmsPayDialog;
import pay.winner.cn.paylibrary.http.ApiClient;
import pay.winner.cn.paylibrary.utils.LogUtils;
import pay.winner.cn.paylibrary.utils.MResource;
import pay.winner.cn.paylibrary.utils.PrefsUtil;
import pay.winner.cn.paylibrary.utils.StringUtil;

public abstract class BaseActivity2 extends Activity {
    /**
     * Set to this in onCreate; the dialogs, MResource lookups and requests all use it.
     */
    public Context context;
    /**
     * 上一级页面传入的交易流水号(tn)
     */
    public String transactionNumber;
    /**
     * Each show method builds a new dialog and replaces its field. The fields are read by
     * onActivityResult and the exit receiver, which null-check them because a dialog may never
     * have been opened.
     */
    private CashierDialog cashierDialog;
    private LoginDialog loginDialog;
    private SmsPayDialog smsDialog;
    /**
     * 支付来源 1为收银台发起的银联支付，2为短信支付界面发起的银联支付
     */
    private int payMode = 0;

    /**
     * 统一的界面布局处理
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The receiver is registered before anything else, pairing with the unregister in
        // onDestroy.
        super.onCreate(savedInstanceState);
        context = this;
        registerExitReceiver();
        setContentView(getLayoutId());
        transactionNumber = getIntent().getStringExtra("tn");
        LogUtils.init(this);
        // NoHttp gets 30-second connect and read timeouts, disabled cache and cookie stores,
        // OkHttp as its executor, and 3 retries.
        NoHttp.initialize(
                InitializationConfig.newBuilder(this)
                        .connectionTimeout(30 * 1000).readTimeout(30 * 1000)
                        .cacheStore(new DBCacheStore(this).setEnable(false))
                        .cookieStore(new DBCookieStore(this).setEnable(false))
                        .networkExecutor(new OkHttpNetworkExecutor())
                        .retry(3).build());
        // initData runs last, once context, transactionNumber and NoHttp are ready. Subclasses
        // such as PayActivity start their first request here.
        initData();
    }

    /**
     * 显示登录对话框
     */
    public void showLoginDialog() {
        // The title is the phoneNum string followed by the login string, and only the confirm
        // button is shown.
        loginDialog = new LoginDialog(this, new DialogConfig()
                .setTitle(getString(MResource.getIdByName(context, "string", "phoneNum"))
                        + getString(MResource.getIdByName(context, "string", "login")))
                .setShowCancel(false).setShowConfirm(true)
                .setConfirmText(getString(MResource.getIdByName(context, "string", "login"))),
                new LoginDialog.LoginCallback() {

                    @Override
                    public void onClose() {
                        // Closing login ends the activity with code 123 and result 0, the same as
                        // closing the cashier.
                        Intent intent = new Intent();
                        intent.putExtra("result", 0);
                        BaseActivity2.this.setResult(123, intent);
                        BaseActivity2.this.finish();
                    }

                    @Override
                    public void onRegister() {
                    }

                    @Override
                    public void onSwitchToCashier() {
                        // 切换收银台
                        showCashierDialog();
                    }

                    @Override
                    public void onLogin(String phone, String code) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("phone", phone);
                            jsonObject.put("loginCode", code);
                            // setOptions(true, true) returns the dialog itself as the response
                            // listener, with loading and tips on. The reply lands in the dialog's
                            // onResult with what equal to LoginDialog.WHAT_LOGIN.
                            ApiClient.request(LoginDialog.WHAT_LOGIN, context, "confirm", jsonObject,
                                    loginDialog.setOptions(true, true));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSendSmsCode(String phone) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // The phone is passed through StringUtil.formatPhone for the SMS code
                            // request, but it is sent unformatted in onLogin.
                            jsonObject.put("phone", StringUtil.formatPhone(phone));
                            ApiClient.request(2, context, "smsCode", jsonObject,
                                    loginDialog.setOptions(true, true));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // With setCancelable(false), BACK cannot dismiss the dialog, and the key listener also
        // consumes the first BACK event. Leaving is only possible through onClose or a successful
        // flow.
        loginDialog.setCancelable(false);
        loginDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK//监听按键
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        loginDialog.show();
    }

    /**
     * 显示收银台
     */
    public void showCashierDialog() {
        // The cashier receives the transaction number read from the intent in onCreate; it is null
        // when no "tn" extra was given.
        cashierDialog = new CashierDialog(this, transactionNumber,
                new CashierDialog.CashierCallback() {

                    @Override
                    public void onUnionPay(String tn) {
                        // payMode is set before launching so that the UnionPay result in
                        // onActivityResult goes to cashierDialog.
                        payMode = 1;
                        startUnionPay(tn);
                    }

                    @Override
                    public void onPayConfirm(String orderId, String phone) {
                        // Both branches open the SMS dialog in non-SMS mode; when
                        // StringUtil.isEmpty reports the phone empty, "" is passed instead.
                        if (StringUtil.isEmpty(phone)) {
                            showSmsDialog("", orderId, false);
                        } else {
                            showSmsDialog(phone, orderId, false);
                        }
                    }

                    @Override
                    public void onSmsPay(String orderId) {
                        // onSmsPay opens the same SMS dialog with no phone and smsMode true.
                        showSmsDialog("", orderId, true);
                    }

                    @Override
                    public void onPayResult(String result) {
                        // The cashier is dismissed before the result dialog appears, and
                        // confirming the result dialog then finishes with result 1.
                        if (cashierDialog != null) {
                            cashierDialog.dismiss();
                        }
                        showResultDialog(result);
                    }

                    @Override
                    public void onClose() {
                        Intent intent = new Intent();
                        intent.putExtra("result", 0);
                        BaseActivity2.this.setResult(123, intent);
                        BaseActivity2.this.finish();
                    }
                });
        cashierDialog.show();
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 调用银联支付
     */
    public void startUnionPay(String tn) {
        // The payment outcome returns through onActivityResult as the pay_result extra.
        UPPayAssistEx.startPayByJAR(BaseActivity2.this, PayActivity.class,
                null, null, tn, "00");
    }

    /**
     * 获取银联支付返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An intent without data, or an empty pay_result, is ignored and no dialog changes.
        if (data == null) {
            return;
        }

        Bundle bundle = data.getExtras();
        String result = bundle.getString("pay_result");
        if (StringUtil.isEmpty(result)) {
            return;
        }
        // Results are matched without regard to case: success maps to state 1, fail to 2 and
        // cancel to 3. payMode picks the dialog, cashier for 1 and SMS for 2. While payMode is
        // still 0, no dialog is updated.
        if (result.equalsIgnoreCase("success")) {
            if (payMode == 1) {
                if (cashierDialog != null) {
                    // Only cashier success passes true, true as the two flags; every other update
                    // here passes false, false.
                    cashierDialog.updatePayState(1, true, true);
                }
            } else if (payMode == 2) {
                if (smsDialog != null) {
                    smsDialog.updatePayState(1, false, false);
                }
            }
        } else if (result.equalsIgnoreCase("fail")) {
            if (payMode == 1) {
                if (cashierDialog != null) {
                    cashierDialog.updatePayState(2, false, false);
                }
            } else if (payMode == 2) {
                if (smsDialog != null) {
                    smsDialog.updatePayState(2, false, false);
                }
            }
        } else if (result.equalsIgnoreCase("cancel")) {
            if (payMode == 1) {
                if (cashierDialog != null) {
                    cashierDialog.updatePayState(3, false, false);
                }
            } else if (payMode == 2) {
                if (smsDialog != null) {
                    smsDialog.updatePayState(3, false, false);
                }
            }
        }
    }

    /**
     * 弹出支付结果对话框
     */
    public void showResultDialog(String result) {
        // Confirming finishes with code 123 and result 1. onResultClose does nothing, so the
        // activity stays open.
        ResultDialog resultDialog = new ResultDialog(this, result,
                new ResultDialog.ResultCallback() {

                    @Override
                    public void onResultConfirm() {
                        Intent intent = new Intent();
                        intent.putExtra("result", 1);
                        BaseActivity2.this.setResult(123, intent);
                        BaseActivity2.this.finish();
                    }

                    @Override
                    public void onResultClose() {
                    }
                });
        resultDialog.show();
    }

    /**
     * 显示短信支付的界面
     */
    private void showSmsDialog(String phoneNum, String orderId,
                               boolean smsMode) {
        // Every call creates a fresh SmsPayDialog and replaces smsDialog; the order id and mode
        // are set before show.
        smsDialog = new SmsPayDialog(this, phoneNum,
                new SmsPayDialog.SmsPayCallback() {
                    @Override
                    public void onCodeSent(String etPayOrderNum) {
                        if (cashierDialog != null) {
                            // The order number from the SMS dialog is copied into the cashier
                            // dialog when one exists.
                            cashierDialog.setPayOrderNum(etPayOrderNum);
                        }
                    }

                    @Override
                    public void onPaySuccess() {
                        if (cashierDialog != null) {
                            // SMS payment success is reported to the cashier as state 0 with flags
                            // true, true; the SMS dialog itself is left to close itself.
                            cashierDialog.updatePayState(0, true, true);
                        }
                    }

                    @Override
                    public void onSwitchToUnion(String tn) {
                        // payMode = 2 routes the UnionPay result back to smsDialog instead of the
                        // cashier.
                        payMode = 2;
                        startUnionPay(tn);
                    }
                });
        smsDialog.setOrderId(orderId);
        smsDialog.setSmsMode(smsMode);
        smsDialog.show();
    }

    //广播接收器接收
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing happens while the activity is finishing, or when the intent or its action is
            // missing.
            if (isFinishing() || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (StringUtil.isEmpty(action)) {
                return;
            }
            // RequestDialog sends this action whenever a response carries ret == -1.
            if (action.equals("BASEACTIONEXIT")) {
                //清空本地数据，关闭对话框后重新登录
                PrefsUtil.clear(BaseActivity2.this);
                // Cashier, login and SMS dialogs are dismissed in that order before a new login
                // dialog replaces loginDialog.
                if (cashierDialog != null) {
                    cashierDialog.dismiss();
                }
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                if (smsDialog != null) {
                    smsDialog.dismiss();
                }
                showLoginDialog();
            }
        }
    };

    //进入当前的Activity就要注册广播接收器
    public void registerExitReceiver() {
        IntentFilter inf = new IntentFilter();
        inf.addAction("BASEACTIONEXIT");
        // Registered with LocalBroadcastManager, so only broadcasts sent through it within the
        // app, such as RequestDialog's, arrive here.
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, inf);
    }

    @Override
    protected void onDestroy() {
        // exitReceiver is set when the object is created and never set to null, so unregistering
        // here always matches the registration in onCreate.
        super.onDestroy();
        // 注销广播接收器
        if (exitReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
    }

}
