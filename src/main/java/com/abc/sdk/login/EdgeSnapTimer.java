/*
 * Snaps the floating control to a screen edge when a countdown ends. Ticks do nothing. On finish,
 * the hide image replaces the icon layout and the container moves to the left or right edge at the
 * stored target y.
 */
package com.abc.sdk.login;

import android.os.CountDownTimer;
import android.view.View;

import com.abc.sdk.common.util.LogUtil;

class EdgeSnapTimer extends CountDownTimer {
    final FloatControlView dragonView;
    final int targetX;
    final int targetY;

    EdgeSnapTimer(final FloatControlView view, final long millisInFuture,
            final long countDownInterval, final int x, final int y) {
        super(millisInFuture, countDownInterval);
        dragonView = view;
        targetX = x;
        targetY = y;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        dragonView.dragonHideImg.setVisibility(View.VISIBLE);
        dragonView.dragonIconLayout.setVisibility(View.INVISIBLE);
        int snapX = 0;

        // A target right of the window center goes to windowWidth minus the hide image width, and
        // any other target goes to x 0. With windowWidth 1080, targetX 700 and a 40 px image, x
        // becomes 1040.
        if (targetX > dragonView.windowWidth / 2) {
            snapX = dragonView.windowWidth - dragonView.dragonHideImg.getWidth();
        }
        dragonView.layoutParams.x = snapX;
        dragonView.layoutParams.y = targetY;
        dragonView.container.setLayoutParams(dragonView.layoutParams);

        LogUtil.print("postion is ================> " + "x="
                + dragonView.layoutParams.x + "; " + "y=" + dragonView.layoutParams.y);
        dragonView.container.invalidate();
    }

}
