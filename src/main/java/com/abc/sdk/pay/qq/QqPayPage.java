package com.abc.sdk.pay.qq;

import com.abc.sdk.pay.ChannelPayPage;
import com.abc.sdk.pay.PayActivity;

/**
 * The QQ pay page (charge type 70).
 */
public class QqPayPage extends ChannelPayPage {

    public QqPayPage(final PayActivity activity, final int chargeType) {
        super(activity, chargeType);
    }
}
