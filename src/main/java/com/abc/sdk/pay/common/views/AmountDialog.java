/*
 * Builds a titleless picker dialog with a transparent background whose grid lists the given
 * amounts through AmountAdapter; a tap goes to AmountItemClickListener, which stores the tapped
 * position in selectedIndex, closes the dialog and writes the value into the target view.
 */
package com.abc.sdk.pay.common.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.abc.sdk.utils.ResUtil;

import java.util.List;

public class AmountDialog extends Dialog {
    Context context;
    int selectedIndex;

    public AmountDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AmountDialog(Context context, List itemList, View targetView) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(ResUtil.getLayoutId(context, "abc_pay_amount_dialog"));
        setCanceledOnTouchOutside(true);
        GridView grid = (GridView) findViewById(ResUtil.getId(context, "abc_pay_amount_select"));
        int count = itemList.size();
        // Columns are capped at three: 2 items give 2 columns, 5 items give 3 columns in two rows.
        if (count < 3) {
            grid.setNumColumns(count);
        } else {
            grid.setNumColumns(3);
        }
        grid.setAdapter(new AmountAdapter(this, itemList));
        grid.setOnItemClickListener(new AmountItemClickListener(this, targetView));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

}
