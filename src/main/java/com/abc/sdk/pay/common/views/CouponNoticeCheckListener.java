/*
 * Stores the inverse of the checkbox in SdkPrefs: checking the box turns the coupon notice off for
 * later, and unchecking it turns the notice back on.
 */
package com.abc.sdk.pay.common.views;

import android.app.Activity;
import android.widget.CompoundButton;

import com.abc.sdk.common.entity.SdkPrefs;

/**
 * The coupon notice's "do not show again" box.
 */
class CouponNoticeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PayDialog dialog;
	final Activity activity;
	
	CouponNoticeCheckListener(PayDialog dialog, Activity context) {
		this.dialog = dialog;
		activity = context;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// 选择了不再提示
			SdkPrefs.setShowCouponNotice(activity, false);
		} else {
			SdkPrefs.setShowCouponNotice(activity, true);
		}
	}
}
