package com.abc.sdk.pay.alipay;

import com.abc.sdk.pay.ChannelPayPage;
import com.abc.sdk.pay.PayActivity;

/**
 * The Alipay pay page (charge type 13).
 */
public class AlipayPage extends ChannelPayPage {

    public AlipayPage(final PayActivity activity, final int chargeType) {
        super(activity, chargeType);
    }
}
