/*
 * Checks the narrower rules behind the cashier flows, using the same CashierTestBase setup. A
 * server time is stored only when it has 13 digits. A UnionPay answer goes back to the dialog that
 * started it. Each kind of network failure maps to its own toast. The card adapter shows an unbind
 * control on card rows only.
 */
package pay.winner.cn.paylibrary;

import static com.abc.sdk.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import pay.winner.cn.paylibrary.adapter.CardAdapter;
import pay.winner.cn.paylibrary.bean.PayItem;
import pay.winner.cn.paylibrary.dialog.CashierDialog;
import pay.winner.cn.paylibrary.dialog.LoginDialog;
import pay.winner.cn.paylibrary.dialog.ResultDialog;
import pay.winner.cn.paylibrary.dialog.SmsPayDialog;
import pay.winner.cn.paylibrary.http.ApiClient;
import pay.winner.cn.paylibrary.utils.MResource;
import pay.winner.cn.paylibrary.utils.PrefsUtil;

/** The rules the cashier flows rest on. */
public class CashierRulesTest extends CashierTestBase {

    @Test
    public void timeOtherThan13DigitsIsNotStored() throws Exception {
        // 1700000005 has 10 digits, so it is not stored and "time" reads 0.
        server.setServerTime(1700000005L);
        start();
        awaitDialog(LoginDialog.class);
        assertEquals(0, PrefsUtil.getLong(pay, "time"));
    }

    @Test
    public void unionPayOutcomesGoToTheDialogThatStartedIt() throws Exception {
        saveToken();
        start();
        final CashierDialog cashier = awaitDialog(CashierDialog.class);
        final ListView payments = (ListView) view(cashier, "payDCardList");
        // Without a card the list has 2 rows. Row 0 pays by UnionPay; row 1 opens the SMS dialog
        // with an editable phone.
        waitFor(() -> payments.getAdapter().getCount() == 2);
        com.unionpay.uppay.PayActivity.setNextResult("cancel");
        view(cashier, "payDConfirm").performClick();
        payWithUnionPay();
        assertEquals("支付已取消", text(cashier, "payDPayState"));

        payments.performItemClick(null, 1, 1);
        view(cashier, "payDConfirm").performClick();
        final SmsPayDialog sms = awaitDialog(SmsPayDialog.class);
        assertTrue(view(sms, "payDPhone").isEnabled());
        // The SMS dialog starts UnionPay itself, so the failure shows there while the cashier
        // keeps its earlier cancel state.
        view(sms, "payDSwitchUnion").performClick();
        payWithUnionPay();
        assertEquals("支付失败", text(sms, "payDPayState"));
        assertEquals("支付已取消", text(cashier, "payDPayState"));

        com.unionpay.uppay.PayActivity.setNextResult("success");
        view(sms, "payDSwitchUnion").performClick();
        payWithUnionPay();
        // A success started from the SMS dialog closes it and opens the result dialog.
        assertFalse(sms.isShowing());
        assertEquals("支付成功", text(awaitDialog(ResultDialog.class), "payDResult"));
    }

    @Test
    public void eachFailureKindShowsItsMessage() throws Exception {
        final String good = ApiClient.baseUrl;
        // A port that was bound and then closed refuses connections. The second socket stays open
        // but never accepts, so a read on it times out.
        final ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        final ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        start();
        final LoginDialog login = awaitDialog(LoginDialog.class);
        // The timeouts, 500 ms to connect and 300 ms to read, bound the wait on the silent port.
        NoHttp.initialize(InitializationConfig.newBuilder(pay).connectionTimeout(500)
                .readTimeout(300).build());
        // Each row pairs a base URL with the toast its failure must produce: refused connection,
        // timeout, unknown host, bad scheme, and an HTTP 500 from the real server.
        final String[][] cases = {
            {"http://127.0.0.1:" + closed.getLocalPort() + "/", "请检查网络连接"},
            {"http://127.0.0.1:" + silent.getLocalPort() + "/", "请求超时，请稍后再试"},
            {"http://no-such-host.invalid/", "找不到服务器"},
            {"htp://127.0.0.1/", "请求地址错误"},
            {good, "请检查网络连接01"}};
        server.setErrorStatus(500);
        for (String[] c : cases) {
            ApiClient.baseUrl = c[0];
            // Resetting toasts makes each wait see only this case's message.
            ShadowToast.reset();
            view(login, "payDSendCode").performClick();
            waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // The silent socket is closed only after every case has used it.
        silent.close();
    }

    @Test
    public void unbindShowsForCardsOnly() throws Exception {
        // Rows are told apart by their name: the 银联支付 entry hides unbind, and the bank-card entry
        // shows it.
        final PayItem method = new PayItem(new JSONObject("{\"name\":\"银联支付\"}"));
        final PayItem card = new PayItem(new JSONObject("{\"name\":\"招商银行储蓄卡\"}"));
        final Context context = RuntimeEnvironment.getApplication();
        final ListView parent = new ListView(context);
        final CardAdapter adapter = new CardAdapter(context, Arrays.asList(method, card));
        assertEquals(View.GONE, unbind(adapter.getView(0, null, parent)));
        assertEquals(View.VISIBLE, unbind(adapter.getView(1, null, parent)));
    }

    /**
     * Finds the row's unbind view by resource name through MResource and returns its visibility.
     */
    private int unbind(final View row) {
        return row.findViewById(MResource.getIdByName(row.getContext(), "id", "payDCardUnbind"))
                .getVisibility();
    }
}
