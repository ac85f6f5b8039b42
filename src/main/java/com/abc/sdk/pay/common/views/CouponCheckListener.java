/*
 * Reacts to the use-coupon checkbox: checking picks the first coupon in the activity's list and
 * shows the coupon info and picker, while unchecking clears the selection, so getPayMoney falls
 * back to the typed amount, and hides both.
 */
package com.abc.sdk.pay.common.views;

import android.view.View;
import android.widget.CompoundButton;

class CouponCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayDetailView owner;

    CouponCheckListener(PayDetailView detailView) {
        owner = detailView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.selectedCoupon = owner.activity.couponList[0];
            owner.couponInfoText.setVisibility(View.VISIBLE);
            owner.couponLayout.setVisibility(View.VISIBLE);
        } else {
            owner.selectedCoupon = null;
            owner.couponInfoText.setVisibility(View.GONE);
            owner.couponLayout.setVisibility(View.GONE);
        }
    }
}
