/*
 * Binds each PayItem to a row of the pay_dialog_add_card layout, resolving every layout, view,
 * color and image by name through MResource. A row shows the name in a fixed color, a selected or
 * unselected circle, and an unbind control. Clicks on the unbind control go to the adapter's
 * child-click listener.
 */
package pay.winner.cn.paylibrary.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import pay.winner.cn.paylibrary.bean.PayItem;
import pay.winner.cn.paylibrary.utils.MResource;

public class CardAdapter extends BaseQuickAdapter<PayItem, BaseViewHolder> {

	public CardAdapter(Context context, List<PayItem> data) {
		super(MResource.getIdByName(context, "layout", "pay_dialog_add_card"), data);
	}

	@Override
	protected void convert(BaseViewHolder helper, PayItem item) {
		helper.setText(MResource.getIdByName(mContext, "id", "payDCardName"), item.getName());
		helper.setTextColor(MResource.getIdByName(mContext, "id", "payDCardName"), mContext
				.getResources().getColor(
						MResource.getIdByName(mContext, "color", "pay_color_333333")));
		// The circle image follows isSelected(). The adapter only draws the state, so the caller
		// must update the item and refresh the row.
		helper.setImageResource(MResource.getIdByName(mContext, "id", "payDCardIVOne"), MResource
				.getIdByName(mContext, "mipmap", item.isSelected() ? "pay_dialog_circle_yes"
						: "pay_dialog_circle_no"));
		// In BaseViewHolder, setGone(id, true) makes the view visible, so the circle shows and
		// payDCardIV is hidden.
		helper.setGone(MResource.getIdByName(mContext, "id", "payDCardIVOne"), true);
		helper.setGone(MResource.getIdByName(mContext, "id", "payDCardIV"), false);
		// The unbind view is hidden for entries whose name contains "支付".
		helper.setGone(MResource.getIdByName(mContext, "id", "payDCardUnbind"),
				!item.getName().contains("支付"));
		helper.addOnClickListener(MResource.getIdByName(mContext, "id", "payDCardUnbind"));
	}

}
