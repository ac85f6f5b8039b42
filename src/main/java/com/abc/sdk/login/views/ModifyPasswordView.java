/*
 * Shows a change-password form with username, old, new and confirm fields. On submit it checks
 * them in order, then starts a background task that sends the change. The constructor runs
 * initViews, which binds the widgets and listeners. PasswordEyeListener reads the package-visible
 * eye and password fields to switch text visibility. The running task is kept so cancelRequest can
 * stop it and close the waiting dialog, and attaching and detaching show and then clear the title
 * bar.
 */
package com.abc.sdk.login.views;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.abc.sdk.common.entity.BaseActivity;
import com.abc.sdk.common.util.NetworkUtil;
import com.abc.sdk.common.util.SdkAsyncTask;
import com.abc.sdk.common.util.StringUtil;
import com.abc.sdk.common.view.BaseView;
import com.abc.sdk.login.logic.AccountManager;
import com.abc.sdk.login.logic.InputValidator;
import com.abc.sdk.utils.ResUtil;

public class ModifyPasswordView extends BaseView
{
  EditText confirmEdit;
  BaseActivity activity = null;
  private Button cancelBtn;
  ImageView eyeImage;
  /**
   * When false, the username field is disabled and its icon is shown selected, so the username
   * passed in cannot be edited.
   */
  boolean editable = false;
  private EditText usernameEdit;
  EditText oldPasswordEdit;
  EditText newPasswordEdit;
  /**
   * Time in ms of the last accepted submit tap. It starts at 0, so the first tap always passes the
   * two-second check in onClick.
   */
  private long lastSubmitClick = 0;
  AccountManager manager;

  private ImageView pass1Image;
  private ImageView pass2Image;
  private ImageView pass3Image;
  private Button submitBtn;
  /**
   * Holds the most recently started change task so cancelRequest can cancel it.
   */
  SdkAsyncTask task;
  private ImageView userImage;
  private String username = "";

  public ModifyPasswordView(BaseActivity activity, String username, boolean editable)
  {
    super(activity,  ResUtil.getLayoutId(activity, "abc_modify_password_view"));
    this.activity = activity;
    this.username = username;
    this.editable = editable;
    this.manager = AccountManager.getInstance(getContext());
    initViews();
  }

  private void initViews()
  {
    this.pass3Image = ((ImageView)findViewById( ResUtil.getId(activity, "abc_modify_pass3_img")));
    this.userImage = ((ImageView)findViewById( ResUtil.getId(activity, "abc_modify_user_img")));
    this.usernameEdit = ((EditText)findViewById( ResUtil.getId(activity, "abc_modify_username")));
    this.usernameEdit.setText(this.username);
    // Each field gets a FocusIconListener tied to its own icon: the username with userImage, and
    // the old, new and confirm fields with pass1, pass2 and pass3.
    this.usernameEdit.setOnFocusChangeListener(new FocusIconListener(this.userImage));
    this.usernameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    if (!this.editable)
    {
      this.usernameEdit.setEnabled(false);
      this.userImage.setSelected(true);
    }
    this.pass1Image = ((ImageView)findViewById( ResUtil.getId(activity, "abc_modify_pass1_img")));
    this.oldPasswordEdit = ((EditText)findViewById( ResUtil.getId(activity, "abc_modify_old_password_et")));
    this.oldPasswordEdit.setOnFocusChangeListener(new FocusIconListener(this.pass1Image));
    this.oldPasswordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    this.pass2Image = ((ImageView)findViewById( ResUtil.getId(activity, "abc_modify_pass2_img")));
    this.newPasswordEdit = ((EditText)findViewById( ResUtil.getId(activity, "abc_modify_new_password_et")));
    this.newPasswordEdit.setOnFocusChangeListener(new FocusIconListener(this.pass2Image));
    this.newPasswordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    this.confirmEdit = ((EditText)findViewById( ResUtil.getId(activity, "abc_modify_confirm_password_et")));
    this.confirmEdit.setOnFocusChangeListener(new FocusIconListener(this.pass3Image));
    this.confirmEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    this.eyeImage = ((ImageView)findViewById( ResUtil.getId(activity, "abc_modify_eye_img")));
    // The eye starts unselected with the eye-off image, and PasswordEyeListener treats selected as
    // passwords visible, so the two must stay in step.
    this.eyeImage.setSelected(false);
    this.eyeImage.setBackgroundResource(ResUtil.getDrawableId(activity, "abc_eye_off"));
    this.eyeImage.setOnClickListener(new PasswordEyeListener(this));
    this.submitBtn = ((Button)findViewById( ResUtil.getId(activity, "abc_modify_submit_bt")));
    // Submit and cancel both go to this view's onClick, which tells them apart by resource id.
    this.submitBtn.setOnClickListener(this);
    this.cancelBtn = ((Button)findViewById( ResUtil.getId(activity, "abc_modify_cancel_bt")));
    this.cancelBtn.setOnClickListener(this);
  }

  /**
   * Stops at the first failing check and toasts its message, in this order: username, old
   * password, new password, new matching confirm, then network. Only when all pass does it start
   * the task and show the waiting dialog. Both passwords are trimmed before comparing, so "abc "
   * and "abc" count as a match.
   */
  private void submitPasswordChange(String extraParameter, int updateType)
  {
    String enteredUsername = this.usernameEdit.getText().toString().trim();
    final String oldPassword = this.oldPasswordEdit.getText().toString().trim();
    final String newPassword = this.newPasswordEdit.getText().toString().trim();
    String confirmPassword = this.confirmEdit.getText().toString().trim();
    String checkMessage = InputValidator.checkUsername(enteredUsername, getContext());
    if (!checkMessage.equals(InputValidator.VALID))
    {
      this.activity.showToastMsg(checkMessage);
      return;
    }
    checkMessage = InputValidator.checkPassword(oldPassword, getContext());
    if (!checkMessage.equals(InputValidator.VALID))
    {
      this.activity.showToastMsg(checkMessage);
      return;
    }
    checkMessage = InputValidator.checkPassword(newPassword, getContext());
    if (!checkMessage.equals(InputValidator.VALID))
    {
      this.activity.showToastMsg(checkMessage);
      return;
    }
    if (!newPassword.equals(confirmPassword))
    {
      this.activity.showToastMsg(StringUtil.getString(getContext(),  ResUtil.getStringId(activity, "abc_password_match_error")));
      return;
    }
    if (!NetworkUtil.isNetworkAvailable(getContext()))
    {
      this.activity.showToastMsg(StringUtil.getString(getContext(),  ResUtil.getStringId(activity, "abc_no_netwrok_connected")));
      return;
    }
    // extraParameter and updateType go to ModifyPasswordTask unchanged; onClick supplies null and
    // the common update type.
    this.task = new ModifyPasswordTask(this, enteredUsername, oldPassword, newPassword, extraParameter, updateType);
    this.task.execute();
    this.activity.showWaitingDialog();
  }

  @Override
  public void cancelRequest(boolean mayInterrupt)
  {
    // The task is null until the first valid submit, yet the waiting dialog is still cancelled.
    if (this.task != null) {
      this.task.cancel(mayInterrupt);
    }
    this.activity.cancelWaitingDialog();
  }

  @Override
  protected void onAttachedToWindow()
  {
    this.activity.showTitleBar(true);
    this.activity.setTitleDesc(View.VISIBLE, StringUtil.getString(getContext(),  ResUtil.getStringId(activity, "abc_modify_password_title")));
    super.onAttachedToWindow();
  }

  @Override
  public void onClick(View v)
  {
    int id = v.getId();
    long now = System.currentTimeMillis();
    // Ids are resolved by resource name on every click rather than cached in fields.
    if (id == ResUtil.getId(activity, "abc_modify_submit_bt"))
    {
      // Ignore repeated taps within two seconds
      if (now - this.lastSubmitClick > 2000L)
      {
        // Only accepted taps move the stamp. After a tap at 10,000 ms, one at 11,500 is dropped
        // and one at 12,100 submits.
        this.lastSubmitClick = now;
        submitPasswordChange(null, UpdateType.UPDATE_TYPE_COMMON.code);
        return;
      }
    }
    else if (id == ResUtil.getId(activity, "abc_modify_cancel_bt"))
    {
      // Cancel leaves the form by popping this view off the activity's stack.
      this.activity.popViewFromStackWithUpdatedContent();
      return;
    }
  }

  @Override
  protected void onDetachedFromWindow()
  {
    this.activity.showTitleBar(false);
    // This clears the title that onAttachedToWindow set.
    this.activity.setTitleDesc(View.GONE, "");
    super.onDetachedFromWindow();
  }
}
