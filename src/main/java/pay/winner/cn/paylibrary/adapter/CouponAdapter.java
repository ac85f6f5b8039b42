/*
 * Binds each PayItem to a coupon row, filling the money, subheading, name and time texts. It sets
 * a radio image that follows isSelected() and resolves every id by name through MResource.
 */
package pay.winner.cn.paylibrary.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import pay.winner.cn.paylibrary.bean.PayItem;
import pay.winner.cn.paylibrary.utils.MResource;

public class CouponAdapter extends BaseQuickAdapter<PayItem, BaseViewHolder> {
	public CouponAdapter(Context context, List<PayItem> data) {
		super(MResource.getIdByName(context, "layout", "pay_dialog_coupon_item"), data);
	}

	@Override
	protected void convert(BaseViewHolder helper, PayItem item) {
		helper.setText(MResource.getIdByName(mContext, "id", "payDCouponMoney"), item.getMoney());
		helper.setText(MResource.getIdByName(mContext, "id", "payDCouponSubheading"),
				item.getSubheading());
		helper.setText(MResource.getIdByName(mContext, "id", "payDCouponName"), item.getName());
		helper.setText(MResource.getIdByName(mContext, "id", "payDCouponTime"), item.getTime());
		// Selected items get pay_bg_radio_yes and others get pay_bg_radio_no; toggling the
		// selection is left to whoever owns the list.
		helper.setImageResource(
				MResource.getIdByName(mContext, "id", "payDCouponIV"),
				MResource.getIdByName(mContext, "mipmap",
						item.isSelected() ? "pay_bg_radio_yes" : "pay_bg_radio_no"));
		// pay_coupon_line shows only on the row at position 0.
		helper.setGone(MResource.getIdByName(mContext, "id", "pay_coupon_line"), helper.getPosition() == 0);
	}

}
