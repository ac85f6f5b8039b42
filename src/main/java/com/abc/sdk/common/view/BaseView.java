package com.abc.sdk.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.abc.sdk.common.dialog.BasePage;

/**
 * A page of a BaseActivity: it inflates its layout into itself and handles its own clicks.
 */
public abstract class BaseView extends LinearLayout implements View.OnClickListener, BasePage {
    protected boolean cancelled = false;

    public BaseView(final Context context, final int layoutResId) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(layoutResId, this, true);
    }

    /** Stops the page's running request; pages with a request override it. */
    public void cancelRequest(final boolean mayInterrupt) {
    }

    @Override
    public void setCancelled(final boolean cancelled) {
        this.cancelled = cancelled;
        if (cancelled) {
            cancelRequest(true);
        }
    }
}
