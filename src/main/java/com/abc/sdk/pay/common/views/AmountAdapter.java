/*
 * Supplies amount strings to the picker grid of AmountDialog: each cell is inflated from a layout
 * found by name through ResUtil and shows its item followed by 元. The owning dialog's context
 * drives inflation and lookups, and item ids are simply positions.
 */
package com.abc.sdk.pay.common.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.abc.sdk.utils.ResUtil;

import java.util.List;

class AmountAdapter extends BaseAdapter {
    private List items;
    final AmountDialog dialog;

    public AmountAdapter(AmountDialog owner, List strings) {
        super();
        dialog = owner;
        items = strings;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflates only when the grid offers no recycled cell; items must be Strings for the cast
        // below.
        if (view == null) {
            view = LayoutInflater.from(this.dialog.context).inflate(ResUtil.getLayoutId(
                    this.dialog.context, "abc_pay_amount_adaper"), null);
        }
        ((TextView)view.findViewById(ResUtil.getId(this.dialog.context,
                "abc_pay_amount_tv"))).setText((String) items.get(position)
                + "元");
        return view;
    }
}
