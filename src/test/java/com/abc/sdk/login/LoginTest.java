/*
 * Exercises the login activity end to end against a local sign-in server. In each test the game
 * activity calls startLogin, and the login activity is built from the intent that call recorded.
 * The test then waits on the main looper until login info has either pushed a page or put text in
 * the tip. Steps set text and click views found by resource name, first in the activity and else
 * in the last dialog. They then wait for toasts, or for results that the callback appends to a
 * list. Server settings made before open decide which notice, contact rows, verification,
 * real-name and activation steps appear.
 */
package com.abc.sdk.login;

import static com.abc.sdk.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.abc.sdk.common.entity.LoginResultParcelable;
import com.abc.sdk.login.logic.AccountManager;
import com.abc.sdk.login.views.CommonLoginView;
import com.abc.sdk.login.views.LoginVerifyView;
import com.abc.sdk.login.views.QuickLoginResultView;
import com.abc.sdk.login.views.RegisterFormView;
import com.abc.sdk.login.views.SafeLoginView;
import com.abc.sdk.login.views.TermsView;
import com.abc.sdk.utils.ResUtil;
import com.abc.stub.SignInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The login screen as a game opens it, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Eleven digits; the seven-digit number typed in one test is refused before any request.
     */
    private static final String PHONE = "13800138000";
    /**
     * Callback outcomes in arrival order, as "ok:user:code" or "fail:message"; open clears the
     * list.
     */
    private final List<String> results = new ArrayList<String>();
    private SignInServer server;
    private Activity game;
    private LoginActivity login;
    /**
     * Read right after setup, before waiting, so that a delayed server lets the loading view be
     * seen.
     */
    private boolean loadingSeen;

    @Before
    public void setUp() throws Exception {
        // A new server for each test; its URL is passed to every startLogin and the terms URL is
        // built from it.
        server = new SignInServer().start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The terms page is served from the same server; the terms test checks that the web view
        // loaded this URL.
        server.setTermsUrl(server.url() + "/terms");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The game starts login anew, dropping earlier results; the screen opens and its login info arrives. */
    private void open(final boolean dialogMode) {
        results.clear();
        // The 7 passed here comes back as the code in every ok result, which is why the expected
        // strings end in ":7".
        LoginActivity.startLogin(game, (result, code, success, message, flag, verify) ->
                results.add(success ? "ok:" + result.userName + ":" + code : "fail:" + message),
                dialogMode, 7, false, server.url(), null);
        // Robolectric records the started intent instead of launching it, so the activity is built
        // from that intent by hand.
        final Intent intent = shadowOf(game).getNextStartedActivity();
        login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        loadingSeen = login.loadingView.getVisibility() == View.VISIBLE;
        // Done once login info has arrived: either a page was pushed, or an error went into the
        // tip text.
        waitFor(() -> !login.viewStack.isEmpty() || login.tipText.getText().length() > 0);
        // Whichever way loading ended, the loading view must be hidden by now.
        assertEquals(View.GONE, login.loadingView.getVisibility());
    }

    /** A view of the login screen, else of the dialog shown last. */
    private View find(final String name) {
        final View view = login.findViewById(ResUtil.getId(login, name));
        // Dialog views are outside the activity's hierarchy, so a miss falls back to the latest
        // dialog. A name found in neither gives null, and the caller then throws.
        return view != null ? view : ShadowDialog.getLatestDialog().findViewById(ResUtil.getId(login, name));
    }

    private void click(final String name) {
        find(name).performClick();
    }

    private void type(final String name, final String text) {
        ((TextView) find(name)).setText(text);
    }

    private String text(final String name) {
        return ((TextView) find(name)).getText().toString();
    }

    private String str(final String name) {
        return login.getString(ResUtil.getStringId(login, name));
    }

    private void untilToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void untilResult(final String result) {
        // Waits for any result and checks only the newest, since an activation failure may be
        // reported first.
        waitFor(() -> !results.isEmpty());
        assertEquals(result, results.get(results.size() - 1));
    }

    private void getCode() {
        type("abc_login_username_et", PHONE);
        click("abc_mlogin_get_vercode");
        // Blocks until the send-succeeded toast, so the server has issued a code for PHONE.
        untilToast(str("abc_get_vcode_succeeded"));
    }

    /** Quick login up to "enter game", which reaches finishLogin. */
    private void loginQuickly() {
        open(false);
        click("abc_mlogin_quicklogin");
        waitFor(() -> login.viewStack.peek() instanceof QuickLoginResultView);
        click("abc_quick_enter");
        // Runs pending main-looper work so the step after "enter game" is showing before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noticeShowsOnceThenPageOpens() {
        server.setLoginInfo("活动公告", "首充双倍");
        server.setServiceContacts("400-800-1234", "800001", "");
        // The one-second delay keeps the loading view up long enough to be seen.
        server.setDelay(1000);
        open(false);
        assertTrue(loadingSeen);
        assertTrue(login.viewStack.peek() instanceof SafeLoginView);
        assertEquals(View.VISIBLE, find("abc_mlogin_server_phone_view").getVisibility());
        assertEquals("400-800-1234", text("mlogin_server_view_phonenumber"));
        assertEquals(View.VISIBLE, find("mlogin_server_qq_view").getVisibility());
        assertEquals("800001", text("mlogin_server_qqnumber"));
        final Dialog notice = login.noticeDialog;
        assertTrue(notice.isShowing());
        assertEquals("活动公告", text("abc_coupon_notice_title"));
        click("abc_coupon_notice_cancel_btn");
        assertFalse(notice.isShowing());
        // Closing with the box checked clears the dialog field, and the second open shows no
        // notice.
        assertNull(login.noticeDialog);
        open(false);
        assertNull(login.noticeDialog);
    }

    @Test
    public void noticeAgainWhenBoxUncheckedOrTextChangedAndErrorInTip() {
        server.setLoginInfo("公告", "A");
        open(false);
        final CheckBox box = (CheckBox) find("abc_coupon_notice_cbox");
        // The box starts checked; unchecking it makes the next open show the notice again.
        assertTrue(box.isChecked());
        box.setChecked(false);
        open(false);
        assertTrue(login.noticeDialog.isShowing());
        ((CheckBox) find("abc_coupon_notice_cbox")).setChecked(true);
        open(false);
        assertNull(login.noticeDialog);
        // Changed notice content shows the dialog again, even after it was dismissed with the box
        // checked.
        server.setLoginInfo("公告", "B");
        open(false);
        assertTrue(login.noticeDialog.isShowing());
        // An error in login info goes to the tip text and no page is pushed.
        server.setLoginInfoError("服务器维护中");
        open(false);
        assertEquals("服务器维护中", login.tipText.getText().toString());
        assertTrue(login.viewStack.isEmpty());
    }

    @Test
    public void codeSentThenCountdownThenServerRefusesTooSoon() {
        open(false);
        type("abc_login_username_et", "1380013");
        click("abc_mlogin_get_vercode");
        // The short number is refused locally with a toast.
        assertEquals(str("abc_phone_error"), ShadowToast.getTextOfLatestToast());
        getCode();
        assertEquals(6, server.codeFor(PHONE).length());
        final TextView button = (TextView) find("abc_mlogin_get_vercode");
        // After sending, the button turns into a countdown that is not clickable. It reads 29,
        // then 19 ten seconds later, and shows its label again after twenty more.
        assertEquals("29", button.getText().toString());
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("19", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(str("abc_vcode_submit_bt"), button.getText().toString());
        assertTrue(button.isClickable());
        // The server still refuses a second code this soon, and the button stays clickable.
        click("abc_mlogin_get_vercode");
        untilToast("验证码发送过于频繁，请稍后再试");
        assertTrue(button.isClickable());
    }

    @Test
    public void wrongCodeToastedRightCodeWithSecondCheckLogsIn() {
        server.setSecondCheck(true);
        open(false);
        getCode();
        type("abc_login_vercode_et", "000000");
        click("abc_mlogin_btn");
        // A wrong code is reported by a toast carrying the server's message.
        untilToast("验证码错误或已失效");
        type("abc_login_vercode_et", server.codeFor(PHONE));
        click("abc_mlogin_btn");
        // With second check on, the correct code leads to a verify page and no result yet; the
        // same code then confirms.
        waitFor(() -> login.viewStack.peek() instanceof LoginVerifyView);
        assertTrue(results.isEmpty());
        type("abc_verify_code", server.codeFor(PHONE));
        click("abc_verify_confirm");
        untilResult("ok:" + PHONE + ":7");
        assertTrue(login.isFinishing());
        // The logged-in phone number is saved as the login user in AccountManager.
        assertEquals(PHONE, AccountManager.getInstance(login).getLoginUser());
    }

    @Test
    public void quickLoginShowsNewAccount() {
        loginQuickly();
        // Quick login creates a numbered account and shows the password the server holds for it.
        assertEquals("abc10001", text("abc_quick_username"));
        assertEquals(server.passwordOf("abc10001"), text("abc_quick_password"));
        untilResult("ok:abc10001:7");
        assertTrue(login.isFinishing());
    }

    @Test
    public void commonLoginAndRegisterThroughTitleBar() {
        server.addAccount("gamer", "pass123");
        open(false);
        click("abc_mlogin_changecommon_view");
        assertTrue(login.viewStack.peek() instanceof CommonLoginView);
        assertEquals(View.VISIBLE, find("abc_title_bar").getVisibility());
        // Confirm with empty fields is refused locally.
        click("abc_title_confirm");
        assertEquals(str("abc_username_empty"), ShadowToast.getTextOfLatestToast());
        type("abc_form_username", "gamer");
        type("abc_form_password", "wrong12");
        click("abc_title_confirm");
        untilToast("用户名或密码错误");
        click("abc_form_register");
        assertTrue(login.viewStack.peek() instanceof RegisterFormView);
        // The title bar's back pops the register form and leaves the common login page on top.
        click("abc_title_back");
        assertTrue(login.viewStack.peek() instanceof CommonLoginView);
        click("abc_form_register");
        type("abc_form_username", "player1");
        type("abc_form_password", "secret1");
        click("abc_title_confirm");
        untilResult("ok:player1:7");
        // Registration stores the typed password on the server and logs the new user in.
        assertEquals("secret1", server.passwordOf("player1"));
        open(false);
        click("abc_mlogin_changecommon_view");
        type("abc_form_username", "gamer");
        type("abc_form_password", "pass123");
        click("abc_title_confirm");
        untilResult("ok:gamer:7");
        assertTrue(login.isFinishing());
    }

    @Test
    public void termsShowUrlAndBackCloses() {
        open(true);
        // Dialog mode shows the close button.
        assertEquals(View.VISIBLE, find("mlogin_close").getVisibility());
        click("abc_reg_txt_protocal");
        assertTrue(login.viewStack.peek() instanceof TermsView);
        assertEquals(server.url() + "/terms", shadowOf((WebView) find("abc_terms_web")).getLastLoadedUrl());
        // Closing the terms pops back to the safe login page.
        click("abc_terms_close");
        assertTrue(login.viewStack.peek() instanceof SafeLoginView);
        // In dialog mode the close button finishes the activity.
        click("mlogin_close");
        assertTrue(login.isFinishing());
    }

    @Test
    public void cancellingTheWaitingDialogStopsTheRequest() throws Exception {
        open(false);
        // The answer comes well after the cancel, even when the first waiting dialog is slow to build.
        server.setDelay(1000);
        click("abc_mlogin_quicklogin");
        // Cancelling the waiting dialog toasts that the operation was cancelled.
        ShadowDialog.getLatestDialog().cancel();
        untilToast(str("abc_operate_cancelled"));
        // Sleeping past the 1000 ms delay lets a late answer arrive; after idling, the stack must
        // still show the safe login page.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.viewStack.peek() instanceof SafeLoginView);
    }

    @Test
    public void verifiedUserGetsResultAtOnce() {
        // In MUST mode, a user the server already lists as verified gets the result with no
        // real-name step.
        server.setRealNameMode("MUST");
        server.setVerified("abc10001");
        loginQuickly();
        untilResult("ok:abc10001:7");
        assertTrue(login.isFinishing());
    }

    @Test
    public void mustVerifiesRealNameThenDelivers() {
        server.setRealNameMode("MUST");
        loginQuickly();
        type("abc_realname_name", "张三");
        type("abc_realname_id", "1101011990");
        click("abc_realname_submit");
        // The short ID number is refused with a toast; the full one goes through.
        untilToast("身份证号码不正确");
        type("abc_realname_id", "11010119900307123X");
        click("abc_realname_submit");
        untilResult("ok:abc10001:7");
        // The result is also set on the activity, as a parcel under EXTRA_LOGIN_RESULT.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        final LoginResultParcelable parcel = shadowOf(login).getResultIntent()
                .getParcelableExtra(LoginActivity.EXTRA_LOGIN_RESULT);
        assertEquals("abc10001", parcel.userName);
    }

    @Test
    public void notMustOffersVerifyOrSkip() {
        server.setRealNameMode("NOT_MUST");
        loginQuickly();
        // Skip delivers without verifying. The second quick login makes the next account,
        // abc10002, which verifies instead.
        click("abc_realname_skip");
        untilResult("ok:abc10001:7");
        loginQuickly();
        click("abc_realname_verify");
        type("abc_realname_name", "李四");
        type("abc_realname_id", "110101199003071234");
        click("abc_realname_submit");
        untilResult("ok:abc10002:7");
        assertTrue(login.isFinishing());
    }

    @Test
    public void activationWrongCodeReportedRightCodeGoesOn() {
        server.setActivationCode("ACT2024");
        server.setRealNameMode("NOT_MUST");
        loginQuickly();
        type("abc_activate_code", "nope");
        click("abc_activate_confirm");
        untilToast("激活码无效");
        // The wrong code reaches the callback as a failure before any success.
        assertEquals("fail:激活码无效", results.get(0));
        type("abc_activate_code", "ACT2024");
        click("abc_activate_confirm");
        // The right code leads to the real-name choice, which appears in a dialog.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(ResUtil.getId(login, "abc_realname_skip")) != null);
        click("abc_realname_skip");
        untilResult("ok:abc10001:7");
        assertTrue(login.isFinishing());
    }

    @Test
    public void activationCancelledReportsFailureAndLoginGoesOn() {
        server.setActivationCode("ACT2024");
        loginQuickly();
        // activateDialog is a static field of LoginActivity.
        final Dialog activate = LoginActivity.activateDialog;
        click("abc_activate_cancel");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activate.isShowing());
        assertEquals(str("abc_activate_cancelled"), ShadowToast.getTextOfLatestToast());
        assertEquals("fail:" + str("abc_activate_cancelled"), results.get(0));
        // Cancelling reports a failure but leaves the activity open, and tapping enter game again
        // shows the activation dialog once more.
        assertFalse(login.isFinishing());
        click("abc_quick_enter");
        assertTrue(LoginActivity.activateDialog.isShowing());
    }
}
