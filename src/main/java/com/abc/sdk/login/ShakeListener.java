/*
 * Toggles the floating view when the device is shaken. Accelerometer readings are sampled, and the
 * change from the previous sample is summed across the three axes. A sum above 15 flips the view
 * between VISIBLE and GONE, provided FloatConfig is not locked. The last toggle time lives in the
 * static FloatView.lastShakeTime, so toggles stay at least 2 seconds apart.
 */
package com.abc.sdk.login;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

import com.abc.sdk.common.util.LogUtil;

class ShakeListener implements SensorEventListener {

    final FloatView floatView;


    /**
     * State carried between samples: the last sampled time and axis values, and the most recent
     * summed change.
     */
    long currentTime = 0;
    long lastTime = 0;
    float lastX = 0;
    float lastY = 0;
    float lastZ = 0;
    float shakeDistance = 0;

    ShakeListener(final FloatView view) {
        floatView = view;
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            final float x = event.values[0];
            final float y = event.values[1];
            final float z = event.values[2];
            currentTime = System.currentTimeMillis();

            LogUtil.debug("Test",
                    "当前时间====curTime:" + currentTime + "+==上次时间：" + lastTime
                            + "==上次摇动时间：" + FloatView.lastShakeTime);

            // Sample at most every 500 ms
            if ((currentTime - lastTime) > 500) {

                // With no previous sample (all last values zero), the change is taken as zero, so
                // the first reading never toggles.
                if (lastX == 0 && lastY == 0 && lastZ == 0) {
                    shakeDistance = 0;
                } else {

                    // The change is the sum of absolute axis differences. From (0.5, 9.8, 0.3) to
                    // (8.0, 3.0, 2.0) it is 7.5 + 6.8 + 1.7 = 16.0, which is above the threshold
                    // of 15.
                    shakeDistance = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z
                            - lastZ);
                    LogUtil.debug("Test", "晃动幅度====shake:" + shakeDistance);
                }

                if (shakeDistance > 15) {
                    LogUtil.debug("Test",
                            "当前时间====curTime:" + currentTime + "+==上次时间：" + lastTime
                                    + "==上次摇动时间：" + FloatView.lastShakeTime);

                    // A shake toggles the float view, at most once every 2 seconds
                    if ((currentTime - FloatView.lastShakeTime) > 2000
                            && !FloatConfig.isLocked) {

                        // The view to toggle is looked up through FloatView.getFloatView with the
                        // floatView field's context.
                        if (FloatView.getFloatView(floatView.getContext()).getVisibility()
                                == View.GONE) {
                            FloatView.getFloatView(floatView.getContext()).setVisibility(
                                    View.VISIBLE);
                        } else {
                            FloatView.getFloatView(floatView.getContext()).setVisibility(View.GONE);
                        }

                        LogUtil.debug("Test", "晃动幅度====shake:" + shakeDistance);
                        LogUtil.debug("Test", "==========摇动===========");

                        FloatView.lastShakeTime = currentTime;
                    }
                }
                // The last values and time update only on sampled events, whether or not a toggle
                // happened, so each difference spans more than 500 ms.
                lastX = x;
                lastY = y;
                lastZ = z;

                lastTime = currentTime;

            }
        }
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {

    }
}
