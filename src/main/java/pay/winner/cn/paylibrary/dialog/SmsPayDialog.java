package pay.winner.cn.paylibrary.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import pay.winner.cn.paylibrary.base.RequestDialog;
import pay.winner.cn.paylibrary.http.ApiClient;
import pay.winner.cn.paylibrary.utils.MResource;
import pay.winner.cn.paylibrary.utils.StringUtil;

/**
 * Pays an order with a code the server sends by SMS: to the given phone (a bound card's), or in
 * SMS mode to a phone the user types. It can switch to UnionPay for the same order.
 */
public class SmsPayDialog extends RequestDialog implements View.OnClickListener {
    private static final int WHAT_CODE = 5;
    private static final int WHAT_PAY = 6;
    private static final int WHAT_UNION_PAY = 7;

    private final SmsPayCallback callback;
    private final EditText phoneEdit;
    private final EditText codeEdit;
    private final TextView stateText;
    private final View sendCodeButton;
    private final View payButton;
    private final View unionButton;
    private String orderId = "";
    private String payOrderNum = "";
    private boolean smsMode;

    public SmsPayDialog(final Context context, final String phoneNum, final SmsPayCallback callback) {
        super(context);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(MResource.getIdByName(context, "layout", "pay_dialog_sms"));
        findViews();
        bindRetryButton();
        phoneEdit = (EditText) MResource.findView(this, "payDPhone");
        codeEdit = (EditText) MResource.findView(this, "payDCode");
        stateText = (TextView) MResource.findView(this, "payDPayState");
        sendCodeButton = MResource.findView(this, "payDSendCode");
        payButton = MResource.findView(this, "payDConfirm");
        unionButton = MResource.findView(this, "payDSwitchUnion");
        // A card's phone is given and fixed; without one the user types it.
        phoneEdit.setText(phoneNum);
        phoneEdit.setEnabled(StringUtil.isEmpty(phoneNum));
        sendCodeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        unionButton.setOnClickListener(this);
        MResource.findView(this, "payDClose").setOnClickListener(this);
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    /** True for SMS payment, false for a bound card; the title says which. */
    public void setSmsMode(final boolean smsMode) {
        this.smsMode = smsMode;
        ((TextView) MResource.findView(this, "payDTitle")).setText(getContext().getString(MResource.getIdByName(
                getContext(), "string", smsMode ? "pay_sms_title" : "pay_card_title")));
    }

    @Override
    public void onClick(final View view) {
        try {
            final JSONObject params = new JSONObject();
            params.put("orderId", orderId);
            if (view == sendCodeButton) {
                params.put("phone", StringUtil.formatPhone(phoneEdit.getText().toString()));
                params.put("mode", smsMode ? "sms" : "card");
                ApiClient.request(WHAT_CODE, getContext(), "paySmsCode", params, setOptions(true, true));
            } else if (view == payButton) {
                params.put("payOrderNum", payOrderNum);
                params.put("code", codeEdit.getText().toString().trim());
                ApiClient.request(WHAT_PAY, getContext(), "smsPay", params, setOptions(true, true));
            } else if (view == unionButton) {
                ApiClient.request(WHAT_UNION_PAY, getContext(), "unionPay", params,
                        setOptions(true, true));
            } else {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(final JSONObject jsonObj, final String jsonStr, final int what, final int result) {
        if (result != 0) {
            return;
        }
        if (what == WHAT_CODE) {
            payOrderNum = jsonObj.optString("payOrderNum");
            callback.onCodeSent(payOrderNum);
        } else if (what == WHAT_PAY) {
            if (jsonObj.optBoolean("paid")) {
                dismiss();
                callback.onPaySuccess();
            } else {
                updatePayState(2, false, false);
            }
        } else if (what == WHAT_UNION_PAY) {
            callback.onSwitchToUnion(jsonObj.optString("tn"));
        }
    }

    /**
     * Shows the payment state (1 success, 2 fail, 3 cancel). A success (from UnionPay) ends
     * this dialog and is reported like an SMS payment. The two flags are the cashier's; the host
     * passes false here and they change nothing.
     */
    public void updatePayState(final int state, final boolean paid, final boolean showResult) {
        stateText.setText(CashierDialog.payStateText(getContext(), state));
        stateText.setVisibility(View.VISIBLE);
        if (state == 1) {
            dismiss();
            callback.onPaySuccess();
        }
    }

    /** What the host does when a code was sent, the order is paid, or UnionPay is chosen. */
    public interface SmsPayCallback {
        void onCodeSent(String orderNum);

        void onPaySuccess();

        void onSwitchToUnion(String tn);
    }
}
