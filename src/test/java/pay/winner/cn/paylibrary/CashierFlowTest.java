/*
 * Drives the cashier end to end as a game would. Each test starts PayActivity through
 * CashierTestBase against the local CashierServer, waits for the dialog it expects, clicks views
 * by resource name, and checks toasts, stored preferences and the result PayActivity hands back.
 * The paths covered are the server-time check, the login dialog, UnionPay and SMS card payment,
 * and the logout on an expired token. Closing without paying finishes with result code 123 and a
 * "result" extra of 0; a completed payment gives 1.
 */
package pay.winner.cn.paylibrary;

import static com.abc.sdk.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pay.winner.cn.paylibrary.dialog.CashierDialog;
import pay.winner.cn.paylibrary.dialog.LoginDialog;
import pay.winner.cn.paylibrary.dialog.ResultDialog;
import pay.winner.cn.paylibrary.dialog.SmsPayDialog;
import pay.winner.cn.paylibrary.utils.PrefsUtil;

/** The cashier library from the PayActivity start. */
public class CashierFlowTest extends CashierTestBase {

    @Test
    public void timeCheckStoresOffsetThenLoginOrCashier() throws Exception {
        // The server clock runs 60000 ms ahead. The stored offset is the server time minus local
        // time at receipt, so a 200 ms request stores 59800, inside the asserted range.
        server.setServerTime(System.currentTimeMillis() + 60000);
        start();
        awaitDialog(LoginDialog.class);
        final long offset = PrefsUtil.getLong(pay, "time");
        assertTrue("offset " + offset, offset > 55000 && offset <= 60000);

        // With a saved token the same start skips login and opens the cashier.
        saveToken();
        start();
        awaitDialog(CashierDialog.class);
    }

    @Test
    public void loginDialogLogsInOrClosesWithResultZero() throws Exception {
        start();
        final LoginDialog first = awaitDialog(LoginDialog.class);
        // The back key is consumed and the dialog stays open; only its close button ends the flow.
        assertTrue(first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(first.isShowing());
        view(first, "payDClose").performClick();
        assertTrue(pay.isFinishing());
        assertEquals(123, shadowOf(pay).getResultCode());
        assertEquals(0, shadowOf(pay).getResultIntent().getIntExtra("result", -1));

        start();
        final LoginDialog login = awaitDialog(LoginDialog.class);
        type(login, "payDPhone", PHONE);
        view(login, "payDSendCode").performClick();
        // The toast shows the code request has finished, so the server already holds the code read
        // next.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(login, "payDCode", server.getSentCode(PHONE));
        view(login, "payDConfirm").performClick();
        awaitDialog(CashierDialog.class);
        assertFalse(login.isShowing());
        // A successful code login stores the token that later starts read.
        assertFalse(PrefsUtil.getString(pay, "token").isEmpty());
    }

    @Test
    public void cashierShowsOrderAndPaysByUnionPay() throws Exception {
        saveToken();
        server.addCoupon("tn1", "新手券", 100);
        server.addCard(PHONE, "招商银行储蓄卡", "13900139000");
        start();
        final CashierDialog cashier = awaitDialog(CashierDialog.class);
        final ListView cards = (ListView) view(cashier, "payDCardList");
        // The card list fills once the server's answer arrives: 3 rows with the card added above,
        // 2 without it.
        waitFor(() -> cards.getAdapter().getCount() == 3);
        assertEquals(3, ((ListView) view(cashier, "payDOrderList")).getAdapter().getCount());
        assertEquals(1, ((ListView) view(cashier, "payDCouponList")).getAdapter().getCount());

        // Row 0 is selected and pays by UnionPay. With no result set beforehand, the payment here
        // ends in failure.
        view(cashier, "payDConfirm").performClick();
        payWithUnionPay();
        assertEquals("支付失败", text(cashier, "payDPayState"));

        // A card payment left after its code was sent gives no number to the UnionPay success.
        cards.performItemClick(null, 2, 2);
        view(cashier, "payDConfirm").performClick();
        final SmsPayDialog sms = awaitDialog(SmsPayDialog.class);
        // The server's next answer carries this tip, which the app shows as the toast awaited
        // below.
        server.setNextTip("验证码已发送");
        view(sms, "payDSendCode").performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        view(sms, "payDClose").performClick();
        // Back on the cashier, row 0 selects UnionPay again.
        cards.performItemClick(null, 0, 0);
        com.unionpay.uppay.PayActivity.setNextResult("success");
        view(cashier, "payDConfirm").performClick();
        payWithUnionPay();
        // The UnionPay success closes the cashier and opens the result dialog. Its text is exactly
        // "支付成功", with no order number.
        final ResultDialog result = awaitDialog(ResultDialog.class);
        assertFalse(cashier.isShowing());
        assertEquals("支付成功", text(result, "payDResult"));
        view(result, "payDConfirm").performClick();
        assertEquals(123, shadowOf(pay).getResultCode());
        // Result 1 tells the game the payment completed.
        assertEquals(1, shadowOf(pay).getResultIntent().getIntExtra("result", -1));
    }

    @Test
    public void cardPaymentBySmsCode() throws Exception {
        saveToken();
        server.addCard(PHONE, "招商银行储蓄卡", "13900139000");
        start();
        final CashierDialog cashier = awaitDialog(CashierDialog.class);
        final ListView cards = (ListView) view(cashier, "payDCardList");
        waitFor(() -> cards.getAdapter().getCount() == 3);
        cards.performItemClick(null, 2, 2);
        view(cashier, "payDConfirm").performClick();
        final SmsPayDialog sms = awaitDialog(SmsPayDialog.class);
        // The SMS dialog is prefilled with the card's phone.
        assertEquals("13900139000", text(sms, "payDPhone"));

        view(sms, "payDSendCode").performClick();
        waitFor(() -> server.getSentCode("13900139000") != null);
        type(sms, "payDCode", server.getSentCode("13900139000"));
        view(sms, "payDConfirm").performClick();
        // The server answers unpaid until setPaid(true), so the first confirm shows failure and
        // the dialog stays open for another confirm.
        waitFor(() -> "支付失败".equals(text(sms, "payDPayState")));

        server.setPaid(true);
        view(sms, "payDConfirm").performClick();
        final ResultDialog result = awaitDialog(ResultDialog.class);
        assertFalse(sms.isShowing());
        // On the SMS path the result adds a second line with the payment order number, a P
        // followed by digits.
        assertTrue(text(result, "payDResult").matches("支付成功\n支付单号：P\\d+"));
    }

    @Test
    public void tipIsDecodedAndRetMinusOneLogsOut() throws Exception {
        saveToken();
        // The saved token is now rejected. The cashier shown first is closed, the token cleared,
        // and the login dialog opened with a toast.
        server.expireTokens();
        start();
        final LoginDialog login = awaitDialog(LoginDialog.class);
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof CashierDialog);
        assertEquals("", PrefsUtil.getString(pay, "token"));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The tip, with its space and percent sign, must reach the toast exactly as set.
        server.setNextTip("请稍候 100%");
        view(login, "payDSendCode").performClick();
        waitFor(() -> "请稍候 100%".equals(ShadowToast.getTextOfLatestToast()));
    }
}
