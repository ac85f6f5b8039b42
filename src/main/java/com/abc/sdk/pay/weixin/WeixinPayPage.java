package com.abc.sdk.pay.weixin;

import com.abc.sdk.pay.ChannelPayPage;
import com.abc.sdk.pay.PayActivity;

/**
 * The WeChat pay page (charge types 22, 23, 222 and 223).
 */
public class WeixinPayPage extends ChannelPayPage {

    public WeixinPayPage(final PayActivity activity, final int chargeType) {
        super(activity, chargeType);
    }
}
