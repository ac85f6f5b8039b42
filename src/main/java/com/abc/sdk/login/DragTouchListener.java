/*
 * Drives the floating control by touch and shares its position fields and layout params with
 * FloatControlView. A press records the start point and stops any pending countdown timer, and a
 * move drags the container while the menu is closed. A release close to the press point toggles
 * the menu, which opens on the left or right depending on which half of the window holds the
 * control. A release after a longer drag calls showhideDragon while the menu is not showing.
 */
package com.abc.sdk.login;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.abc.sdk.common.util.LogUtil;
import com.abc.sdk.utils.ResUtil;

class DragTouchListener implements View.OnTouchListener {
    final FloatControlView dragonView;

    DragTouchListener(final FloatControlView view) {
        dragonView = view;
    }
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // These are raw screen coordinates, and y has topTitleHeight subtracted. The same offset
        // is applied when the press point is stored, so the two can be compared on release.
        final int newX = (int) event.getRawX();
        final int newY = (int) (event.getRawY() - dragonView.topTitleHeight);

        // Runs before every action, ahead of the windowWidth comparisons made in the release
        // branch.
        dragonView.initWindowWidth();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Touching the control cancels any pending countdown and clears the field, so the
                // countdown cannot finish while the control is held.
                if (dragonView.countDownTimer != null) {
                    dragonView.countDownTimer.cancel();
                    dragonView.countDownTimer = null;
                }

                // Press point, kept until release to tell a tap from a drag and zeroed again at
                // the end of the gesture.
                dragonView.orignalX = (int) event.getRawX();
                dragonView.orignalY = (int) (event.getRawY() - dragonView.topTitleHeight);

                dragonView.layoutParams = (AbsoluteLayout.LayoutParams) dragonView.container
                        .getLayoutParams();
                LogUtil.print("postion is ================> " + "x="
                        + dragonView.layoutParams.x + "; " + "y=" + dragonView.layoutParams.y);

                break;
            case MotionEvent.ACTION_MOVE:

                // Dragging is ignored while the menu is visible. Otherwise the container follows
                // the finger using raw x and the title-adjusted y.
                if (dragonView.menue == null || !(dragonView.menue.getVisibility() == View.VISIBLE)) {
                    dragonView.moveViewByLayout(dragonView.container,
                            (int) event.getRawX(), newY);
                    dragonView.layoutParams = (AbsoluteLayout.LayoutParams) dragonView.container
                            .getLayoutParams();
                    LogUtil.print("postion is ================> " + "x="
                            + dragonView.layoutParams.x + "; " + "y="
                            + dragonView.layoutParams.y);
                }
                break;

            case MotionEvent.ACTION_UP:

                // A release close to the press point counts as a tap
                if (Math.abs(dragonView.orignalX - newX) < 10
                        && Math.abs(dragonView.orignalY - newY) < 10) {

                    // A tap with the menu open removes the menu and then runs showhideDragon.
                    if (dragonView.menue != null && dragonView.menue.getVisibility() == View.VISIBLE) {

                        if (null != dragonView.menue) {
                            dragonView.removeMenu();
                        } else {
                            dragonView.moveViewByLayout(dragonView.container,
                                    (int) event.getRawX(), (int) event.getRawY());
                        }
                        dragonView.showhideDragon();
                    } else {

                        // A tap with the menu closed builds the menu, shows it, and attaches it
                        // beside the control on the side facing the window center.
                        dragonView.initControlMenue();
                        dragonView.menue.setVisibility(View.VISIBLE);
                        final int[] loc = new int[2];
                        dragonView.controlView.getLocationInWindow(loc);
                        dragonView.layoutParams = (AbsoluteLayout.LayoutParams) dragonView.container
                                .getLayoutParams();
                        // In the left half of the window, the container is moved using half the
                        // icon width, and the menu is placed two thirds of an icon width in at y
                        // 0. With a 90 px icon the move uses 45 and the menu sits at x 60,
                        // overlapping the icon.
                        if (loc[0] < dragonView.windowWidth / 2) {
                            dragonView.moveViewByLayout(dragonView.container,
                                    dragonView.dragonImg.getWidth() / 2, newY);
                            dragonView.menue.dragonBg.setBackgroundResource(ResUtil
                                    .getDrawableId(dragonView.getContext(),
                                            "abc_dragon_left"));
                            final AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                                    AbsoluteLayout.LayoutParams.WRAP_CONTENT, dragonView.layoutParams.height,
                                    dragonView.dragonImg.getWidth() * 2 / 3, 0);
                            dragonView.menue.setLayoutParams(params);
                            dragonView.container.addView(dragonView.menue);

                        } else {
                            // In the right half, the container is moved near the right edge and
                            // the menu is added. measureMenuWidth then runs, and its menuWidth
                            // sets the offsets. With windowWidth 1080, menuWidth 300 and a 90 px
                            // icon, the control goes to x 270 (300 - 30) and the container to x
                            // 720 (1080 - 300 - 60).
                            dragonView.moveViewByLayout(dragonView.container,
                                    dragonView.windowWidth - (dragonView.dragonImg.getWidth() / 2),
                                    newY);
                            dragonView.menue.dragonBg.setBackgroundResource(ResUtil
                                    .getDrawableId(dragonView.getContext(),
                                            "abc_dragon_right"));
                            final AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                                    AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                                    dragonView.layoutParams.height, 0, 0);
                            dragonView.container.addView(dragonView.menue);
                            dragonView.menue.measureMenuWidth();
                            params.x = dragonView.menue.menuWidth - dragonView.dragonImg.getWidth() / 3;
                            params.y = 0;
                            dragonView.container.updateViewLayout(dragonView.controlView, params);
                            final AbsoluteLayout.LayoutParams params2 = (AbsoluteLayout.LayoutParams) dragonView.container
                                    .getLayoutParams();

                            params2.x = dragonView.windowWidth - dragonView.menue.menuWidth
                                    - dragonView.dragonImg.getWidth() * 2 / 3;
                            dragonView.container.setLayoutParams(params2);
                        }
                    }
                } else {

                    // A drag that ends while the menu is closed calls showhideDragon. A drag that
                    // ends with the menu open changes nothing more.
                    if (dragonView.menue == null || !(dragonView.menue.getVisibility() == View.VISIBLE)) {
                        dragonView.showhideDragon();
                    }
                }

                // Caches the container's final layout params and zeroes the press point, so the
                // next gesture compares against its own press.
                dragonView.layoutParams = (AbsoluteLayout.LayoutParams) dragonView.container
                        .getLayoutParams();
                dragonView.orignalX = 0;
                dragonView.orignalY = 0;
                break;
        }
        // Returning true consumes every event, including the down event, so the move and up
        // actions of the gesture keep arriving at this listener.
        return true;
    }
}
