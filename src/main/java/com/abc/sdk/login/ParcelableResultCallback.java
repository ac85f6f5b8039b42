/*
 * Passes a successful activation on to LoginActivity.deliverLoginParcelable with the stored
 * activity, the dialog type and the parcelable login result. An unsuccessful activation does
 * nothing.
 */
package com.abc.sdk.login;

import com.abc.sdk.common.entity.LoginResultParcelable;
import com.abc.sdk.login.views.ActivateResultListener;

class ParcelableResultCallback implements ActivateResultListener {
    final LoginActivity activity;
    final LoginResultParcelable parcelable;

    ParcelableResultCallback(final LoginActivity act,
            final LoginResultParcelable pcl) {
        activity = act;
        parcelable = pcl;
    }

    @Override
    public void onActivateResult(final boolean hasActivated, final int dialogType) {
        if (hasActivated) {
            LoginActivity.deliverLoginParcelable(activity, dialogType, parcelable);
        }
    }
}
