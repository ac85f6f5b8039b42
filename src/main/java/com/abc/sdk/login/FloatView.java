package com.abc.sdk.login;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.abc.sdk.common.util.DensityUtil;
import com.abc.sdk.utils.ResUtil;

/**
 * The float icon in its own window over the game's activity. A while after it shows it tucks half
 * out of sight at the nearer edge, a shake shows or hides it, and a tap opens the account centre.
 * The game shows it with {@code FloatView.getFloatView(activity).show()} and takes it away with
 * {@code FloatView.getFloatView(activity).remove()}.
 */
public class FloatView extends FrameLayout implements View.OnClickListener {
    /** Time from showing the icon until it tucks itself away. */
    static final long HIDE_DELAY = 3000;
    /** When a shake last toggled the view, shared by all shake listeners. */
    static long lastShakeTime = 0;
    private static FloatView floatView;

    final WindowManager windowManager;
    final WindowManager.LayoutParams layoutParams;
    final SensorManager sensorManager;
    final ShakeListener shakeListener;
    final View dragonIconLayout;
    final View dragonHideImg;
    /** Set while the view is in its window. */
    boolean isFloatEnabled = false;
    boolean isDragonEnabled = true;
    boolean isHidden = false;
    /** The icon's size in dp, as in its layout. */
    final int iconSize = 48;
    final int screenWidth;
    CountDownTimer hideTimer;

    /** The one float view; pass the game's activity, whose window it joins. */
    public static synchronized FloatView getFloatView(final Context context) {
        if (floatView == null) {
            floatView = new FloatView(context);
        }
        return floatView;
    }

    private FloatView(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "abc_float_view"), this, true);
        dragonIconLayout = findViewById(ResUtil.getId(context, "abc_float_view_icon_layout"));
        dragonHideImg = findViewById(ResUtil.getId(context, "abc_float_view_hide_img"));
        setOnClickListener(this);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // An application window of the activity, so no overlay permission is needed.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.y = getResources().getDisplayMetrics().heightPixels / 3;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shakeListener = new ShakeListener(this);
    }

    /** Adds the icon to the window, listens for shakes and starts the timer that tucks it away. */
    public void show() {
        if (!isFloatEnabled) {
            isFloatEnabled = true;
            windowManager.addView(this, layoutParams);
            final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
        startHideTimer();
    }

    /** Takes the icon out of the window and stops listening; the next getFloatView makes a new one. */
    public void remove() {
        synchronized (FloatView.class) {
            floatView = null;
        }
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        if (isFloatEnabled) {
            isFloatEnabled = false;
            sensorManager.unregisterListener(shakeListener);
            windowManager.removeView(this);
        }
    }

    void startHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTimer = new FloatHideTimer(this, HIDE_DELAY, HIDE_DELAY).start();
    }

    /** Shows the full icon or the half-hidden image, as isHidden says. */
    void updateDragonVisibility() {
        dragonIconLayout.setVisibility(isDragonEnabled && !isHidden ? View.VISIBLE : View.GONE);
        dragonHideImg.setVisibility(isDragonEnabled && isHidden ? View.VISIBLE : View.GONE);
    }

    /** A tap brings a tucked icon back and opens the account centre. */
    @Override
    public void onClick(final View v) {
        if (isHidden) {
            isHidden = false;
            updateDragonVisibility();
            if (layoutParams.x > 0) {
                layoutParams.x = screenWidth - DensityUtil.dip2px(getContext(), iconSize);
                windowManager.updateViewLayout(this, layoutParams);
            }
            startHideTimer();
        }
        ManagementCenterActivity.start(getContext());
    }
}
