package com.abc.sdk.pay.thpay;

import com.abc.sdk.pay.ChannelPayPage;
import com.abc.sdk.pay.PayActivity;

/**
 * The thpay pay page (charge type 81).
 */
public class ThPayPage extends ChannelPayPage {

    public ThPayPage(final PayActivity activity, final int chargeType) {
        super(activity, chargeType);
    }
}
