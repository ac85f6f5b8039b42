package com.abc.sdk.pay;

import android.view.View;

import com.abc.sdk.pay.common.entity.PayChannel;
import com.abc.sdk.pay.common.entity.PayOrder;
import com.abc.sdk.pay.common.views.PayDetailView;

/**
 * A channel's pay page: its confirm button checks the amount (and, on card pages, the card), then
 * has the billing server pay the order and hands the answer to submitPayment.
 */
public abstract class ChannelPayPage extends PayDetailView implements View.OnClickListener {

    public ChannelPayPage(final PayActivity activity, final int chargeType) {
        super(activity, chargeType);
    }

    @Override
    public void initData() {
        confirmButton.setOnClickListener(this);
    }

    /** The message for card fields not filled in, or null; pages without a card have none. */
    protected String checkCard() {
        return null;
    }

    @Override
    public void onClick(final View view) {
        if (!validateMoney()) {
            return;
        }
        final String cardMessage = checkCard();
        if (cardMessage != null) {
            showMessage(cardMessage);
            return;
        }
        final PayOrder order = new PayOrder(Integer.parseInt(moneyEdit.getText().toString()),
                Integer.parseInt(getPayMoney()), selectedCoupon == null ? "" : selectedCoupon.getId());
        activity.pay(order, new PayChannel(payType, cardNumEdit.getText().toString().trim(),
                cardPwdEdit.getText().toString().trim()), this);
    }
}
