package com.abc.sdk.pay.unionpay;

import com.abc.sdk.pay.ChannelPayPage;
import com.abc.sdk.pay.PayActivity;

/**
 * The UnionPay pay page (charge types 15 and 224).
 */
public class UnionPayPage extends ChannelPayPage {

    public UnionPayPage(final PayActivity activity, final int chargeType) {
        super(activity, chargeType);
    }
}
