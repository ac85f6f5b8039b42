package com.abc.sdk.pay.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid the pay layouts use for channel lists.
 */
public class PayGridView extends GridView {
    public PayGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
