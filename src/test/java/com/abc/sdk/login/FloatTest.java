/*
 * Drives the floating control and the floating view over a plain activity under Robolectric. Touch
 * sequences go through the decor view, and the paused main looper's clock is advanced so that
 * timed snapping and hiding run. Accelerometer samples are fed through the shadow sensor manager.
 * Each test builds its own control or takes the activity's float view. tearDown removes that view
 * and clears the static lock, so state does not carry into the next test.
 */
package com.abc.sdk.login;

import static android.os.Looper.getMainLooper;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout.LayoutParams;

import com.abc.sdk.utils.ResUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatTest {
    /**
     * Built with a light theme so the window has a title bar; the drag test asserts that the bar's
     * height is above zero.
     */
    private final Activity game = withTitleBar();
    private FloatControlView control;

    @After
    public void tearDown() {
        // The float view is fetched per activity and FloatConfig.isLocked is static, so both are
        // reset after every test.
        FloatView.getFloatView(game).remove();
        FloatConfig.isLocked = false;
    }

    private static Activity withTitleBar() {
        final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(android.R.style.Theme_Light);
        return controller.setup().get();
    }

    /**
     * Robolectric's main looper is paused, so delayed posts run only when its clock is advanced
     * like this.
     */
    private static void idle(final long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Presses at (x, y) below the title bar, moves by (dx, dy) and lets go there. */
    private LayoutParams press(final int x, final int y, final int dx, final int dy) {
        // Touches are in window space while the tests work below the title bar, so the bar's
        // height is added. For example, y 100 under a bar of 50 is dispatched at 150.
        final int screenY = y + control.topTitleHeight;
        final int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // DOWN goes at (x, y); MOVE and UP both go at (x + dx, y + dy), so a zero offset is a tap
        // in place.
        for (int i = 0; i < 3; i++) {
            game.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(0, 0, actions[i], x + (i > 0 ? dx : 0), screenY + (i > 0 ? dy : 0), 0));
        }
        // Lets handler posts made by the UP event run before the container's params are read.
        idle(20);
        return (LayoutParams) control.container.getLayoutParams();
    }

    private void assertBackground(final String name, final View view) {
        assertEquals(ResUtil.getDrawableId(game, name), shadowOf(view.getBackground()).getCreatedFromResId());
    }

    private int showControl() {
        control = new FloatControlView(game);
        control.show();
        idle(20);
        // Returns the control's top plus 24, which is the y the first press of each test uses.
        return control.layoutParams.y + 24;
    }

    private void assertOpened() {
        assertEquals(ManagementCenterActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void controlDragsSnapsRestoresAndOpensMenu() {
        final int y = showControl();
        LayoutParams at = press(24, y, 200, 40);
        assertTrue(control.topTitleHeight > 0);
        // The finger starts at x 24 and ends at 224, and the container lands at 200, so it keeps
        // the grab point's 24 px offset.
        assertEquals(200, at.x);
        // The press was at top + 24, so a 40 px move puts the new top at y + 40 - 24.
        assertEquals(y + 40 - 24, at.y);
        // Three untouched seconds snap the control to the right edge, leaving 24 px of it inside
        // the window width, and show the tucked image.
        idle(3000);
        assertEquals(control.windowWidth - 24, at.x);
        assertEquals(VISIBLE, control.dragonHideImg.getVisibility());
        // The first tap after tucking only brings the control back out; the next tap opens the
        // menu.
        press(at.x + 12, at.y + 24, 0, 0);
        assertEquals(INVISIBLE, control.dragonHideImg.getVisibility());
        at = press(at.x + 12, at.y + 24, 0, 0);
        assertBackground("abc_dragon_right", control.menue.dragonBg);
        // Docked right, the menu is placed left of the control: window width minus menu width
        // minus 32.
        assertEquals(control.windowWidth - control.menue.menuWidth - 32, at.x);
        control.menue.findViewById(ResUtil.getId(game, "abc_float_menu_account")).performClick();
        assertOpened();
        // A further tap closes the menu, and the menue reference is set to null.
        press(at.x + control.menue.menuWidth, at.y + 24, 0, 0);
        assertNull(control.menue);
    }

    @Test
    public void tapIsUnderTenPixelsAndMenuDocksLeft() {
        final int y = showControl();
        // A 10 px move counts as a drag, so no menu opens.
        press(24, y, 10, 0);
        assertNull(control.menue);
        // A 9 px move on each axis still counts as a tap: the control stays at x 0 and the menu
        // opens.
        assertEquals(0, press(24, y, 9, -9).x);
        assertBackground("abc_dragon_left", control.menue.dragonBg);
        // Docked left, the menu starts 32 px in from the window edge.
        assertEquals(32, ((LayoutParams) control.menue.getLayoutParams()).x);
    }

    @Test
    public void floatViewTucksToNearerEdgeUnlessLocked() {
        final FloatView floatView = FloatView.getFloatView(game);
        floatView.show();
        // After three idle seconds the view hides; starting at x 0, it stays at the left edge.
        idle(3000);
        assertTrue(floatView.isHidden);
        assertEquals(0, floatView.layoutParams.x);
        assertBackground("abc_dragon_img_hide_right", floatView.dragonHideImg);
        // Clicking the hidden view brings it back and also opens the management centre.
        floatView.performClick();
        assertFalse(floatView.isHidden);
        assertOpened();
        // One pixel past the middle makes the right edge the nearer one, so the next hide moves
        // the view to screenWidth - 24.
        floatView.layoutParams.x = floatView.screenWidth / 2 + 1;
        idle(3000);
        assertEquals(floatView.screenWidth - 24, floatView.layoutParams.x);
        assertBackground("abc_dragon_img_hide_left", floatView.dragonHideImg);
        floatView.performClick();
        // While locked, the timer leaves the view shown.
        FloatConfig.isLocked = true;
        idle(3000);
        assertFalse(floatView.isHidden);
    }

    @Test
    public void shakeOverFifteenTogglesAtMostOnceInTwoSeconds() {
        final SensorManager sensors = game.getSystemService(SensorManager.class);
        final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        final FloatView floatView = FloatView.getFloatView(game);
        floatView.show();
        // Real clock: each sample is put past the 500 ms gate. 5 is locked.
        final float[][] samples = {{0, 9.8f, 0}, {15, 9.8f, 0}, {15, 9.8f, 15.5f}, {0, 0, 1}, {15, 9.8f, 15}, {0, 0, 1}};
        // Age of the last toggle for each sample: 1900 is inside the two-second window, while 2100
        // and 5000 are past it.
        final long[] lastToggleAgo = {5000, 5000, 5000, 1900, 2100, 5000};
        // Expected visibility: the first two samples leave the view shown, the third hides it, the
        // fourth changes nothing, the fifth shows it again, and the locked sixth leaves it shown.
        final int[] visibility = {VISIBLE, VISIBLE, GONE, GONE, VISIBLE, VISIBLE};
        for (int i = 0; i < samples.length; i++) {
            FloatConfig.isLocked = i == 5;
            floatView.shakeListener.lastTime = 0;
            // lastShakeTime is static and is set against the real clock, so the two-second check
            // sees exactly the listed age.
            FloatView.lastShakeTime = System.currentTimeMillis() - lastToggleAgo[i];
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, samples[i]).build());
            assertEquals("sample " + i, visibility[i], floatView.getVisibility());
        }
        floatView.remove();
        // remove also unregisters the shake listener from the sensor manager.
        assertFalse(shadowOf(sensors).hasListener(floatView.shakeListener));
    }
}
