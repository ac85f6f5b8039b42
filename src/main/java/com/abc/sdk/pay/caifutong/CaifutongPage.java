package com.abc.sdk.pay.caifutong;

import com.abc.sdk.pay.ChannelPayPage;
import com.abc.sdk.pay.PayActivity;

/**
 * The Tenpay (caifutong) pay page (charge type 14).
 */
public class CaifutongPage extends ChannelPayPage {

    public CaifutongPage(final PayActivity activity, final int chargeType) {
        super(activity, chargeType);
    }
}
