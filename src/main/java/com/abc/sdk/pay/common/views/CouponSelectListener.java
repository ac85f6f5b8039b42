/*
 * Callback receiving the coupon chosen in CouponDialog.
 */
package com.abc.sdk.pay.common.views;

import com.abc.sdk.pay.common.entity.Coupon;

public interface CouponSelectListener {
    public void onCouponSelected(Coupon coupon);
}
