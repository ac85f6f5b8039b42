/*
 * Tucks the floating icon away when a countdown ends. The float and dragon flags must both be
 * enabled and FloatConfig must not be locked. If so, it marks the view hidden, swaps the icon
 * layout for the hide image, and pushes the window to an edge.
 */
package com.abc.sdk.login;

import android.os.CountDownTimer;
import android.view.View;

import com.abc.sdk.common.util.DensityUtil;
import com.abc.sdk.utils.ResUtil;

class FloatHideTimer extends CountDownTimer {

    final FloatView floatView;

    FloatHideTimer(final FloatView view, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        floatView = view;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (!floatView.isFloatEnabled || !floatView.isDragonEnabled || FloatConfig.isLocked) {
            return;
        }
        floatView.isHidden = true;

        floatView.dragonIconLayout.setVisibility(View.GONE);
        floatView.dragonHideImg.setVisibility(View.VISIBLE);
        floatView.updateDragonVisibility();

        // Tuck the icon half out of sight at the nearer screen edge
        if (floatView.layoutParams.x > floatView.screenWidth / 2) {
            floatView.dragonHideImg.setBackgroundResource(
                    ResUtil.getDrawableId(floatView.getContext(),
                            "abc_dragon_img_hide_left"));
            // iconSize is converted from dp to pixels and halved, and x is set that far in from
            // the right edge. With a 1080 px screen and a 60 px icon, x is 1050.
            floatView.layoutParams.x = floatView.screenWidth - (int) (DensityUtil.dip2px(floatView.getContext(),
                    floatView.iconSize) * 0.5);
        } else {

            floatView.dragonHideImg.setBackgroundResource(
                    ResUtil.getDrawableId(floatView.getContext(),
                            "abc_dragon_img_hide_right"));
            // A view at or left of the screen center goes fully to x 0, using the other hide
            // image.
            floatView.layoutParams.x = 0;
        }

        // Exceptions from updateViewLayout are swallowed, so the hidden flag and swapped images
        // stay set even if the window does not move.
        try {
            floatView.windowManager.updateViewLayout(floatView, floatView.layoutParams);
        } catch (Exception ignored) {
        }
    }
}
