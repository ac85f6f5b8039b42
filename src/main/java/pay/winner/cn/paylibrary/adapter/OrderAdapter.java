/*
 * Binds each PayItem to an order-detail row: a name, plus a content text whose size in sp and
 * color come from the item. An icon shows only when the item asks for it.
 */
package pay.winner.cn.paylibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import pay.winner.cn.paylibrary.bean.PayItem;
import pay.winner.cn.paylibrary.utils.MResource;

public class OrderAdapter extends BaseQuickAdapter<PayItem, BaseViewHolder> {

	public OrderAdapter(Context context, List<PayItem> data) {
		super(MResource.getIdByName(context, "layout", "pay_dialog_order_item"), data);
	}

	@Override
	protected void convert(BaseViewHolder helper, PayItem item) {
		helper.setText(MResource.getIdByName(mContext, "id", "payDOItemName"), item.getName());
		TextView contentTV = (TextView) helper.getView(MResource.getIdByName(mContext, "id",
				"payDOItemContent"));
		contentTV.setText(item.getContent());
		contentTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
		// getTextColor must return a form such as #RRGGBB.
		contentTV.setTextColor(Color.parseColor(item.getTextColor()));
		// Both branches set the icon's visibility, because a recycled row would otherwise keep the
		// previous item's state.
		if (item.isShowIcon()) {
			helper.setGone(MResource.getIdByName(mContext, "id", "payDOItemIV"), true);
		} else {
			helper.setGone(MResource.getIdByName(mContext, "id", "payDOItemIV"), false);
		}
	}

}
