package com.abc.sdk.pay.quickpay;

import com.abc.sdk.pay.ChannelPayPage;
import com.abc.sdk.pay.PayActivity;

/**
 * The quick pay page (charge type 21).
 */
public class QuickPayPage extends ChannelPayPage {

    public QuickPayPage(final PayActivity activity, final int chargeType) {
        super(activity, chargeType);
    }
}
