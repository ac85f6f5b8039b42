/*
 * Handles a tap in the amount grid: records the position on the dialog, dismisses it, then copies
 * the tapped item's text into the anchor view, which must be a TextView such as the amount field.
 */
package com.abc.sdk.pay.common.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class AmountItemClickListener implements AdapterView.OnItemClickListener {
    final AmountDialog dialog;
    final View anchorView;

    AmountItemClickListener(AmountDialog dialog, View view) {
        this.dialog = dialog;
        this.anchorView = view;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        dialog.selectedIndex = position;
        dialog.dismiss();
        ((TextView)anchorView).setText(parent.getAdapter().getItem(position).toString());
    }
}
