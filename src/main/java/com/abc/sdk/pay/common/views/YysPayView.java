/*
 * Shows the pay page for one charge type as a grid of fixed amounts, with an optional help note
 * above it. createView inflates the layout, finds the matching charge in payActivity.chargeLists
 * and only then binds the views, because bindViews reads charge. A tapped amount comes back
 * through startPay, which hands the option and this view's charge type to
 * PayActivity.startDoYysPay.
 */
package com.abc.sdk.pay.common.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.abc.sdk.pay.PayActivity;
import com.abc.sdk.pay.PayBaseView;
import com.abc.sdk.pay.common.entity.ChargeEntry;
import com.abc.sdk.pay.common.entity.PayOption;
import com.abc.sdk.utils.ResUtil;

/**
 * 按面额选择的支付界面
 * 
 *
 */
public class YysPayView extends PayBaseView {
	protected PayActivity payActivity;
	protected View contentView;
	protected Context context;
	private int chargeType = 0;
	private RelativeLayout reminderLayout = null;
	private TextView helpText = null;

	
	private GridView optionGrid;
	ChargeEntry charge;
	
	protected Dialog dialog = null;

	public YysPayView(PayActivity payActivity, int chargeType) {
		this.payActivity = payActivity;
		this.chargeType = chargeType;
		context = this.payActivity.getBaseContext();
	}

	private void bindViews() {
		reminderLayout = (RelativeLayout) contentView.findViewById(ResUtil.getId(payActivity, "abc_yyspay_reminder"));
		helpText = (TextView) contentView.findViewById(ResUtil.getId(payActivity, "abc_yys_help_info"));
		// The reminder area is shown only for help text that is neither null nor empty, rendered
		// as HTML; otherwise it is removed from the layout.
		if (charge != null && charge.getHelpInfo() != null && !"".equals(charge.getHelpInfo())) {
			reminderLayout.setVisibility(View.VISIBLE);
			helpText.setText(Html.fromHtml(charge.getHelpInfo()));
		} else {
			reminderLayout.setVisibility(View.GONE);
		}
		
		optionGrid = (GridView) contentView.findViewById(ResUtil.getId(payActivity, "abc_yys_options_gv"));
		optionGrid.setAdapter(new YysOptionAdapter(this));
	}

	@Override
	public View createView() {
		contentView = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(payActivity, "abc_yys_pay"), null);
		// Takes the first entry with the matching type; if none matches, charge stays null.
		for (ChargeEntry chargeEntry : this.payActivity.chargeLists) {
			if(chargeEntry.getChargeType() == chargeType){
				charge = chargeEntry;
				break;
			}
		}
		bindViews();
		return contentView;
	}

	void startPay(PayOption option) {
		payActivity.startDoYysPay(option, chargeType, false);
	}
	
	@Override
	public void refresh() {
		
	}
}
