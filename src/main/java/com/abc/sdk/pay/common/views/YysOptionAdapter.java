/*
 * Turns each PayOption of YysPayView's charge into a button labelled with its whole amount and a
 * unit string; pressing a button calls the owner's startPay with that option.
 */
package com.abc.sdk.pay.common.views;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.abc.sdk.common.util.DensityUtil;
import com.abc.sdk.pay.common.entity.PayOption;
import com.abc.sdk.utils.ResUtil;

class YysOptionAdapter extends BaseAdapter {
	final YysPayView owner;

	YysOptionAdapter(YysPayView owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.charge.options.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.charge.options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayOption option = (PayOption) owner.charge.options.get(position);
		Button btn = null;
		// A recycled button keeps the layout params it was given when created; only a new button
		// gets them, and only in portrait, as full width by 35dp high.
		if (convertView != null) {
			btn = (Button) convertView;
		} else {
			btn = new Button(owner.payActivity.getBaseContext());
			if (owner.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, DensityUtil.dpToPx(owner.context, 35));
				btn.setLayoutParams(param);
			}
		}
		// Background, padding, text and listener are set on every call, so a recycled button takes
		// on its new option completely.
		btn.setBackgroundDrawable(owner.context.getResources().getDrawable(ResUtil.getDrawableId(owner.context, "abc_login_bt_s")));
		if (owner.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			btn.setPadding(DensityUtil.dpToPx(owner.context, 5), DensityUtil.dpToPx(owner.context, 5), DensityUtil.dpToPx(owner.context, 5), DensityUtil.dpToPx(owner.context, 5));
		}
		// The int cast drops any fraction, e.g. an amount of 30.5 is labelled 30 followed by the
		// unit string.
		int amount = (int) option.amount;
		btn.setText(amount + owner.context.getString(ResUtil.getStringId(owner.context, "abc_pay_unit_price")));
		btn.setTextColor(Color.WHITE);
		btn.setOnClickListener(new YysOptionClickListener(this, option));
		return btn;
	}
}
