/*
 * Holds one option, so a press on its button starts payment for exactly that option through the
 * adapter's owner view.
 */
package com.abc.sdk.pay.common.views;

import android.view.View;

import com.abc.sdk.pay.common.entity.PayOption;

class YysOptionClickListener implements View.OnClickListener {
	final YysOptionAdapter adapter;
	final PayOption option;
	YysOptionClickListener(YysOptionAdapter adapter, PayOption option) {
		this.adapter = adapter;
		this.option = option;
	}

	@Override
	public void onClick(View v) {
		adapter.owner.startPay(option);
	}
}
