/*
 * Shows the grid of payment channels from payActivity.chargeLists and replaces PayActivity's
 * right-hand area with a page for the chosen channel. createView inflates the layout and calls
 * refresh, which builds a new ChargeAdapter, wires PayItemClickListener and restores the last used
 * channel. A tap then goes through selectCharge, which records selectedIndex and repaints the
 * grid. When no entry matches the last type, a help view is shown instead.
 */
package com.abc.sdk.pay.common.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.abc.sdk.pay.PayActivity;
import com.abc.sdk.pay.PayBaseView;
import com.abc.sdk.pay.alipay.AlipayPage;
import com.abc.sdk.pay.card.TelecomCardPage;
import com.abc.sdk.pay.qq.QqPayPage;
import com.abc.sdk.pay.common.util.PayChannelUtil;
import com.abc.sdk.pay.common.entity.ChargeEntry;
import com.abc.sdk.pay.caifutong.CaifutongPage;
import com.abc.sdk.pay.thpay.ThPayPage;
import com.abc.sdk.pay.unionpay.UnionPayPage;
import com.abc.sdk.pay.quickpay.QuickPayPage;
import com.abc.sdk.pay.weixin.WeixinPayPage;
import com.abc.sdk.utils.ResUtil;

/**
 * 支付界面的主界面
 *
 */
public class PayListView extends PayBaseView {
	PayActivity payActivity;
	View contentView;
	PayGridView gridView;
	ChargeAdapter adapter;
	/**
	 * -1 means no cell is highlighted; ChargeAdapter compares each position against this value.
	 */
	int selectedIndex = -1;
	private AdapterView.OnItemClickListener itemClickListener = new PayItemClickListener(this);

	public PayListView(PayActivity payActivity) {
		this.payActivity = payActivity;
	}
	

	/**
	 * A type not listed in the switch opens no page, yet the index is still stored and the grid
	 * repainted; adapter must already be set, so this only works after refresh.
	 */
	final void selectCharge(ChargeEntry charge, int index) {
		int chargeType = charge.getChargeType();
		switch(chargeType) {
		case 13:
			AlipayPage alipayPage = new AlipayPage(payActivity, chargeType);
			payActivity.replaceRight(alipayPage);
			break;
			
		case 15:
		case 224:
			UnionPayPage unionPage = new UnionPayPage(payActivity, chargeType);
			payActivity.replaceRight(unionPage);
			break;
			
		case 14:
			CaifutongPage caifutongpage = new CaifutongPage(payActivity, chargeType);
			payActivity.replaceRight(caifutongpage);
			break;
			
		case 21:
			QuickPayPage kuaiPage = new QuickPayPage(payActivity, chargeType);
			payActivity.replaceRight(kuaiPage);
			break;
	
		case 22:
		case 23:
		case 222:
		case 223:
			WeixinPayPage weixiPage = new WeixinPayPage(payActivity, chargeType);
			payActivity.replaceRight(weixiPage);
			break;
	
		case 3:
		case 6:
		case 7:
			TelecomCardPage telecomCardPage = new TelecomCardPage(payActivity, chargeType);
			payActivity.replaceRight(telecomCardPage);
			break;
			
		case 70:
			QqPayPage qqPage = new QqPayPage(payActivity, chargeType);
			payActivity.replaceRight(qqPage);
			break;
			
		case 81:
			ThPayPage thPage = new ThPayPage(payActivity, chargeType);
			payActivity.replaceRight(thPage);
			break;

		case 25:
		case 26:
		case 28:
			YysPayView yysView = new YysPayView(payActivity, chargeType);
			payActivity.replaceRight(yysView);
			break;
		}

		selectedIndex = index;
		// Invalidating makes the grid redraw its cells, so both the old and the new highlight
		// update.
		adapter.notifyDataSetInvalidated();
	}
	
	

	@Override
	public View createView() {
		LayoutInflater inflater = LayoutInflater.from(payActivity);
		contentView = inflater.inflate(ResUtil.getLayoutId(payActivity, "abc_pay_paylist_view"), null);
		gridView = (PayGridView) contentView.findViewById(ResUtil.getId(payActivity, "abc_paylist"));
		// refresh uses gridView, so it has to run after the lookup above.
		refresh();
		return contentView;
	}
	
	@Override
	public void refresh() {
		adapter = new ChargeAdapter(this, payActivity.chargeLists);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		// Runs after the adapter is set because it reads entries through adapter, and selectCharge
		// calls notifyDataSetInvalidated on it.
		restoreSelection();
	}
	
	public void restoreSelection() {
		ChargeEntry charge = null;
		int chargeType = PayChannelUtil.getLastChargeType(payActivity);
		int restoreIndex = -1;
		// The loop has no break, so if several entries share the last type the final match wins;
		// e.g. matches at 1 and 4 restore index 4.
		for (int i = 0; i < adapter.getCount(); i++) {
			ChargeEntry entry = (ChargeEntry) adapter.getItem(i);
			if(chargeType == entry.getChargeType()){
				charge = entry;
				restoreIndex = i;
			}
		}
		if(charge!=null&&restoreIndex!=-1){//显示上次选择的渠道界面
			selectCharge(charge, restoreIndex);
		} else {//显示帮助
			PayHelpView helpView= new PayHelpView(payActivity);
			payActivity.replaceRight(helpView);
		}
	}
}
