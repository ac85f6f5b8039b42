package com.abc.sdk.login.views;

import android.app.Activity;
import android.os.Message;

import com.abc.sdk.common.entity.BaseActivity;
import com.abc.sdk.common.entity.BaseResponse;
import com.abc.sdk.common.util.LogUtil;
import com.abc.sdk.common.util.LoginType;
import com.abc.sdk.common.util.SdkAsyncTask;
import com.abc.sdk.common.util.StringUtil;
import com.abc.sdk.login.logic.VcodeService;
import com.abc.sdk.login.response.VcodeResponse;
import com.abc.sdk.utils.ResUtil;

/**
 * Requests a verification code in the background. SafeLoginView owns it and cancels it before
 * starting another one and when the view is detached.
 */
class VcodeTask extends SdkAsyncTask
{
  final BaseActivity activity;
  final SafeLoginView view;
  final LoginType loginType;
  final String username;
  final String phone;

  VcodeTask(SafeLoginView view, BaseActivity activity, String username, String phone, LoginType loginType)
  {
    this.view = view;
    this.activity = activity;
    this.username = username;
    this.phone = phone;
    this.loginType = loginType;
  }

  protected BaseResponse requestVcode()
  {
    return VcodeService.getInstance(this.activity).requestVcode(this.username, this.phone, this.loginType.code);
  }

  /**
   * Code 0 is success. A tick message is sent at once so the button shows the current count,
   * then the timer starts. The button stays unclickable until the timer's finish message. Other
   * codes enable the button again and toast the server message only if it is non-empty. A null
   * response enables the button and shows the network error.
   */
  protected void onVcodeResult(BaseResponse response)
  {
    this.activity.cancelWaitingDialog();
    LogUtil.log("Getting VCODE response is received");
    if (response != null)
    {
      // This cast relies on requestVcode returning a VcodeResponse.
      VcodeResponse vcodeResponse = (VcodeResponse)response;
      if (vcodeResponse.code == 0)
      {
        this.activity.showToastMsg(StringUtil.getString(this.activity,  ResUtil.getStringId(activity, "abc_get_vcode_succeeded")));
        Message message = new Message();
        message.what = SafeLoginView.COUNTDOWN_TICK_WHAT;
        this.view.vcodeHandler.sendMessage(message);
        if (this.view.vcodeTimer != null) {
          this.view.vcodeTimer.start();
        }
      }
      else
      {
        this.view.getVcodeButton.setClickable(true);
        if ((vcodeResponse.message != null) && (!"".equals(vcodeResponse.message))) {
          this.activity.showToastMsg(vcodeResponse.message);
        }
      }
    }
    else
    {
      this.view.getVcodeButton.setClickable(true);
      this.activity.showToastMsg(StringUtil.getString(this.activity,  ResUtil.getStringId(activity, "abc_netwrok_error")));
    }
  }

  @Override
  protected Object doInBackground()
  {
    return requestVcode();
  }

  @Override
  public Activity getOwnerActivity()
  {
    return this.activity;
  }

  /**
   * Undoes what sendVcode set up: makes the button clickable again and hides the waiting dialog.
   */
  @Override
  protected void onCancelled()
  {
    this.view.getVcodeButton.setClickable(true);
    this.activity.cancelWaitingDialog();
  }

  @Override
  protected void onPostExecute(Object result)
  {
    onVcodeResult((BaseResponse)result);
  }
}
