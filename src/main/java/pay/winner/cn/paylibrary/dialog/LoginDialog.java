/*
 * Collects a phone and an SMS code for login and hands each button press to the host through
 * LoginCallback. The title, the confirm text and whether cancel and confirm show all come from the
 * DialogConfig at construction. The dialog sends no request itself. When the host's login answer
 * arrives here with result 0 and a token, the dialog dismisses itself and calls onSwitchToCashier.
 */
package pay.winner.cn.paylibrary.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import pay.winner.cn.paylibrary.base.RequestDialog;
import pay.winner.cn.paylibrary.bean.DialogConfig;
import pay.winner.cn.paylibrary.utils.MResource;
import pay.winner.cn.paylibrary.utils.StringUtil;

/**
 * Phone login of the cashier: phone and code fields, "send code", login, close. The host sends
 * the requests with this dialog as their listener; a login answer with a token opens the
 * cashier.
 */
public class LoginDialog extends RequestDialog implements View.OnClickListener {
    /**
     * Public so the host can send its login request under this code; onResult acts only on answers
     * that carry it.
     */
    public static final int WHAT_LOGIN = 1;

    private final LoginCallback callback;
    private final EditText phoneEdit;
    private final EditText codeEdit;
    private final View closeButton;
    private final View cancelButton;
    private final View confirmButton;
    private final View sendCodeButton;

    public LoginDialog(final Context context, final DialogConfig config, final LoginCallback callback) {
        super(context);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(MResource.getIdByName(context, "layout", "pay_dialog_login"));
        findViews();
        bindRetryButton();
        ((TextView) MResource.findView(this, "payDTitle")).setText(config.getTitle());
        phoneEdit = (EditText) MResource.findView(this, "payDPhone");
        codeEdit = (EditText) MResource.findView(this, "payDCode");
        closeButton = MResource.findView(this, "payDClose");
        cancelButton = MResource.findView(this, "payDCancel");
        confirmButton = MResource.findView(this, "payDConfirm");
        sendCodeButton = MResource.findView(this, "payDSendCode");
        ((Button) confirmButton).setText(config.getConfirmText());
        // Hidden buttons keep their click listeners but cannot be tapped while GONE.
        cancelButton.setVisibility(config.isShowCancel() ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(config.isShowConfirm() ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        // Read on every click and trimmed; the host gets it unformatted, and empty when nothing
        // was typed.
        final String phone = phoneEdit.getText().toString().trim();
        if (view == sendCodeButton) {
            callback.onSendSmsCode(phone);
        } else if (view == confirmButton) {
            callback.onLogin(phone, codeEdit.getText().toString().trim());
        } else {
            // Close and cancel both land here: the dialog is dismissed, then onClose is called.
            dismiss();
            callback.onClose();
        }
    }

    @Override
    public void onResult(final JSONObject jsonObj, final String jsonStr, final int what, final int result) {
        // isEmpty also rejects a "null" token, so a JSON null does not open the cashier.
        if (what == WHAT_LOGIN && result == 0 && !StringUtil.isEmpty(jsonObj.optString("token"))) {
            dismiss();
            callback.onSwitchToCashier();
        }
    }

    /** What the host does for the dialog's buttons and its login. */
    public interface LoginCallback {
        void onClose();

        void onRegister();

        void onSwitchToCashier();

        void onLogin(String phone, String code);

        void onSendSmsCode(String phone);
    }
}
