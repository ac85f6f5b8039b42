package com.abc.sdk.login.views;

import com.abc.sdk.LoginResult;
import com.abc.sdk.common.entity.BaseActivity;
import com.abc.sdk.login.LoginActivity;

/**
 * Holds the login result while verification is pending. onVerified finishes login with the values
 * captured when the first login call returned.
 */
class ContinueCallback
  implements VerifyListener
{
  final SafeLoginCallback outer;
  final LoginResult result;
  final int resultCode;
  final int resultExtra;

  ContinueCallback(SafeLoginCallback paramSafeLoginCallback, LoginResult paramLoginResult, int paramInt1, int paramInt2)
  {
    this.outer = paramSafeLoginCallback;
    this.result = paramLoginResult;
    this.resultCode = paramInt1;
    this.resultExtra = paramInt2;
  }

  @Override
  public void onVerified()
  {
    BaseActivity localBaseActivity = this.outer.view.loginActivity;
    if ((localBaseActivity instanceof LoginActivity))
    {
      LoginActivity.finishLogin(this.outer.view.loginActivity, this.result, this.resultCode, this.resultExtra);
      return;
    }
  }
}
