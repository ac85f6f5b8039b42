/*
 * Applies a coupon picked in CouponDialog to the pay detail screen.
 */
package com.abc.sdk.pay.common.views;

import com.abc.sdk.common.util.AmountChecker;
import com.abc.sdk.pay.common.entity.Coupon;
import com.abc.sdk.utils.ResUtil;

class PayCouponSelectListener implements CouponSelectListener {
    final PayDetailView owner;

    PayCouponSelectListener(PayDetailView detailView) {
        owner = detailView;
    }

    @Override
    public void onCouponSelected(Coupon coupon) {
        // A real coupon becomes the selection, is drawn into the coupon field, and the discount
        // info is recomputed, which also refreshes remainMoney.
        if (coupon != null) {
            owner.selectedCoupon = coupon;
            owner.applyCoupon(owner.selectedCoupon);
            // As in MoneyTextWatcher, an amount that is not a whole positive number counts as 0.
            final String money = owner.moneyEdit.getText().toString().trim();
            owner.updateCouponInfo(AmountChecker.isValidAmount(money) ? Integer.parseInt(money) : 0);
        } else {
            // Without a coupon the field shows the not-used text; getPayMoney then returns the
            // typed amount.
            owner.selectedCoupon = null;
            owner.couponEdit.setText(owner.activity.getResources().getString(ResUtil
                    .getStringId(owner.activity, "abc_coupon_no_use")));
        }
    }
}
