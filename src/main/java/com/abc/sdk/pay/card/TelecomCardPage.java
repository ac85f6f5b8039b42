/*
 * Adds card-number and card-password checks to the shared channel page flow, so the order is sent
 * only when both fields have text.
 */
package com.abc.sdk.pay.card;

import com.abc.sdk.pay.ChannelPayPage;
import com.abc.sdk.pay.PayActivity;
import com.abc.sdk.utils.ResUtil;

/**
 * The phone card pay page (charge types 3, 6 and 7): card number and password besides the amount.
 */
public class TelecomCardPage extends ChannelPayPage {

    public TelecomCardPage(final PayActivity activity, final int chargeType) {
        super(activity, chargeType);
    }

    @Override
    protected String checkCard() {
        // The number is checked before the password, so when both are blank only the card-number
        // message is returned; text of only spaces counts as blank.
        if (cardNumEdit.getText().toString().trim().length() == 0) {
            return activity.getString(ResUtil.getStringId(activity, "abc_pay_cardnum_not_null"));
        }
        if (cardPwdEdit.getText().toString().trim().length() == 0) {
            return activity.getString(ResUtil.getStringId(activity, "abc_pay_cardpwd_not_null"));
        }
        return null;
    }
}
