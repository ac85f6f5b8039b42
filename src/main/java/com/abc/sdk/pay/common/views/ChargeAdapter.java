/*
 * Supplies one grid cell per ChargeEntry for PayListView's grid, each showing an icon chosen by
 * charge type, the entry's name, and a background that marks the cell whose position equals the
 * owner's selectedIndex. Each cell keeps a ChargeViewHolder in its view tag, so the layout lookups
 * run only when a cell is first inflated.
 */
package com.abc.sdk.pay.common.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.abc.sdk.pay.common.entity.ChargeEntry;
import com.abc.sdk.utils.ResUtil;

/**
 * 首页支付渠道GridView的适配器
 * 
 *
 */
class ChargeAdapter extends BaseAdapter {
	/**
	 * Gives access to payActivity for inflation and resource lookup, and to selectedIndex for the
	 * highlight.
	 */
	final PayListView owner;
	private ChargeEntry[] charges;

	public ChargeAdapter(PayListView listView, ChargeEntry[] charges) {
		super();
		this.owner = listView;
		this.charges = charges;
	}
	
	@Override
	public int getCount() {
		return charges.length;
	}

	@Override
	public Object getItem(int position) {
		return charges[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override	
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ChargeViewHolder holder = null;
		// A null convertView means there is no cell to recycle, so the layout is inflated, the
		// icon and label are found once, and a holder is kept as the tag; later calls take the
		// holder back from the tag.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(owner.payActivity);
			view = inflater.inflate(ResUtil.getLayoutId(owner.payActivity, "abc_pay_paylist_adaper"), null);
			holder = new ChargeViewHolder(owner);
			holder.container = (LinearLayout) view;
			holder.icon = (ImageView) holder.container.findViewById(ResUtil.getId(owner.payActivity, "abc_pay_paylist_iv"));
			holder.label = (TextView) holder.container.findViewById(ResUtil.getId(owner.payActivity, "abc_pay_paylist_tv"));
			view.setTag(holder);
		} else {
			holder = (ChargeViewHolder) view.getTag();
		}
		
		ChargeEntry charge = charges[position];
		// Both branches set a background, so a recycled cell that was highlighted is reset when
		// its new position is not the selected one; a selectedIndex of -1 highlights nothing.
		if (owner.selectedIndex == position) {
			holder.container.setBackgroundResource(ResUtil.getDrawableId(owner.payActivity, "abc_paylist_sel_bg"));
		} else {
			holder.container.setBackgroundResource(ResUtil.getDrawableId(owner.payActivity, "abc_paylist_bg"));
		}
		
		// Several charge types share one icon, e.g. 15 and 224 get one drawable and 22, 23, 222
		// and 223 another; PayListView.selectCharge groups these same types onto one page each.
		switch (charge.getChargeType()) {
		case 3:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(owner.payActivity, "abc_yidong"));
			break;
		case 6:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(owner.payActivity, "abc_liantong"));
			break;
		case 7:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(owner.payActivity, "abc_zycard"));
			break;
		case 13:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(owner.payActivity, "abc_zhifubao"));
			break;
		case 15:
		case 224:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(owner.payActivity, "abc_yinlian"));
			break;
		case 21:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(owner.payActivity, "abc_kuai"));
			break;
		case 22:
		case 23:
		case 222:
		case 223:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(owner.payActivity, "abc_weixin_icon"));
			break;
		case 14:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(owner.payActivity, "abc_caifutong"));
			break;
		case 80:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(owner.payActivity, "abc_jd_icon"));
			break;
		case 70:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(owner.payActivity, "abc_qq_icon"));
			break;
		case 81:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(owner.payActivity, "abc_thpay"));
			break;
		default:
			// A recycled row may still carry another channel's icon.
			holder.icon.setBackgroundResource(0);
			break;
		}//switch
		// The label is set on every call, recycled or not, so a reused cell never keeps the
		// previous entry's name.
		holder.label.setText(charge.getName());
		return view;
	}
}
