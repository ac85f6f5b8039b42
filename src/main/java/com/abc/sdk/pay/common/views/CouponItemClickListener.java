/*
 * Handles a tap in the coupon grid: records the position on the dialog, dismisses it, then passes
 * the tapped Coupon, read back from the grid's adapter, to the select listener.
 */
package com.abc.sdk.pay.common.views;

import android.view.View;
import android.widget.AdapterView;

import com.abc.sdk.pay.common.entity.Coupon;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CouponDialog dialog;
    final CouponSelectListener listener;

    CouponItemClickListener(CouponDialog dialog, CouponSelectListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        dialog.selectedIndex = position;
        dialog.dismiss();
        listener.onCouponSelected((Coupon)parent.getAdapter().getItem(position));
    }
}
