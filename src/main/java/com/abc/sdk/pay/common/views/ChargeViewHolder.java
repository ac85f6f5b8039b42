/*
 * Caches the icon, label and root layout of one charge cell so ChargeAdapter can skip repeated
 * view lookups.
 */
package com.abc.sdk.pay.common.views;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ChargeViewHolder {
	final PayListView owner;
	public TextView label;
	public LinearLayout container;
	public ImageView icon;
	ChargeViewHolder(PayListView v) {
		owner = v;
	}
}
