/*
 * Shows a result text with confirm and close buttons and tells the host through ResultCallback
 * which one was pressed; the dialog does no other work.
 */
package pay.winner.cn.paylibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import pay.winner.cn.paylibrary.utils.MResource;

/**
 * Shows the payment result with a confirm and a close button.
 */
public class ResultDialog extends Dialog implements View.OnClickListener {
    private final ResultCallback callback;
    private final View confirmButton;

    public ResultDialog(final Context context, final String result, final ResultCallback callback) {
        super(context);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(MResource.getIdByName(context, "layout", "pay_dialog_result"));
        ((TextView) MResource.findView(this, "payDResult")).setText(result);
        confirmButton = MResource.findView(this, "payDConfirm");
        confirmButton.setOnClickListener(this);
        MResource.findView(this, "payDClose").setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        // Dismissal is requested before the callback for either button, so the host never has to
        // close this dialog itself.
        dismiss();
        // Every view but confirm counts as close, since only the two buttons have this listener.
        if (view == confirmButton) {
            callback.onResultConfirm();
        } else {
            callback.onResultClose();
        }
    }

    /** What the host does for confirm and close. */
    public interface ResultCallback {
        void onResultConfirm();

        void onResultClose();
    }
}
