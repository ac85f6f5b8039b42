package com.abc.sdk.pay.common.views;

import android.text.Editable;
import android.text.TextWatcher;

import com.abc.sdk.common.util.AmountChecker;

/**
 * Keeps the coupon split in step with the amount typed: an amount that is not a whole positive
 * number counts as 0.
 */
public class MoneyTextWatcher implements TextWatcher {
    private final PayDetailView owner;

    public MoneyTextWatcher(final PayDetailView detailView) {
        owner = detailView;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (owner.selectedCoupon != null) {
            final String money = s.toString().trim();
            owner.updateCouponInfo(AmountChecker.isValidAmount(money) ? Integer.parseInt(money) : 0);
        }
    }
}
