package com.abc.sdk.login.views;

import android.view.View;
import android.widget.ImageView;

/**
 * Marks a field's icon as selected while the field has the focus.
 */
class FocusIconListener implements View.OnFocusChangeListener {
    final ImageView icon;

    FocusIconListener(final ImageView iconParam) {
        icon = iconParam;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        icon.setSelected(hasFocus);
    }
}
