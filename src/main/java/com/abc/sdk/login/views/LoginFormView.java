package com.abc.sdk.login.views;

import com.abc.sdk.common.entity.BaseActivity;
import com.abc.sdk.common.view.BaseView;

/**
 * A login form page driven by the title bar: its confirm button submits the form, its back
 * button leaves it.
 */
public abstract class LoginFormView extends BaseView {

    protected LoginFormView(final BaseActivity activity, final int layoutResId) {
        super(activity, layoutResId);
    }

    public abstract void onBackClick();

    public abstract void onConfirmClick();
}
