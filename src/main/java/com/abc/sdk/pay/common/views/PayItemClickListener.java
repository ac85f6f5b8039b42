/*
 * Forwards a grid tap to PayListView.selectCharge with the tapped entry, taken from the adapter,
 * and its position.
 */
package com.abc.sdk.pay.common.views;

import android.view.View;
import android.widget.AdapterView;

import com.abc.sdk.pay.common.entity.ChargeEntry;

class PayItemClickListener implements AdapterView.OnItemClickListener {
	final PayListView owner;

	PayItemClickListener(PayListView payListView) {
		this.owner = payListView;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		ChargeEntry charge = (ChargeEntry) parent.getAdapter().getItem(position);
		owner.selectCharge(charge, position);
	}

}
