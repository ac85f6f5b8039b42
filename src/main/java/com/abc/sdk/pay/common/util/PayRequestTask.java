/*
 * On construction, copies the order id, charge type, amounts, coupon, paid flag and the payment's
 * extra info into a form. When run as a thread, it posts that form to the billing server's /report
 * endpoint. A null reply only logs the order id; the report is not retried.
 */
package com.abc.sdk.pay.common.util;

import com.abc.sdk.common.config.SdkConfig;
import com.abc.sdk.common.util.HttpUtil;
import com.abc.sdk.common.util.LogUtil;
import com.abc.sdk.pay.PayActivity;
import com.abc.sdk.pay.common.entity.PayChannel;
import com.abc.sdk.pay.common.entity.PayOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an order and its outcome to the billing server, with the game's extra info, on its own
 * thread.
 */
public class PayRequestTask extends Thread {
    /**
     * Filled once in the constructor and only read in run, so later changes to the order are not
     * sent.
     */
    private final Map<String, String> params = new HashMap<String, String>();

    public PayRequestTask(final PayActivity activity, final PayOrder order, final PayChannel channel) {
        params.put("orderId", order.orderId);
        params.put("chargeType", String.valueOf(channel.chargeType));
        params.put("money", String.valueOf(order.money));
        params.put("payMoney", String.valueOf(order.payMoney));
        params.put("couponId", order.couponId);
        // The paid flag is sent as "true" or "false".
        params.put("paid", String.valueOf(order.paid));
        params.put("extraInfo", activity.cppayment.getExtraInfo());
    }

    @Override
    public void run() {
        // A null post result is taken as a failed report.
        if (HttpUtil.post(SdkConfig.payServerUrl + "/report", params) == null) {
            LogUtil.log("order " + params.get("orderId") + " not reported");
        }
    }
}
