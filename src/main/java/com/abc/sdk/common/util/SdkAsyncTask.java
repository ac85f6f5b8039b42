package com.abc.sdk.common.util;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * A background request of an SDK screen: doInBackground() does the work off the main thread and
 * onPostExecute gets its result on it.
 */
public abstract class SdkAsyncTask extends AsyncTask<Object, Void, Object> {

    protected abstract Object doInBackground();

    @Override
    protected final Object doInBackground(final Object... params) {
        return doInBackground();
    }

    /** The screen that started the task. */
    public abstract Activity getOwnerActivity();
}
