/*
 * Shows a list of coupons in a titleless dialog with a transparent background, using CouponAdapter
 * for rows and CouponItemClickListener for taps; the tap handler stores the position in
 * selectedIndex, dismisses the dialog and hands the Coupon to the supplied CouponSelectListener.
 * The grid is found by the same id the amount dialog uses, looked up in the coupon layout.
 */
package com.abc.sdk.pay.common.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.abc.sdk.common.util.DensityUtil;
import com.abc.sdk.utils.ResUtil;

import java.util.List;

public class CouponDialog extends Dialog {
    Context context;
    int selectedIndex;

    public CouponDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CouponDialog(Context context, List couponList, CouponSelectListener listener) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int layoutId = ResUtil.getLayoutId(context,"abc_pay_coupon_dialog");
        setContentView(layoutId);
        setCanceledOnTouchOutside(true);
        GridView grid = (GridView) this.findViewById(ResUtil.getId(context, "abc_pay_amount_select"));
        grid.setAdapter(new CouponAdapter(this, couponList));
        grid.setOnItemClickListener(new CouponItemClickListener(this, listener));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onAttachedToWindow() {
        Window dialogWindow = this.getWindow();
        View decorView = dialogWindow.getDecorView();
        // Pads the window's decor view by 40dp at top and bottom once attached, so the dialog
        // content sits that far in from its window's edges.
        decorView.setPadding(0, DensityUtil.dpToPx(context, 40), 0,
                DensityUtil.dpToPx(context, 40));
        super.onAttachedToWindow();
    }
}
