/*
 * Tests the account centre's change-password page against a local sign-in server. open points
 * SdkConfig at the server, adds player1, saves a login user and builds the activity. submit fills
 * the four fields by index, resets the page's last-click time and clicks submit, then returns the
 * newest toast, which covers the local checks. For server calls, answer blocks on the page's
 * AsyncTask, read by reflection, and then idles the main looper so the result toast shows.
 */
package com.abc.sdk.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.TextView;

import com.abc.sdk.common.config.SdkConfig;
import com.abc.sdk.login.logic.AccountManager;
import com.abc.sdk.utils.ResUtil;
import com.abc.stub.SignInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ManagementTest {
    /**
     * The order matches submit's arguments: user name, old password, new password, confirmed
     * password.
     */
    private static final String[] FIELDS = {"abc_modify_username", "abc_modify_old_password_et",
        "abc_modify_new_password_et", "abc_modify_confirm_password_et"};
    /**
     * Not started until open, which sets the static server URL before the activity is built.
     */
    private final SignInServer server = new SignInServer();
    private ManagementCenterActivity centre;

    @After
    public void tearDown() {
        server.stop();
    }

    private void open(final String user) throws Exception {
        SdkConfig.serverUrl = server.start().url();
        server.addAccount("player1", "oldpass1");
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveLoginUser(user);
        centre = Robolectric.buildActivity(ManagementCenterActivity.class).setup().get();
    }

    private TextView view(final String id) {
        return centre.findViewById(ResUtil.getId(centre, id));
    }

    private void click(final String id) {
        centre.findViewById(ResUtil.getId(centre, id)).performClick();
    }

    private String text(final String name) {
        return centre.getString(ResUtil.getStringId(centre, name));
    }

    private AsyncTask<?, ?, ?> task() {
        return ReflectionHelpers.getField(centre.viewStack.peek(), "task");
    }

    private String submit(final String... texts) {
        for (int i = 0; i < texts.length; i++) {
            // A null leaves that field as the earlier submit left it, so the checks are walked one
            // field at a time.
            if (texts[i] != null) {
                view(FIELDS[i]).setText(texts[i]);
            }
        }
        // Zeroing lastSubmitClick means each submit is handled however soon it follows the
        // previous one.
        ReflectionHelpers.setField(centre.viewStack.peek(), "lastSubmitClick", 0L);
        click("abc_modify_submit_bt");
        return ShadowToast.getTextOfLatestToast();
    }

    private String answer() throws Exception {
        // get waits for the background work; the idle then runs the task's post-execute step on
        // the main thread.
        task().get();
        shadowOf(getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void accountCentreChangesPasswordOfLoggedInUser() throws Exception {
        open("player1");
        assertEquals("player1", view("abc_modify_username").getText().toString());
        // Each eye click switches the three password fields, first to input type 144 and then back
        // to 129; the name field is not checked.
        for (int inputType : new int[] {144, 129}) {
            click("abc_modify_eye_img");
            for (int i = 1; i < 4; i++) {
                assertEquals(inputType, view(FIELDS[i]).getInputType());
            }
        }
        submit(null, "oldpass1", "newpass1", "newpass1");
        // Success changes the password on the server and finishes the activity.
        assertEquals(text("abc_modify_password_succeeded"), answer());
        assertEquals("newpass1", server.passwordOf("player1"));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void firstFailingCheckIsToastedThenServerMessageAndCancels() throws Exception {
        // With an empty saved user, the name field starts empty.
        open("");
        // Only the first failing check is toasted; fixing each field in turn reveals the next
        // check.
        assertEquals(text("abc_username_empty"), submit("", "", "123", "x"));
        assertEquals(text("abc_password_empty"), submit("player1"));
        assertEquals(text("abc_password_error"), submit(null, "wrongpw"));
        assertEquals(text("abc_password_match_error"), submit(null, null, "newpass1"));
        final ConnectivityManager network = centre.getSystemService(ConnectivityManager.class);
        final NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network, the last local check fails before any request is sent.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals(text("abc_no_netwrok_connected"), submit(null, null, null, "newpass1"));
        shadowOf(network).setActiveNetworkInfo(connected);
        submit();
        // Every field now passes, so the server answers and its message is toasted.
        assertEquals("原密码错误", answer());
        submit();
        // Cancelling the waiting dialog cancels the task and toasts that the operation was
        // cancelled.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(getMainLooper()).idle();
        assertEquals(text("abc_operate_cancelled"), ShadowToast.getTextOfLatestToast());
        assertTrue(task().isCancelled());
        click("abc_modify_cancel_bt");
        assertTrue(centre.isFinishing());
    }
}
