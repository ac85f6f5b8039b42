/*
 * Handles dialog cancellation for the management center activity. With at least one page on the
 * view stack, it shows the operation-cancelled toast and marks the top page cancelled through
 * BasePage. Both the string id and its text are resolved from the base context.
 */
package com.abc.sdk.login;

import android.content.DialogInterface;

import com.abc.sdk.common.dialog.BasePage;
import com.abc.sdk.common.util.StringResUtil;
import com.abc.sdk.utils.ResUtil;

class ManagementCancelListener implements DialogInterface.OnCancelListener {
    final ManagementCenterActivity activity;

    ManagementCancelListener(final ManagementCenterActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        if (activity.viewStack.size() > 0) {
            activity.showToastMsg(StringResUtil.getString(activity
                    .getBaseContext(), ResUtil.getStringId(activity.getBaseContext(),"abc_operate_cancelled")));
            ((BasePage) activity.viewStack.peek()).setCancelled(true);
        }
    }
}
