package com.abc.sdk.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.abc.sdk.utils.ResUtil;

/**
 * The menu of the float control, docked beside it; its entry opens the account centre.
 */
class FloatMenuView extends FrameLayout implements View.OnClickListener {
    /** Carries the left or right docked background. */
    final View dragonBg;
    int menuWidth;

    FloatMenuView(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "abc_float_menu_view"), this, true);
        dragonBg = findViewById(ResUtil.getId(context, "abc_float_menu_bg"));
        findViewById(ResUtil.getId(context, "abc_float_menu_account")).setOnClickListener(this);
    }

    /** Measures the menu at its natural size into menuWidth. */
    void measureMenuWidth() {
        final int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        menuWidth = getMeasuredWidth();
    }

    @Override
    public void onClick(final View v) {
        ManagementCenterActivity.start(getContext());
    }
}
