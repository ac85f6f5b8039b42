/*
 * On construction, loads the terms URL stored in SdkPrefs into the layout's WebView. Tapping the
 * close button pops back to the previous view.
 */
package com.abc.sdk.login.views;

import android.view.View;
import android.webkit.WebView;

import com.abc.sdk.common.entity.SdkPrefs;
import com.abc.sdk.common.view.BaseView;
import com.abc.sdk.login.LoginActivity;
import com.abc.sdk.utils.ResUtil;

/**
 * Shows the terms of service from the stored terms URL; its close button goes back.
 */
public class TermsView extends BaseView {
    final LoginActivity loginActivity;

    TermsView(final LoginActivity activity) {
        super(activity, ResUtil.getLayoutId(activity, "abc_terms_view"));
        loginActivity = activity;
        ((WebView) findViewById(ResUtil.getId(activity, "abc_terms_web"))).loadUrl(SdkPrefs.getTermsUrl(activity));
        // Only the close button is wired to this listener, so onClick ignores which view was
        // tapped.
        findViewById(ResUtil.getId(activity, "abc_terms_close")).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        loginActivity.popViewFromStackWithUpdatedContent();
    }
}
