/*
 * Shows a dialog that the back key cannot close, with two buttons that each close it. The verify
 * button reports SUCCESS to the listener and any other click reports SKIP.
 */
package com.abc.sdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.abc.sdk.utils.ResUtil;

/**
 * Offers real-name verification: "verify" answers SUCCESS, "skip" answers SKIP; either closes it.
 */
public class RealNameDialog extends Dialog implements View.OnClickListener {
    private final RealNameListener listener;
    private final int verifyId;

    public RealNameDialog(final Activity activity, final RealNameListener listener) {
        super(activity, ResUtil.getStyleId(activity, "abc_DialogTheme"));
        this.listener = listener;
        setContentView(ResUtil.getLayoutId(activity, "abc_realname_dialog"));
        // Without this, the back key could close the dialog and the listener would get no result.
        setCancelable(false);
        verifyId = ResUtil.getId(activity, "abc_realname_verify");
        findViewById(verifyId).setOnClickListener(this);
        findViewById(ResUtil.getId(activity, "abc_realname_skip")).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // The dialog closes before the listener runs, so anything the listener opens appears
        // without this dialog behind it; msg is passed as null.
        dismiss();
        listener.onRealNameResult(v.getId() == verifyId ? RealNameResult.SUCCESS : RealNameResult.SKIP, null);
    }
}
