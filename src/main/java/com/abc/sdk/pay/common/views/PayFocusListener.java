/*
 * Swaps the icon beside a pay detail input when that input gains or loses focus: each branch
 * matches the view id, resolved by name through ResUtil on every call, and sets the icon's
 * background to the selected drawable on focus and the plain one on blur. PayDetailView shares one
 * instance across the card number, card password and amount fields.
 */
package com.abc.sdk.pay.common.views;

import android.view.View;

import com.abc.sdk.utils.ResUtil;

class PayFocusListener implements View.OnFocusChangeListener {
    final PayDetailView owner;

    PayFocusListener(PayDetailView detailView) {
        owner = detailView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int viewId = view.getId();
        // These ids are resolved at runtime rather than being compile-time constants, so the
        // branches use an if-else chain instead of a switch.
        if (viewId == ResUtil.getId(owner.activity, "abc_paydetail_cardnum")) {
            if (hasFocus) {
                owner.cardNumImg.setBackgroundDrawable(owner.activity.getResources().getDrawable
                        (ResUtil.getDrawableId(owner.activity, "abc_pay_card_sel")));
            } else {
                owner.cardNumImg.setBackgroundDrawable(owner.activity.getResources().getDrawable
                        (ResUtil.getDrawableId(owner.activity, "abc_pay_card")));
            }
        } else if (viewId == ResUtil.getId(owner.activity, "abc_paydetail_cardpwd")) {
            if (hasFocus) {
                owner.cardPwdImg.setBackgroundDrawable(owner.activity.getResources().getDrawable
                        (ResUtil.getDrawableId(owner.activity, "abc_img_lock_sel")));
            } else {
                owner.cardPwdImg.setBackgroundDrawable(owner.activity.getResources().getDrawable
                        (ResUtil.getDrawableId(owner.activity, "abc_img_lock")));
            }
        } else if (viewId == ResUtil.getId(owner.activity, "abc_paydetail_money")) {
            // The amount icon uses the same selected drawable that applyCoupon scales into the
            // coupon field.
            if (hasFocus) {
                owner.moneyImg.setBackgroundDrawable(owner.activity.getResources().getDrawable
                        (ResUtil.getDrawableId(owner.activity, "abc_pay_money_bg_sel")));
            } else {
                owner.moneyImg.setBackgroundDrawable(owner.activity.getResources().getDrawable
                        (ResUtil.getDrawableId(owner.activity, "abc_pay_money_bg")));
            }
        } else if (viewId == ResUtil.getId(owner.activity, "abc_paydetail_coupon")) {
            if (hasFocus) {
                owner.couponImg.setBackgroundDrawable(owner.activity.getResources().getDrawable
                        (ResUtil.getDrawableId(owner.activity, "abc_pay_coupon_bg_sel")));
            } else {
                owner.couponImg.setBackgroundDrawable(owner.activity.getResources().getDrawable
                        (ResUtil.getDrawableId(owner.activity, "abc_pay_coupon_bg")));
            }
        }

    }
}
