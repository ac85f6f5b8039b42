/*
 * Dispatches clicks on the pay detail screen by comparing the view's id with ids resolved by name
 * on each click: the user-service link opens WebViewActivity with the stored user service URL and
 * the payment's extra info, the coupon icon opens the coupon picker, the amount icon the amount
 * picker; other views are ignored.
 */
package com.abc.sdk.pay.common.views;

import android.view.View;

import com.abc.sdk.common.entity.SdkPrefs;
import com.abc.sdk.pay.WebViewActivity;
import com.abc.sdk.utils.ResUtil;

class PayClickListener implements View.OnClickListener {
    final PayDetailView owner;

    PayClickListener(PayDetailView detailView) {
        owner = detailView;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ResUtil.getId(owner.activity,
                "abc_paydetail_userservice_tv")) {
            String userServiceUrl = SdkPrefs.getUserServiceUrl(owner.activity.getBaseContext());
            WebViewActivity.start(owner.activity, null, 0, userServiceUrl, owner
                    .cpPayment.getExtraInfo());
        } else if (viewId == ResUtil.getId(owner.activity, "abc_pay_chargecoupon")) {
            owner.showCouponDialog();
        } else if (viewId == ResUtil.getId(owner.activity, "abc_pay_chargemoney")) {
            owner.showAmountDialog();
        }
    }
}
