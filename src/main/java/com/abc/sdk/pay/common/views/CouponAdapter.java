/*
 * Backs the coupon picker grid in CouponDialog: each row shows one Coupon's amount with 元, its
 * name, and a validity line built from a string resource plus begin and end times joined by a
 * hyphen. Rows are inflated from a named layout via ResUtil using the owning dialog's context.
 */
package com.abc.sdk.pay.common.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.abc.sdk.common.util.DensityUtil;
import com.abc.sdk.pay.common.entity.Coupon;
import com.abc.sdk.utils.ResUtil;

import java.util.List;

class CouponAdapter extends BaseAdapter {
    private List coupons;
    final CouponDialog dialog;

    public CouponAdapter(CouponDialog owner, List lists) {
        super();
        dialog = owner;
        coupons = lists;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when present; list items must be Coupon objects for the casts
        // below.
        if (view == null) {
            view = LayoutInflater.from(this.dialog.context).inflate(ResUtil.getLayoutId(
                    this.dialog.context, "abc_pay_coupon_adaper"), null);
        }
        ((TextView)view.findViewById(ResUtil.getId(this.dialog.context,
                "abc_coupon_amount_tv"))).setText(((Coupon)coupons.get(position)).getAmount()
                + "元");
        ((TextView)view.findViewById(ResUtil.getId(this.dialog.context,
                "abc_couponname_tv"))).setText(((Coupon)coupons.get(position)).getName());
        ((TextView)view.findViewById(ResUtil.getId(this.dialog.context,
                "abc_coupontime_tv"))).setText(this.dialog.context.getResources().getString(ResUtil
                .getStringId(this.dialog.context, "abc_coupon_indate"))
                + ((Coupon)coupons.get(position)).getBegin_time()
                + "-"
                + ((Coupon)coupons.get(position)).getEnd_time());
        // Rows are inflated with a null parent, so any height from the layout XML is not applied;
        // a fixed 55dp height at full width is set here instead.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(this.dialog.context, 55)));
        return view;
    }
}
