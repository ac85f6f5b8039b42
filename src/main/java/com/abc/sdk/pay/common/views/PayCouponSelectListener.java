package com.abc.sdk.pay.common.views;

import com.abc.sdk.pay.common.entity.Coupon;
import com.abc.sdk.utils.ResUtil;

/**
 * Applies the picked coupon and recomputes the split, or clears the selection on null.
 */
class PayCouponSelectListener implements CouponSelectListener {
    final PayDetailView owner;

    PayCouponSelectListener(PayDetailView detailView) {
        owner = detailView;
    }

    @Override
    public void onCouponSelected(Coupon coupon) {
        if (coupon != null) {
            owner.selectedCoupon = coupon;
            owner.applyCoupon(owner.selectedCoupon);
            // The amount text must parse as a plain integer.
            owner.updateCouponInfo(Integer.parseInt(owner.moneyEdit.getText().toString().trim()));
        } else {
            // remainMoney keeps its old value, but getPayMoney ignores it while nothing is
            // selected.
            owner.selectedCoupon = null;
            owner.couponEdit.setText(owner.activity.getResources().getString(ResUtil
                    .getStringId(owner.activity, "abc_coupon_no_use")));
        }
    }
}
