/*
 * Shows a phone login page. The user can request a verification code and log in with phone and
 * code, or choose quick login, the common login page, or the terms. initViews binds the widgets,
 * fills in the support contacts and a stored phone, and creates the handler. A code request runs
 * in VcodeTask; on success it starts vcodeTimer, whose ticks and finish reach getVcodeButton
 * through vcodeHandler, with secondsLeft as the shared count. Login replies arrive in
 * SafeLoginCallback or QuickLoginCallback. In dialog mode the window is resized on attach, and
 * detach restores it and cancels pending requests.
 */
package com.abc.sdk.login.views;

import android.content.Context;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.abc.sdk.common.config.SdkConfig;
import com.abc.sdk.common.entity.BaseActivity;
import com.abc.sdk.common.entity.SdkPrefs;
import com.abc.sdk.common.entity.UiConfig;
import com.abc.sdk.common.util.DensityUtil;
import com.abc.sdk.common.util.LoginType;
import com.abc.sdk.common.util.NetworkUtil;
import com.abc.sdk.common.util.SdkAsyncTask;
import com.abc.sdk.common.util.SdkHelper;
import com.abc.sdk.common.util.StringUtil;
import com.abc.sdk.common.view.BaseView;
import com.abc.sdk.login.LoginActivity;
import com.abc.sdk.login.logic.InputValidator;
import com.abc.sdk.login.logic.LoginRequester;
import com.abc.sdk.utils.ResUtil;

public class SafeLoginView extends BaseView
{
  /**
   * What codes that VcodeCountDownTimer and VcodeTask send to vcodeHandler: the tick code redraws
   * the count, and the done code unlocks and relabels the button.
   */
  static final int COUNTDOWN_DONE_WHAT = 2;
  static final int COUNTDOWN_SECONDS = 30;
  static final int COUNTDOWN_TICK_WHAT = 1;
  private int changeCommonId;
  private CommonLoginView changeCommonPage = null;
  private TextView changeCommonText = null;
  private ImageView closeImage = null;
  private int closeId;
  private int getVcodeId;
  Button getVcodeButton = null;
  private View headImage = null;
  private SdkHelper helper;
  /**
   * Set by the constructor. It picks the dialog layout, shows the close icon, and makes
   * onAttachedToWindow size the window.
   */
  boolean isDialogMode = false;
  /**
   * Time of the latest click of any kind; only the quick-login branch compares it with
   * lastQuickLoginClick.
   */
  private long clickTime = 0;
  private Button loginButton = null;
  private int loginBtnId;
  LoginActivity loginActivity = null;
  private long lastQuickLoginClick = 0;
  private int phoneContainerId;
  private View phoneContainer = null;
  private int phoneViewId;
  private TextView phoneText = null;
  private View qqView;
  private int qqContainerId;
  private TextView qqText = null;
  private int qqTextId;
  private TextView quickLoginText;
  private int quickLoginId;
  private int protocolId;
  private TextView protocolText = null;
  /**
   * Shared count: onTick lowers it, onFinish resets it to COUNTDOWN_SECONDS, and VcodeHandler
   * writes it onto the button.
   */
  int secondsLeft = COUNTDOWN_SECONDS;
  private String username = null;
  /**
   * Runs 30,000 ms with 1,000 ms ticks. It is created with the view and started only by VcodeTask
   * after a successful code request.
   */
  public CountDownTimer vcodeTimer = new VcodeCountDownTimer(this, 30000L, 1000L);
  /**
   * Created at the end of initViews. The timer checks it for null before sending, and finalize
   * clears it.
   */
  Handler vcodeHandler = null;
  private SdkAsyncTask vcodeTask = null;
  private String vcode = null;
  private EditText usernameEdit = null;
  private EditText vcodeEdit = null;
  private View termsView = null;
  LoginVerifyView verifyView = null;

  public SafeLoginView(LoginActivity activity, boolean dialogMode)
  {
    // Both layouts must contain every id that initViews looks up, because each lookup result is
    // used without a null check.
    super(activity, dialogMode ? ResUtil.getLayoutId(activity, "abc_mlogin_safe_dialog_view") :  ResUtil.getLayoutId(activity, "abc_mlogin_safe_view"));
    this.loginActivity = activity;
    this.isDialogMode = dialogMode;
    initViews();
  }

  /**
   * Repeats the phone and code checks that onClick already ran, adds a network check, then sends
   * the login. The SafeLoginCallback keeps the phone as the username for verification.
   */
  private synchronized void loginWithVcode(String phone, String code)
  {
    String checkMessage = InputValidator.checkPhone(phone, getContext());
    if (!checkMessage.equals(InputValidator.VALID))
    {
      this.loginActivity.showToastMsg(checkMessage);
      return;
    }
    checkMessage = InputValidator.checkVcode(code, getContext());
    if (!checkMessage.equals(InputValidator.VALID))
    {
      this.loginActivity.showToastMsg(checkMessage);
      return;
    }
    if (!NetworkUtil.isNetworkAvailable(getContext()))
    {
      this.loginActivity.showToastMsg(StringUtil.getString(getContext(),  ResUtil.getStringId(loginActivity, "abc_no_netwrok_connected")));
      return;
    }
    // The waiting dialog appears after the request starts; SafeLoginCallback closes it on every
    // reply.
    LoginRequester.loginByVcode(this.loginActivity, false, LoginType.MOBILE_LOGIN_TYPE.code, new SafeLoginCallback(this, phone), phone, code);
    this.loginActivity.showWaitingDialog();
  }

  /**
   * No field input is read; quick login needs only a network, and QuickLoginCallback closes the
   * dialog shown here.
   */
  private void quickLogin()
  {
    if (!NetworkUtil.isNetworkAvailable(getContext()))
    {
      this.loginActivity.showToastMsg(StringUtil.getString(getContext(),  ResUtil.getStringId(loginActivity, "abc_no_netwrok_connected")));
      return;
    }
    LoginRequester.quickLogin(this.loginActivity, new QuickLoginCallback(this));
    this.loginActivity.showWaitingDialog();
  }

  /**
   * Checks the phone and network, then cancels any earlier code request so at most one VcodeTask
   * is kept. It locks the button until VcodeTask unlocks it on failure or cancel, or the
   * countdown's done message does.
   */
  public synchronized void sendVcode(BaseActivity activity, String username, String phone, LoginType loginType)
  {
    String checkMessage = InputValidator.checkPhone(phone, activity);
    if (!checkMessage.equals(InputValidator.VALID))
    {
      activity.showToastMsg(checkMessage);
      return;
    }
    if (!NetworkUtil.isNetworkAvailable(activity))
    {
      activity.showToastMsg(StringUtil.getString(activity,  ResUtil.getStringId(activity, "abc_no_netwrok_connected")));
      return;
    }
    if (this.vcodeTask != null)
    {
      this.vcodeTask.cancel(true);
      this.vcodeTask =null;
    }
    this.vcodeTask = new VcodeTask(this, activity, username, phone, loginType);
    this.vcodeTask.execute();
    this.getVcodeButton.setClickable(false);
    activity.showWaitingDialog();
  }

  /**
   * Stops any login request through LoginRequester and any code request. It runs from
   * cancelRequest and on detach.
   */
  public void cancelPending()
  {
    LoginRequester.cancel();
    if (this.vcodeTask != null)
    {
      this.vcodeTask.cancel(true);
      this.vcodeTask =null;
    }
  }

  /** Cancelling the waiting dialog marks the page cancelled, which stops its requests. */
  @Override
  public void cancelRequest(boolean mayInterrupt)
  {
    cancelPending();
  }

  @Override
  protected void finalize()
    throws Throwable
  {
    // Clearing the handler makes the timer, which checks it for null, stop posting messages.
    this.vcodeHandler = null;
    super.finalize();
  }

  /**
   * Every lookup depends on the layout that the superclass constructor inflated, so this runs from
   * the constructor.
   */
  public void initViews()
  {
    this.closeId =  ResUtil.getId(getContext(), "mlogin_close");
    this.closeImage = ((ImageView)findViewById(this.closeId));
    this.closeImage.setOnClickListener(this);
    // The close icon is only offered in dialog mode; full-screen pages hide it.
    if (this.isDialogMode) {
      this.closeImage.setVisibility(View.VISIBLE);
    } else {
      this.closeImage.setVisibility(View.GONE);
    }
    this.phoneViewId =  ResUtil.getId(getContext(), "mlogin_server_view_phonenumber");
    this.phoneText = ((TextView)findViewById(this.phoneViewId));
    this.phoneContainerId =  ResUtil.getId(getContext(), "abc_mlogin_server_phone_view");
    this.phoneContainer = findViewById(this.phoneContainerId);
    // The support phone and QQ rows appear only when the stored value has non-blank text; null or
    // blank hides the whole row.
    String servicePhone = SdkPrefs.getServicePhone(this.loginActivity);
    if ((servicePhone != null) && (!servicePhone.trim().equals("")))
    {
      this.phoneText.setText(servicePhone);
      this.phoneContainer.setVisibility(View.VISIBLE);
    }
    else
    {
      this.phoneContainer.setVisibility(View.GONE);
    }
    this.qqTextId =  ResUtil.getId(getContext(), "mlogin_server_qqnumber");
    this.qqText = ((TextView)findViewById(this.qqTextId));
    this.qqContainerId =  ResUtil.getId(getContext(), "mlogin_server_qq_view");
    this.qqView = findViewById(this.qqContainerId);
    String serviceQQ = SdkPrefs.getServiceQQ(this.loginActivity);
    if ((serviceQQ != null) && (!serviceQQ.trim().equals("")))
    {
      this.qqText.setText(serviceQQ);
      this.qqView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.qqView.setVisibility(View.GONE);
    }
    this.getVcodeId =  ResUtil.getId(getContext(), "abc_mlogin_get_vercode");
    this.getVcodeButton = ((Button)findViewById(this.getVcodeId));
    this.getVcodeButton.setOnClickListener(this);
    this.usernameEdit = ((EditText)findViewById( ResUtil.getId(getContext(), "abc_login_username_et")));
    // This keeps the keyboard from taking over the screen with a full-screen editor.
    this.usernameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    // The stored mobile number is used once to prefill the field, then cleared
    String loginMobile = SdkPrefs.getLoginMobile(getContext());
    // Cleared before the check, so even an empty or null value leaves the stored entry empty
    // afterward.
    SdkPrefs.setLoginMobile(getContext(), "");
    if (loginMobile != null && !loginMobile.equals(""))
    {
      this.usernameEdit.setText(loginMobile);
    }
    this.vcodeEdit = ((EditText)findViewById( ResUtil.getId(getContext(), "abc_login_vercode_et")));
    this.vcodeEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    this.loginBtnId =  ResUtil.getId(getContext(), "abc_mlogin_btn");
    this.loginButton = ((Button)findViewById(this.loginBtnId));
    this.loginButton.setOnClickListener(this);
    this.protocolId =  ResUtil.getId(getContext(), "abc_reg_txt_protocal");
    this.protocolText = ((TextView)findViewById(this.protocolId));
    this.protocolText.setOnClickListener(this);
    this.termsView = findViewById( ResUtil.getId(getContext(), "mlogin_terms_view"));
    // The terms row shows only for a non-empty stored terms URL, and its visibility also sets the
    // dialog height on attach.
    String termsUrl = SdkPrefs.getTermsUrl(getContext());
    if ((termsUrl != null) && (!"".equals(termsUrl))) {
      this.termsView.setVisibility(View.VISIBLE);
    } else {
      this.termsView.setVisibility(View.GONE);
    }
    this.quickLoginId =  ResUtil.getId(getContext(), "abc_mlogin_quicklogin");
    this.quickLoginText = ((TextView)findViewById(this.quickLoginId));
    this.quickLoginText.setOnClickListener(this);
    this.changeCommonId =  ResUtil.getId(getContext(), "abc_mlogin_changecommon_view");
    this.changeCommonText = ((TextView)findViewById(this.changeCommonId));
    this.changeCommonText.setOnClickListener(this);
    // SdkConfig.showChangeCommon decides whether switching to common login is offered at all.
    if (SdkConfig.showChangeCommon) {
      this.changeCommonText.setVisibility(View.VISIBLE);
    } else {
      this.changeCommonText.setVisibility(View.GONE);
    }
    // Created after getVcodeButton is bound, since every message this handler receives updates
    // that button.
    this.vcodeHandler = new VcodeHandler(this);
    this.headImage = findViewById( ResUtil.getId(getContext(), "mlogin_head_img"));
  }

  @Override
  protected void onAttachedToWindow()
  {
    // Centres the window at 320 dp wide and 200 dp tall, or 220 dp when the terms row shows,
    // capped at the display height. If dip2px gives 440 px for 220 dp on a display 400 px tall,
    // the height becomes 400.
    if (this.isDialogMode)
    {
      this.loginActivity.setTheme( ResUtil.getStyleId(loginActivity, "abc_DialogTheme"));
      Display display = this.loginActivity.getWindowManager().getDefaultDisplay();
      WindowManager.LayoutParams params = this.loginActivity.getWindow().getAttributes();
      int heightDp = 200;
      if (this.termsView.isShown()) {
        heightDp = 220;
      }
      // Both orientation branches apply the same sizes.
      if (Configuration.ORIENTATION_PORTRAIT == this.loginActivity.getResources().getConfiguration().orientation)
      {
        params.height = DensityUtil.dip2px(this.loginActivity, heightDp);
        if (params.height > display.getHeight()) {
          params.height = display.getHeight();
        }
        params.width = DensityUtil.dip2px(this.loginActivity, 320);
      }
      else
      {
        params.height = DensityUtil.dip2px(this.loginActivity, heightDp);
        if (params.height > display.getHeight()) {
          params.height = display.getHeight();
        }
        params.width = DensityUtil.dip2px(this.loginActivity, 320);
      }
      params.gravity = Gravity.CENTER;
      this.loginActivity.getWindow().setAttributes(params);
    }
    // headMode 0 hides the head image and lets titleMode choose: 1 shows the login title, 0 hides
    // the logo and title bars, and other values leave the bars unchanged.
    if (UiConfig.headMode == 0)
    {
      this.headImage.setVisibility(View.GONE);
      if (UiConfig.titleMode == 1)
      {
        this.loginActivity.showTitleBar(true);
        this.loginActivity.setTitleDesc(View.VISIBLE, StringUtil.getString(getContext(), ResUtil.getStringId(loginActivity, "abc_login_title")));
      }
      else if (UiConfig.titleMode == 0) {
        this.loginActivity.showLogoBar(View.GONE);
        this.loginActivity.showTitleBar(false);
      }
    }
    else
    {
      this.headImage.setVisibility(View.VISIBLE);
    }
    // In dialog mode the title bar ends up hidden, even after titleMode 1 showed it.
    if (this.isDialogMode) {
      this.loginActivity.showTitleBar(false);
    }
    postInvalidate();
    super.onAttachedToWindow();
  }

  @Override
  public void onClick(View v)
  {
    int id = v.getId();
    // Stamped on every click, but only the quick-login branch reads it.
    this.clickTime = System.currentTimeMillis();
    if (id == this.closeId)
    {
      // Hides the soft keyboard first, then closes the page through the activity's back handling.
      InputMethodManager inputManager = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputManager.isActive()) {
        inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
      }
      this.loginActivity.onBackPressed();
      return;
    }
    if (id == this.changeCommonId)
    {
      this.changeCommonPage = new CommonLoginView(this.loginActivity, this.isDialogMode);
      this.loginActivity.pushViewToStack(this.changeCommonPage);
      return;
    }
    if (id == this.getVcodeId)
    {
      // The phone is trimmed and checked here as well as in sendVcode; a failed check toasts and
      // sends nothing.
      String phone = this.usernameEdit.getText().toString().trim();
      if (phone == null) {
        return;
      }
      phone = phone.trim();
      String checkMessage = InputValidator.checkPhone(phone, this.loginActivity);
      if (!checkMessage.equals(InputValidator.VALID))
      {
        this.loginActivity.showToastMsg(checkMessage);
        return;
      }
      // No username is passed for this mobile code request.
      sendVcode(this.loginActivity, null, phone, LoginType.MOBILE_LOGIN_TYPE);
      return;
    }
    if (id == this.loginBtnId)
    {
      // The phone and code are stored in fields before validation, so they keep the last entered
      // values even when a check fails.
      this.username = this.usernameEdit.getText().toString();
      if (this.username == null) {
        return;
      }
      this.username = this.username.trim();
      String checkMessage = InputValidator.checkPhone(this.username, getContext());
      if (!checkMessage.equals(InputValidator.VALID))
      {
        this.loginActivity.showToastMsg(checkMessage);
        return;
      }
      // Unlike the phone, the code is not trimmed before it is checked.
      this.vcode = this.vcodeEdit.getText().toString();
      checkMessage = InputValidator.checkVcode(this.vcode, getContext());
      if (!checkMessage.equals(InputValidator.VALID))
      {
        this.loginActivity.showToastMsg(checkMessage);
        return;
      }
      loginWithVcode(this.username, this.vcode);
      return;
    }
    if (id == this.protocolId)
    {
      // Opens the terms page on top of this one.
      this.loginActivity.pushViewToStack(new TermsView(this.loginActivity));
      return;
    }
    else if (id == quickLoginId)
    {
      // Ignore repeated taps within two seconds
      if (clickTime - lastQuickLoginClick > 2000)
      {
        // Only accepted taps move the stamp. After a tap at 5,000 ms, one at 6,000 is dropped and
        // one at 7,100 starts quick login.
        lastQuickLoginClick = clickTime;
        quickLogin();
      }
    }
  }

  @Override
  protected void onDetachedFromWindow()
  {
    // Restores the common theme and the full display size even outside dialog mode, then cancels
    // pending requests so they stop when the page leaves the window.
    this.loginActivity.setTheme( ResUtil.getStyleId(loginActivity, "abc_commonTheme"));
    Display display = this.loginActivity.getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams params = this.loginActivity.getWindow().getAttributes();
    params.height = display.getHeight();
    params.width = display.getWidth();
    this.loginActivity.getWindow().setAttributes(params);
    cancelPending();
    super.onDetachedFromWindow();
  }
}
