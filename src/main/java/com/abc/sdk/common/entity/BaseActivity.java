package com.abc.sdk.common.entity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.abc.sdk.common.view.BaseView;
import com.abc.sdk.utils.ResUtil;

import java.util.Stack;

/**
 * An SDK screen: a title bar over a stack of pages, of which the top one is shown, and a waiting
 * dialog for requests.
 */
public abstract class BaseActivity extends Activity {
    public Context context;
    public final Stack<BaseView> viewStack = new Stack<BaseView>();
    protected ViewGroup contentLayout;
    protected View titleBar;
    protected TextView titleText;
    protected ProgressDialog waitingDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(ResUtil.getLayoutId(this, "abc_base_activity"));
        contentLayout = (ViewGroup) findViewById(ResUtil.getId(this, "abc_content"));
        titleBar = findViewById(ResUtil.getId(this, "abc_title_bar"));
        titleText = (TextView) findViewById(ResUtil.getId(this, "abc_title_text"));
        // The title bar's back button leaves the top page unless a screen gives it another listener.
        findViewById(ResUtil.getId(this, "abc_title_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
    }

    public abstract void showToastMsg(String msg);

    /** What happens when the user cancels the waiting dialog. */
    protected abstract DialogInterface.OnCancelListener getCancelListener();

    public void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
            waitingDialog.setCancelable(true);
            waitingDialog.setCanceledOnTouchOutside(false);
            waitingDialog.setOnCancelListener(getCancelListener());
        }
        waitingDialog.show();
    }

    public void cancelWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    public void showTitleBar(final boolean show) {
        titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitleDesc(final int visibility, final String title) {
        titleText.setVisibility(visibility);
        titleText.setText(title);
    }

    public void pushViewToStack(final BaseView view) {
        viewStack.push(view);
        showTopView();
    }

    /** Drops the top page and shows the one below it; with no page left the screen closes. */
    public void popViewFromStackWithUpdatedContent() {
        if (!viewStack.isEmpty()) {
            viewStack.pop();
        }
        if (viewStack.isEmpty()) {
            finish();
        } else {
            showTopView();
        }
    }

    protected void showTopView() {
        contentLayout.removeAllViews();
        contentLayout.addView(viewStack.peek());
    }

    @Override
    public void onBackPressed() {
        popViewFromStackWithUpdatedContent();
    }
}
