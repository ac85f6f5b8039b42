package com.abc.sdk.pay;

import android.view.View;

/**
 * A part of the pay screen: the channel list, the help text or a channel's page. It builds its
 * view once in createView.
 */
public abstract class PayBaseView {
    public abstract View createView();

    /** Shows the data again; nothing to do by default. */
    public void refresh() {
    }

    /** Fills in data once the views are built; nothing to do by default. */
    public void initData() {
    }
}
