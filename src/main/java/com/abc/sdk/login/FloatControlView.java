package com.abc.sdk.login;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.abc.sdk.utils.ResUtil;

/**
 * The float control laid over the game's screen: a dragon icon that can be dragged, opens its menu
 * when tapped, and snaps half hidden to the nearer edge a while after it is let go.
 * The game shows it with {@code new FloatControlView(activity).show()}.
 */
public class FloatControlView extends AbsoluteLayout {
    /** Time from letting go of the control until it snaps to the edge. */
    static final long SNAP_DELAY = 3000;

    final Activity activity;
    /** The moving container: the control, and the menu while it is open. */
    final AbsoluteLayout container;
    final View controlView;
    final View dragonIconLayout;
    final View dragonImg;
    final View dragonHideImg;
    FloatMenuView menue;
    AbsoluteLayout.LayoutParams layoutParams;
    CountDownTimer countDownTimer;
    int windowWidth;
    int topTitleHeight;
    int orignalX;
    int orignalY;

    public FloatControlView(final Activity activityParam) {
        super(activityParam);
        activity = activityParam;
        container = new AbsoluteLayout(activityParam);
        controlView = LayoutInflater.from(activityParam).inflate(
                ResUtil.getLayoutId(activityParam, "abc_float_control_view"), container, false);
        dragonIconLayout = controlView.findViewById(ResUtil.getId(activityParam, "abc_float_icon_layout"));
        dragonImg = controlView.findViewById(ResUtil.getId(activityParam, "abc_float_icon"));
        dragonHideImg = controlView.findViewById(ResUtil.getId(activityParam, "abc_float_hide_img"));
        container.addView(controlView, new AbsoluteLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0));
        layoutParams = new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 0, getResources().getDisplayMetrics().heightPixels / 3);
        addView(container, layoutParams);
        controlView.setOnTouchListener(new DragTouchListener(this));
        dragonHideImg.setOnClickListener(new ControlClickListener(this));
    }

    /** Lays the control over the activity's screen; it snaps to the edge after the delay. */
    public void show() {
        activity.addContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showhideDragon();
    }

    /** Reads the width of the area the control moves in and how far below the screen top it starts. */
    void initWindowWidth() {
        windowWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        final int[] location = new int[2];
        getLocationOnScreen(location);
        topTitleHeight = location[1];
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        initWindowWidth();
    }

    /** Centres the view on (x, y). */
    void moveViewByLayout(final View view, final int x, final int y) {
        final AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
        params.x = x - view.getWidth() / 2;
        params.y = y - view.getHeight() / 2;
        view.setLayoutParams(params);
    }

    /** Starts the timer that snaps the control half hidden to the edge nearer its centre. */
    void showhideDragon() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        layoutParams = (AbsoluteLayout.LayoutParams) container.getLayoutParams();
        countDownTimer = new EdgeSnapTimer(this, SNAP_DELAY, SNAP_DELAY,
                layoutParams.x + controlView.getWidth() / 2, layoutParams.y).start();
    }

    /** Builds a new, still hidden menu; the touch listener docks and adds it. */
    void initControlMenue() {
        menue = new FloatMenuView(getContext());
        menue.setVisibility(View.GONE);
    }

    /** Closes the menu and puts the control back where its icon was. */
    void removeMenu() {
        container.removeView(menue);
        menue = null;
        final AbsoluteLayout.LayoutParams controlParams =
                (AbsoluteLayout.LayoutParams) controlView.getLayoutParams();
        final AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) container.getLayoutParams();
        params.x += controlParams.x;
        controlParams.x = 0;
        controlView.setLayoutParams(controlParams);
        container.setLayoutParams(params);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDetachedFromWindow();
    }
}
