/*
 * Tests the payment activity against a local billing server. startBilling seeds the server with
 * help text and three charge channels: one with preset amounts, one card channel and one with
 * operator options. start builds PayActivity from a CpPayment intent and waits until the channel
 * list has loaded; tap then selects a channel by position, which fills the detail pane for it.
 * Tests type amounts, pick from the amount or coupon dialogs, and confirm. They then check the
 * toasts, the reports and payments the billing server recorded, and the activity's result intent.
 */
package com.abc.sdk.pay;

import static com.abc.sdk.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.abc.sdk.common.config.SdkConfig;
import com.abc.sdk.login.LoginActivity;
import com.abc.sdk.pay.common.entity.CpPayment;
import com.abc.sdk.pay.common.util.PayChannelUtil;
import com.abc.sdk.pay.common.views.PayDialog;
import com.abc.sdk.utils.ResUtil;
import com.abc.stub.BillingServer;
import com.abc.stub.SignInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {
    private BillingServer billing;

    @Before
    public void startBilling() throws Exception {
        billing = new BillingServer(0);
        // payServerUrl is static, so it is set before any activity is built.
        SdkConfig.payServerUrl = billing.url();
        billing.setHelpInfo("请选择支付方式");
        // Picking index 1 in this channel's amount dialog sets the amount field to 50.
        billing.addCharge(13, "支付宝", "支付宝说明", "1000,5000");
        billing.addCharge(3, "移动卡", "", null);
        // Channel 25 has two operator options, and the second button of its option grid reads 50元.
        billing.addCharge(25, "话费", "按面额支付", null, 10, 50);
    }

    @After
    public void stopBilling() {
        billing.stop();
    }

    @Test
    public void channelListShowsHelpThenTheTappedChannel() {
        final PayActivity pay = start(50, 0);
        final AdapterView<?> list = find(pay, "abc_paylist");
        // All three channels are listed in the order they were added.
        assertEquals(3, list.getCount());
        assertEquals("支付宝", text(list.getAdapter().getView(0, null, list), "abc_pay_paylist_tv"));
        assertEquals("请选择支付方式", text(pay, "abc_pay_help"));

        tap(pay, 0);
        assertEquals("支付宝说明", text(pay, "abc_paydetail_help"));
        // Only the tapped row gets the selected background.
        assertEquals(drawable(pay, "abc_paylist_sel_bg"), background(list.getAdapter().getView(0, null, list)));
        assertEquals(drawable(pay, "abc_paylist_bg"), background(list.getAdapter().getView(1, null, list)));
    }

    @Test
    public void unpaidConfirmFailsAndPaidOneReturnsTheResult() throws Exception {
        billing.addCoupon("c1", "新手券", 20, "2024.01.01", "2024.12.31");
        final PayActivity pay = start(30, 0);
        tap(pay, 0);
        find(pay, "abc_pay_chargemoney").performClick();
        pick(ShadowDialog.getLatestDialog(), 1);
        assertEquals("50", text(pay, "abc_paydetail_money"));

        // The server's paid flag is still false, so confirm fails, although a report is still
        // sent.
        find(pay, "abc_paydetail_confirm").performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && billing.reports().size() == 1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        final Map<String, String> report = billing.reports().get(0);
        // Amount 50 with the 20 coupon gives payMoney 50 - 20 = 30, sent with channel 13, coupon
        // c1, paid false and the CpPayment's extra info.
        assertEquals("13 50 30 c1 false role=7", report.get("chargeType") + " " + report.get("money") + " "
                + report.get("payMoney") + " " + report.get("couponId") + " " + report.get("paid") + " "
                + report.get("extraInfo"));

        billing.setPaid(true);
        find(pay, "abc_paydetail_confirm").performClick();
        // Once paid, confirm shows a PayDialog stating the amount.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && billing.reports().size() == 2);
        assertEquals("true", billing.reports().get(1).get("paid"));
        final Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("您已成功支付50元", text(success.findViewById(id(pay, "abc_paysuccess_des"))));
        success.findViewById(id(pay, "abc_paysuccess_comfirm")).performClick();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        final Intent result = shadowOf(pay).getResultIntent();
        // The result intent carries status 0, the amount and a success description.
        assertEquals(0, result.getIntExtra("statusCode", -1));
        assertEquals(50.0, result.getDoubleExtra("money", 0), 0);
        assertEquals("支付成功", result.getStringExtra("desc"));
    }

    @Test
    public void operatorOptionPaysThroughBilling() throws Exception {
        final PayActivity pay = start(50, 0);
        tap(pay, 2);
        assertEquals("按面额支付", text(pay, "abc_yys_help_info"));
        final AdapterView<?> options = find(pay, "abc_yys_options_gv");
        final Button fifty = (Button) options.getAdapter().getView(1, null, options);
        assertEquals("50元", fifty.getText().toString());
        fifty.performClick();
        // Tapping an option pays at once with that option's amount under channel 25.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && billing.reports().size() == 1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("25", billing.reports().get(0).get("chargeType"));
        assertEquals("50", billing.reports().get(0).get("money"));
    }

    @Test
    public void userServiceLinkOpensTheUrlOfTheLoginInfo() throws Exception {
        // The user service URL comes from login info, so a login activity runs until its loading
        // view hides. The sign-in server is then stopped, and the pay screen still opens the URL
        // it delivered.
        final SignInServer signIn = new SignInServer().start();
        final String url = signIn.url() + "/kefu";
        signIn.setServiceContacts("", "", url);
        final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.startLogin(game, (result, code, success, message, flag, verify) -> { }, false, 7, false,
                signIn.url(), null);
        final Activity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        waitFor(() -> find(login, "abc_loading").getVisibility() == View.GONE);
        signIn.stop();
        final PayActivity pay = start(50, 0);
        tap(pay, 0);
        find(pay, "abc_paydetail_userservice_tv").performClick();
        final Intent next = shadowOf(pay).getNextStartedActivity();
        final WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        // WebViewActivity's web view is read as the first child of the content view.
        final WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void couponSplitClampsFollowsThePickAndGoesWhenUnchecked() throws Exception {
        billing.addCoupon("c1", "新手券", 20, "2024.01.01", "2024.12.31");
        billing.addCoupon("c2", "大额券", 80, "2024.01.01", "2024.12.31");
        final PayActivity pay = start(50, 0);
        tap(pay, 0);
        // Money 50 with the 20 coupon: the deduction is 20 and 30 remains.
        assertEquals("优惠券抵扣20元，还需支付30元", text(pay, "abc_paydetail_couponinfo"));
        type(pay, "abc_paydetail_money", "10");
        // Amount 10 clamps the deduction to 10, leaving 0.
        assertEquals("优惠券抵扣10元，还需支付0元", text(pay, "abc_paydetail_couponinfo"));

        type(pay, "abc_paydetail_money", "");
        find(pay, "abc_pay_chargecoupon").performClick();
        pick(ShadowDialog.getLatestDialog(), 1);
        assertTrue(text(pay, "abc_paydetail_coupon").startsWith("大额券"));
        // An empty amount with the 80 coupon counts as 0 for both parts.
        assertEquals("优惠券抵扣0元，还需支付0元", text(pay, "abc_paydetail_couponinfo"));
        type(pay, "abc_paydetail_money", "100");
        // 100 with the 80 coupon: the deduction is 80 and 20 remains.
        assertEquals("优惠券抵扣80元，还需支付20元", text(pay, "abc_paydetail_couponinfo"));

        // Unchecking drops the coupon, so the split line is hidden and the payment goes out with
        // the full 100 and an empty coupon id.
        find(pay, "abc_paydetail_cbox").performClick();
        assertEquals(View.GONE, find(pay, "abc_paydetail_couponinfo").getVisibility());
        find(pay, "abc_paydetail_confirm").performClick();
        waitFor(() -> billing.payments().size() == 1);
        assertEquals("100", billing.payments().get(0).get("payMoney"));
        assertEquals("", billing.payments().get(0).get("couponId"));
    }

    @Test
    public void amountIsCheckedAndLockedWhenFixed() {
        final PayActivity pay = start(50, 0);
        tap(pay, 1);
        // Each case fixes the previous failure: empty, not a whole number, then the missing card
        // number for this card channel. None reaches the server.
        final String[][] cases = {{"", "请输入支付金额"}, {"1.5", "支付金额须为正整数"}, {"20", "请输入卡号"}};
        for (final String[] amountAndToast : cases) {
            type(pay, "abc_paydetail_money", amountAndToast[0]);
            find(pay, "abc_paydetail_confirm").performClick();
            assertEquals(amountAndToast[1], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(billing.payments().isEmpty());

        // fixedFlag 1 fills the amount from the payment and disables both the field and the amount
        // picker.
        final PayActivity fixed = start(30, 1);
        tap(fixed, 0);
        assertEquals("30", text(fixed, "abc_paydetail_money"));
        assertFalse(find(fixed, "abc_paydetail_money").isEnabled());
        assertFalse(find(fixed, "abc_pay_chargemoney").isEnabled());
    }

    @Test
    public void lastChannelReopensWithTheLayoutOfItsType() {
        // Stores type 3 as the last channel before start, so the screen opens with the card
        // layout.
        PayChannelUtil.setLastChargeType(RuntimeEnvironment.getApplication(), 3);
        final PayActivity pay = start(50, 0);
        assertEquals(View.VISIBLE, find(pay, "abc_pay_card_layout").getVisibility());
        assertEquals(View.VISIBLE, find(pay, "abc_pay_money_layout").getVisibility());
        tap(pay, 0);
        // Tapping channel 13 hides the card fields but keeps the amount.
        assertEquals(View.GONE, find(pay, "abc_pay_card_layout").getVisibility());
        assertEquals(View.VISIBLE, find(pay, "abc_pay_money_layout").getVisibility());
    }

    private PayActivity start(final int money, final int fixedFlag) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra(PayActivity.EXTRA_PAYMENT, new CpPayment(money, fixedFlag, "role=7"));
        final PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // chargeLists stays null until the channel request has completed.
        waitFor(() -> pay.chargeLists != null);
        return pay;
    }

    private static void tap(final PayActivity pay, final int index) {
        ((AdapterView<?>) find(pay, "abc_paylist")).performItemClick(null, index, index);
    }

    private static void pick(final Dialog dialog, final int index) {
        ((AdapterView<?>) dialog.findViewById(id(dialog.getContext(), "abc_pay_amount_select")))
                .performItemClick(null, index, index);
    }

    private static void type(final Activity activity, final String name, final String text) {
        ((TextView) find(activity, name)).setText(text);
    }

    private static int id(final Context context, final String name) {
        return ResUtil.getId(context, name);
    }

    private static int drawable(final Context context, final String name) {
        return ResUtil.getDrawableId(context, name);
    }

    private static int background(final View view) {
        // The Robolectric shadow records which resource the drawable was created from, and that
        // identifies the background.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * The cast is unchecked, so a wrong view type fails where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(final Activity activity, final String name) {
        return (T) activity.findViewById(id(activity, name));
    }

    private static String text(final Activity activity, final String name) {
        return text(find(activity, name));
    }

    private static String text(final View view, final String name) {
        // Looks the name up within the given view, for adapter rows and dialogs outside the
        // activity's hierarchy.
        return text(view.findViewById(id(view.getContext(), name)));
    }

    private static String text(final View view) {
        return ((TextView) view).getText().toString();
    }
}
