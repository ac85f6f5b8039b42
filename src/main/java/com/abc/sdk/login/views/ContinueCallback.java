/*
 * When onVerified is called, hands the saved login result, request code and activate flag to
 * LoginActivity.finishLogin, so a login held back for extra verification completes.
 */
package com.abc.sdk.login.views;

import com.abc.sdk.LoginResult;
import com.abc.sdk.login.LoginActivity;

class ContinueCallback
  implements VerifyListener
{
  final SafeLoginCallback outer;
  final LoginResult result;
  final int requestCode;
  final int activateFlag;

  ContinueCallback(SafeLoginCallback outer, LoginResult result, int requestCode, int activateFlag)
  {
    this.outer = outer;
    this.result = result;
    this.requestCode = requestCode;
    this.activateFlag = activateFlag;
  }

  @Override
  public void onVerified()
  {
    // loginActivity is declared as LoginActivity, so this test fails only when it is null, and
    // then nothing happens.
    if (this.outer.view.loginActivity instanceof LoginActivity)
    {
      LoginActivity.finishLogin(this.outer.view.loginActivity, this.result, this.requestCode, this.activateFlag);
      return;
    }
  }
}
