/*
 * Gives each cashier test a fresh CashierServer, seeded with order tn1, and points
 * ApiClient.baseUrl at it. It also holds the helpers the tests use. start() launches PayActivity
 * from a plain activity with the tn, and awaitDialog waits on the main looper for a showing dialog
 * of a given type. view, type and text reach dialog widgets by resource name, and payWithUnionPay
 * completes the UnionPay step. Helpers that read the pay field need start() to have run first.
 */
package pay.winner.cn.paylibrary;

import static com.abc.sdk.MainLooperWait.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pay.winner.cn.paylibrary.http.ApiClient;
import pay.winner.cn.paylibrary.utils.MResource;
import pay.winner.cn.paylibrary.utils.PrefsUtil;
import pay.winner.stub.CashierServer;

/** Starts the cashier as a game would, against the cashier server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class CashierTestBase {
    /**
     * The phone used for code login and for saved tokens.
     */
    static final String PHONE = "13800138000";
    CashierServer server;
    PayActivity pay;

    @Before
    public void startServer() throws Exception {
        server = new CashierServer();
        // Set before every test, so a test that changes baseUrl leaves no effect on the next one.
        ApiClient.baseUrl = server.start();
        server.addOrder("tn1", "钻石x60", 600);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Stores a token the server accepts for PHONE, so start() opens the cashier without login.
     */
    void saveToken() {
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "token", server.tokenFor(PHONE));
    }

    /** The game starts PayActivity with the tn; the started intent is built as Android would. */
    PayActivity start() {
        final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is taken from the game's shadow, so PayActivity receives the tn extra exactly
        // as the game sent it.
        game.startActivityForResult(new Intent(game, PayActivity.class).putExtra("tn", "tn1"), 7);
        pay = Robolectric.buildActivity(PayActivity.class,
                shadowOf(game).getNextStartedActivityForResult().intent).setup().get();
        return pay;
    }

    @SuppressWarnings("unchecked")
    <D extends Dialog> D awaitDialog(final Class<D> type) throws Exception {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return (D) ShadowDialog.getLatestDialog();
    }

    View view(final Dialog dialog, final String id) {
        // IDs are looked up by name against pay, so start() must have run.
        return dialog.findViewById(MResource.getIdByName(pay, "id", id));
    }

    void type(final Dialog dialog, final String id, final String text) {
        ((EditText) view(dialog, id)).setText(text);
    }

    String text(final Dialog dialog, final String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    /** Delivers the UnionPay stand-in's answer for the payment PayActivity started. */
    void payWithUnionPay() throws Exception {
        // A one-element array lets the lambda hand back the intent it matched.
        final Intent[] started = new Intent[1];
        // The game's own start of PayActivity is in the same list: skip any start but UnionPay's.
        waitFor(() -> (started[0] = shadowOf(pay).getNextStartedActivity()) != null && started[0].getComponent()
                .getClassName().equals(com.unionpay.uppay.PayActivity.class.getName()));
        // The UnionPay activity runs on the captured intent. Its result intent goes back to pay as
        // RESULT_OK, whatever outcome it carries.
        final Activity union = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class,
                started[0]).setup().get();
        shadowOf(pay).receiveResult(started[0], Activity.RESULT_OK, shadowOf(union).getResultIntent());
    }
}
