/*
 * Brings the floating control back from its tucked-away state on click: the icon layout becomes
 * visible, the hide image is made invisible, and showhideDragon then runs.
 */
package com.abc.sdk.login;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
    final FloatControlView dragonView;

    ControlClickListener(final FloatControlView view) {
        dragonView = view;
    }
    @Override
    public void onClick(final View v) {
        dragonView.dragonIconLayout.setVisibility(View.VISIBLE);
        dragonView.dragonHideImg.setVisibility(View.INVISIBLE);
        dragonView.showhideDragon();
    }
}
