package com.abc.sdk.login.views;

import com.abc.sdk.LoginResult;
import com.abc.sdk.common.entity.BaseActivity;
import com.abc.sdk.login.LoginActivity;
import com.abc.sdk.login.logic.LoginCallback;

/**
 * Handles the code-login result after hiding the waiting dialog. Success with the last flag set
 * goes through LoginVerifyView first. Plain success finishes login at once. Failure toasts the
 * returned message.
 */
class SafeLoginCallback
  implements LoginCallback
{
  final SafeLoginView view;
  final String username;

  SafeLoginCallback(SafeLoginView paramSafeLoginView, String paramString)
  {
    this.view = paramSafeLoginView;
    this.username = paramString;
  }

  @Override
  public void call(LoginResult paramLoginResult, int paramInt1, boolean paramBoolean1, String paramString, int paramInt2, boolean paramBoolean2)
  {
    this.view.loginActivity.cancelWaitingDialog();
    if ((paramBoolean1) && (paramBoolean2))
    {
      // The verify page is kept on the view. Login finishes only when ContinueCallback.onVerified
      // runs.
      this.view.verifyView = new LoginVerifyView(this.view.loginActivity, this.view.isDialogMode, new ContinueCallback(this, paramLoginResult, paramInt1, paramInt2), this.username);
      this.view.loginActivity.pushViewToStack(this.view.verifyView);
      return;
    }
    if (paramBoolean1)
    {
      BaseActivity localBaseActivity = this.view.loginActivity;
      if ((localBaseActivity instanceof LoginActivity))
      {
        LoginActivity.finishLogin(this.view.loginActivity, paramLoginResult, paramInt1, paramInt2);
        return;
      }
    }
    else
    {
      this.view.loginActivity.showToastMsg(paramString);
    }
  }
}
