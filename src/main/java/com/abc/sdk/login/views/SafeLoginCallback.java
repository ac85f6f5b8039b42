/*
 * Handles the reply to a verification-code login. It closes the waiting dialog, then pushes a
 * verification page, finishes login through LoginActivity, or toasts the failure message.
 */
package com.abc.sdk.login.views;

import com.abc.sdk.LoginResult;
import com.abc.sdk.login.LoginActivity;
import com.abc.sdk.login.logic.LoginCallback;

class SafeLoginCallback
  implements LoginCallback
{
  final SafeLoginView view;
  final String username;

  SafeLoginCallback(SafeLoginView view, String username)
  {
    this.view = view;
    this.username = username;
  }

  @Override
  public void call(LoginResult result, int requestCode, boolean success, String message, int activateFlag, boolean needVerify)
  {
    this.view.loginActivity.cancelWaitingDialog();
    if (success && needVerify)
    {
      // The verify view is stored on SafeLoginView and given a ContinueCallback holding this
      // reply's data, so login finishes only after verification.
      this.view.verifyView = new LoginVerifyView(this.view.loginActivity, this.view.isDialogMode, new ContinueCallback(this, result, requestCode, activateFlag), this.username);
      this.view.loginActivity.pushViewToStack(this.view.verifyView);
      return;
    }
    if (success)
    {
      // loginActivity is declared as LoginActivity, so this fails only on null, and then a
      // successful reply does nothing.
      if (this.view.loginActivity instanceof LoginActivity)
      {
        LoginActivity.finishLogin(this.view.loginActivity, result, requestCode, activateFlag);
        return;
      }
    }
    else
    {
      this.view.loginActivity.showToastMsg(message);
    }
  }
}
