package pay.winner.cn.paylibrary.bean;

/**
 * How a dialog is laid out: its title, the confirm button's text, and which of the cancel and
 * confirm buttons show.
 */
public class DialogConfig {
    private String title = "";
    private String confirmText = "";
    private boolean showCancel = true;
    private boolean showConfirm = true;

    public DialogConfig setTitle(final String title) {
        this.title = title;
        return this;
    }

    public DialogConfig setShowCancel(final boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    public DialogConfig setShowConfirm(final boolean showConfirm) {
        this.showConfirm = showConfirm;
        return this;
    }

    public DialogConfig setConfirmText(final String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public boolean isShowConfirm() {
        return showConfirm;
    }
}
