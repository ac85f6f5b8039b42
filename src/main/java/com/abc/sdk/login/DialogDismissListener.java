/*
 * On click, cancels the notice dialog that LoginInfoListener opened on the login activity, and
 * leaves the activity's noticeDialog field null afterwards.
 */
package com.abc.sdk.login;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final LoginInfoListener owner;

    DialogDismissListener(final LoginInfoListener infoListener) {
        owner = infoListener;
    }

    @Override
    public void onClick(final View v) {
        owner.activity.noticeDialog.cancel();
        owner.activity.noticeDialog = null;
    }
}
