package com.abc.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.abc.sdk.common.config.SdkConfig;
import com.abc.sdk.common.entity.SdkPrefs;
import com.abc.sdk.common.util.AmountChecker;
import com.abc.sdk.common.util.HttpUtil;
import com.abc.sdk.pay.common.entity.ChargeEntry;
import com.abc.sdk.pay.common.entity.Coupon;
import com.abc.sdk.pay.common.entity.CpPayment;
import com.abc.sdk.pay.common.entity.PayCallbackInfo;
import com.abc.sdk.pay.common.entity.PayChannel;
import com.abc.sdk.pay.common.entity.PayOption;
import com.abc.sdk.pay.common.entity.PayOrder;
import com.abc.sdk.pay.common.util.PayChannelUtil;
import com.abc.sdk.pay.common.util.PayRequestTask;
import com.abc.sdk.pay.common.util.ToastUtil;
import com.abc.sdk.pay.common.views.PayDetailView;
import com.abc.sdk.pay.common.views.PayDialog;
import com.abc.sdk.pay.common.views.PayListView;
import com.abc.sdk.pay.sms.entity.SmsChannel;
import com.abc.sdk.utils.ResUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay screen a game starts with the payment to make (a CpPayment in extra EXTRA_PAYMENT, by
 * startActivityForResult). It loads this payment's channels, coupons and help from the billing
 * server, lists the channels on the left and shows the chosen one's page on the right. When paid it
 * returns RESULT_OK with the PayCallbackInfo fields as extras statusCode, money and desc.
 */
public class PayActivity extends Activity {
    public static final String EXTRA_PAYMENT = "cppayment";

    public SmsChannel[] channelInfo;
    public ChargeEntry[] chargeLists;
    public CpPayment cppayment;
    public Coupon[] couponList;
    public String helpInfo;

    private ViewGroup leftLayout;
    private ViewGroup rightLayout;
    private PayDialog successDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "abc_pay_activity"));
        leftLayout = (ViewGroup) findViewById(ResUtil.getId(this, "abc_pay_left"));
        rightLayout = (ViewGroup) findViewById(ResUtil.getId(this, "abc_pay_right"));
        cppayment = (CpPayment) getIntent().getSerializableExtra(EXTRA_PAYMENT);
        new LoadTask().execute();
    }

    /** Shows view's page in the right pane, in place of the one there. */
    public void replaceRight(final PayBaseView view) {
        rightLayout.removeAllViews();
        rightLayout.addView(view.createView());
    }

    /**
     * Has the billing server pay the order; the answer goes to the page's submitPayment, or for
     * an operator option (page null) straight to the report and the game. The channel is the one
     * shown first next time.
     */
    public void pay(final PayOrder order, final PayChannel channel, final PayDetailView page) {
        PayChannelUtil.setLastChargeType(this, channel.chargeType);
        new PayTask(order, channel, page).execute();
    }

    /** Pays an operator denomination at face value; useCoupon (false from YysPayView) is not used. */
    public void startDoYysPay(final PayOption option, final int chargeType, final boolean useCoupon) {
        final int money = (int) option.amount;
        pay(new PayOrder(money, money, ""), new PayChannel(chargeType, "", ""), null);
    }

    /** The payment is made: the result is set for the game, which gets it when the success dialog is confirmed. */
    public void callback(final PayCallbackInfo info) {
        SdkPrefs.setPayAmount(this, AmountChecker.toAmount(String.valueOf(info.money)));
        setResult(RESULT_OK, new Intent().putExtra("statusCode", info.statusCode)
                .putExtra("money", info.money).putExtra("desc", info.desc));
        successDialog = new PayDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                successDialog.dismiss();
                finish();
            }
        });
        successDialog.show();
    }

    private String text(final String name) {
        return getString(ResUtil.getStringId(this, name));
    }

    private static JSONArray list(final JSONObject answer, final String name) {
        final JSONArray list = answer.optJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    /** Loads the channels, coupons and help of this payment, then shows the list. */
    private class LoadTask extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(final Void... params) {
            final Map<String, String> form = new HashMap<String, String>();
            form.put("money", String.valueOf(cppayment.getMoney()));
            form.put("extraInfo", cppayment.getExtraInfo());
            return HttpUtil.post(SdkConfig.payServerUrl + "/channels", form);
        }

        @Override
        protected void onPostExecute(final JSONObject answer) {
            if (answer == null) {
                ToastUtil.show(PayActivity.this, text("abc_netwrok_error"));
                finish();
                return;
            }
            final JSONArray charges = list(answer, "charges");
            chargeLists = new ChargeEntry[charges.length()];
            for (int i = 0; i < chargeLists.length; i++) {
                chargeLists[i] = new ChargeEntry(charges.optJSONObject(i));
            }
            final JSONArray coupons = list(answer, "coupons");
            couponList = new Coupon[coupons.length()];
            for (int i = 0; i < couponList.length; i++) {
                couponList[i] = new Coupon(coupons.optJSONObject(i));
            }
            helpInfo = answer.optString("helpInfo");
            leftLayout.addView(new PayListView(PayActivity.this).createView());
        }
    }

    /** Asks the billing server to pay an order, then hands on its answer. */
    private class PayTask extends AsyncTask<Void, Void, JSONObject> {
        private final PayOrder order;
        private final PayChannel channel;
        private final PayDetailView page;

        PayTask(final PayOrder order, final PayChannel channel, final PayDetailView page) {
            this.order = order;
            this.channel = channel;
            this.page = page;
        }

        @Override
        protected JSONObject doInBackground(final Void... params) {
            final Map<String, String> form = new HashMap<String, String>();
            form.put("chargeType", String.valueOf(channel.chargeType));
            form.put("money", String.valueOf(order.money));
            form.put("payMoney", String.valueOf(order.payMoney));
            form.put("couponId", order.couponId);
            form.put("cardNum", channel.cardNum);
            form.put("cardPwd", channel.cardPwd);
            return HttpUtil.post(SdkConfig.payServerUrl + "/pay", form);
        }

        @Override
        protected void onPostExecute(final JSONObject answer) {
            if (answer != null) {
                order.orderId = answer.optString("orderId");
                order.paid = answer.optBoolean("paid");
            }
            if (page != null) {
                page.submitPayment(order, channel, order.paid);
                return;
            }
            new PayRequestTask(PayActivity.this, order, channel).start();
            if (order.paid) {
                final PayCallbackInfo info = new PayCallbackInfo();
                info.money = order.money;
                info.desc = text("abc_pay_success_des");
                callback(info);
            } else {
                ToastUtil.show(PayActivity.this, text("abc_pay_fail"));
            }
        }
    }
}
