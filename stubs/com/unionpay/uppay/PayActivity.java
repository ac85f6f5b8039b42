package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for UnionPay's payment activity (a billing service): it answers at once with the
 * extra "pay_result" = "fail", unpaid. Only a test's own call to setNextResult makes the next
 * payment answer "success" or "cancel"; after that it answers "fail" again.
 */
public class PayActivity extends Activity {
    private static String nextResult = "fail";

    public static synchronized void setNextResult(final String result) {
        nextResult = result;
    }

    private static synchronized String takeResult() {
        final String result = nextResult;
        nextResult = "fail";
        return result;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent data = new Intent();
        data.putExtra("pay_result", takeResult());
        setResult(RESULT_OK, data);
        finish();
    }
}
