/*
 * Fetches an order for a transaction number and lets the user pick at most one coupon and exactly
 * one payment method before paying. show() starts the order request, and onResult fills the three
 * row lists in place. The three adapters share those lists, and onResult also selects the first
 * payment method. Confirm dispatches on the chosen row's type: "union" asks the server for a
 * UnionPay number that goes to onUnionPay, "sms" goes to onSmsPay, and anything else goes to
 * onPayConfirm with the row's phone. The host later reports outcomes through setPayOrderNum and
 * updatePayState, which forwards the state text to onPayResult.
 */
package pay.winner.cn.paylibrary.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import pay.winner.cn.paylibrary.adapter.CardAdapter;
import pay.winner.cn.paylibrary.adapter.CouponAdapter;
import pay.winner.cn.paylibrary.adapter.OrderAdapter;
import pay.winner.cn.paylibrary.base.RequestDialog;
import pay.winner.cn.paylibrary.bean.PayItem;
import pay.winner.cn.paylibrary.http.ApiClient;
import pay.winner.cn.paylibrary.utils.MResource;
import pay.winner.cn.paylibrary.utils.StringUtil;

/**
 * The cashier: asks the server for the order of the transaction number (tn) and shows its rows,
 * coupons, and payment methods with the bound cards (one chosen at a time). Confirm pays with
 * the choice: UnionPay with the server's UnionPay number, a bound card or SMS through the host.
 */
public class CashierDialog extends RequestDialog implements View.OnClickListener {
    /**
     * Request codes that tell this dialog's answers apart in onResult and onFailed; they differ
     * from LoginDialog's 1 and SmsPayDialog's 5 to 7.
     */
    private static final int WHAT_ORDER = 3;
    private static final int WHAT_UNION_PAY = 4;

    private final String transactionNumber;
    private final CashierCallback callback;
    /**
     * The adapters hold these same list objects, so fill changes them in place and a notify call
     * is enough to redraw.
     */
    private final List<PayItem> orderItems = new ArrayList<PayItem>();
    private final List<PayItem> couponItems = new ArrayList<PayItem>();
    private final List<PayItem> payItems = new ArrayList<PayItem>();
    private final OrderAdapter orderAdapter;
    private final CouponAdapter couponAdapter;
    private final CardAdapter cardAdapter;
    private final TextView stateText;
    private final View confirmButton;
    /**
     * Empty until the order answer arrives; a confirm before that sends or passes an empty order
     * id.
     */
    private String orderId = "";
    /**
     * Set by the host through setPayOrderNum and read only when updatePayState reports a state-0
     * result.
     */
    private String payOrderNum = "";

    public CashierDialog(final Context context, final String transactionNumber,
                         final CashierCallback callback) {
        super(context);
        this.transactionNumber = transactionNumber;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before findViews and every findView call, since they look views
        // up in it.
        setContentView(MResource.getIdByName(context, "layout", "pay_dialog_cashier"));
        // Back and outside taps do not close the cashier; only the close button does, and it also
        // calls onClose.
        setCancelable(false);
        findViews();
        bindRetryButton();
        orderAdapter = new OrderAdapter(context, orderItems);
        couponAdapter = new CouponAdapter(context, couponItems);
        cardAdapter = new CardAdapter(context, payItems);
        ((ListView) MResource.findView(this, "payDOrderList")).setAdapter(orderAdapter);
        final ListView couponList = (ListView) MResource.findView(this, "payDCouponList");
        couponList.setAdapter(couponAdapter);
        couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                    final long id) {
                // A tapped coupon toggles; at most one is chosen.
                final boolean chosen = !couponItems.get(position).isSelected();
                // Example: with coupon 1 chosen, tapping 1 passes -1 and clears every coupon,
                // while tapping 2 chooses 2 alone.
                choose(couponItems, chosen ? position : -1);
                couponAdapter.notifyDataSetChanged();
            }
        });
        final ListView cardList = (ListView) MResource.findView(this, "payDCardList");
        cardList.setAdapter(cardAdapter);
        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                    final long id) {
                // Payment methods are single-choice: a tap always selects the tapped row, even
                // when it was already selected.
                choose(payItems, position);
                cardAdapter.notifyDataSetChanged();
            }
        });
        stateText = (TextView) MResource.findView(this, "payDPayState");
        confirmButton = MResource.findView(this, "payDConfirm");
        confirmButton.setOnClickListener(this);
        MResource.findView(this, "payDClose").setOnClickListener(this);
    }

    /**
     * Marks only the row at position as selected; a position outside the list, such as -1, clears
     * every row.
     */
    private static void choose(final List<PayItem> items, final int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
    }

    @Override
    public void show() {
        // The order is fetched on every show, so showing the dialog again reloads it.
        super.show();
        loadOrder();
    }

    private void loadOrder() {
        try {
            // Hides a failure view left over from an earlier failed load before asking again; the
            // view may be absent.
            if (failLoadLayout != null) {
                failLoadLayout.setVisibility(View.GONE);
            }
            final JSONObject params = new JSONObject();
            params.put("tn", transactionNumber);
            ApiClient.request(WHAT_ORDER, getContext(), "order", params, setOptions(true, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRetryClick(final View view) {
        loadOrder();
    }

    @Override
    public void onFailed(final int what, final Response response) {
        super.onFailed(what, response);
        // Only a failed order load shows the retry view, and only while the dialog is up; a failed
        // UnionPay request leaves it hidden.
        if (what == WHAT_ORDER && failLoadLayout != null && isShowing()) {
            failLoadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(final JSONObject jsonObj, final String jsonStr, final int what, final int result) {
        // Answers with a non-zero result are ignored, so a rejected load leaves the lists as they
        // were.
        if (result != 0) {
            return;
        }
        if (what == WHAT_ORDER) {
            orderId = jsonObj.optString("orderId");
            fill(orderItems, jsonObj.optJSONArray("rows"));
            fill(couponItems, jsonObj.optJSONArray("coupons"));
            fill(payItems, jsonObj.optJSONArray("payments"));
            // Preselects the first payment method; with no payments nothing is selected and
            // confirm does nothing.
            choose(payItems, 0);
            orderAdapter.notifyDataSetChanged();
            couponAdapter.notifyDataSetChanged();
            cardAdapter.notifyDataSetChanged();
        } else if (what == WHAT_UNION_PAY) {
            // The server's UnionPay number, or "" when the answer has none.
            callback.onUnionPay(jsonObj.optString("tn"));
        }
    }

    private static void fill(final List<PayItem> items, final JSONArray array) {
        // Clearing first makes a reload replace the rows instead of appending; a missing array
        // leaves the list empty.
        items.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(new PayItem(array.optJSONObject(i)));
        }
    }

    @Override
    public void onClick(final View view) {
        // Any view but confirm, here only the close button, dismisses the dialog and reports
        // onClose.
        if (view != confirmButton) {
            dismiss();
            callback.onClose();
            return;
        }
        PayItem chosen = null;
        // choose keeps at most one row selected, so this loop finds that row or none.
        for (PayItem item : payItems) {
            if (item.isSelected()) {
                chosen = item;
            }
        }
        if (chosen == null) {
            return;
        }
        // Type "union" needs a UnionPay number from the server first; the answer comes back in
        // onResult under WHAT_UNION_PAY.
        if ("union".equals(chosen.getType())) {
            try {
                final JSONObject params = new JSONObject();
                params.put("orderId", orderId);
                ApiClient.request(WHAT_UNION_PAY, getContext(), "unionPay", params,
                        setOptions(true, true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("sms".equals(chosen.getType())) {
            callback.onSmsPay(orderId);
        } else {
            // Any other type, such as "card", passes the row's phone, which is "" when the server
            // sent none.
            callback.onPayConfirm(orderId, chosen.getPhone());
        }
    }

    /**
     * Shows the payment state (0 SMS pay success, 1 success, 2 fail, 3 cancel). A paid order
     * cannot be paid again; with showResult the state, and for state 0 the payment order number
     * that payment gave, go to the host as the result.
     */
    public void updatePayState(final int state, final boolean paid, final boolean showResult) {
        String text = payStateText(getContext(), state);
        stateText.setText(text);
        stateText.setVisibility(View.VISIBLE);
        // This only disables confirm; passing false never re-enables it.
        if (paid) {
            confirmButton.setEnabled(false);
        }
        if (showResult) {
            // Example: state 0 with a saved number sends the success text, a line break, then the
            // pay_order_num string with that number filled in.
            if (state == 0 && !StringUtil.isEmpty(payOrderNum)) {
                text = text + "\n" + getContext().getString(MResource.getIdByName(getContext(),
                        "string", "pay_order_num"), payOrderNum);
            }
            callback.onPayResult(text);
        }
    }

    /** The text of a payment state: 0 SMS pay success, 1 success, 2 fail, 3 cancel. */
    static String payStateText(final Context context, final int state) {
        // States 0 and 1 share the success text; a state outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        final String[] names = {"pay_state_success", "pay_state_success", "pay_state_fail",
                "pay_state_cancel"};
        return context.getString(MResource.getIdByName(context, "string", names[state]));
    }

    /** Keeps the payment order number the server gave for an SMS or card payment. */
    public void setPayOrderNum(final String payOrderNum) {
        this.payOrderNum = payOrderNum;
    }

    /** What the host does for the cashier's payments and its close. */
    public interface CashierCallback {
        /**
         * Gets the tn field of the unionPay answer.
         */
        void onUnionPay(String tn);

        void onPayConfirm(String orderId, String phone);

        void onSmsPay(String orderId);

        /**
         * Gets the state text from updatePayState, with the payment order number added for state
         * 0.
         */
        void onPayResult(String result);

        void onClose();
    }
}
