/*
 * Handles the reply to a quick login started from SafeLoginView. It first closes the waiting
 * dialog. On success it opens a result page with the quick account's name and password; otherwise
 * it shows a network error.
 */
package com.abc.sdk.login.views;

import com.abc.sdk.LoginResult;
import com.abc.sdk.common.entity.AccountInfo;
import com.abc.sdk.common.util.StringUtil;
import com.abc.sdk.login.logic.AccountProvider;
import com.abc.sdk.login.logic.LoginCallback;
import com.abc.sdk.utils.ResUtil;

class QuickLoginCallback
  implements LoginCallback
{
  final SafeLoginView view;

  QuickLoginCallback(SafeLoginView view)
  {
    this.view = view;
  }

  @Override
  public void call(LoginResult result, int requestCode, boolean success, String message, int activateFlag, boolean needVerify)
  {
    this.view.loginActivity.cancelWaitingDialog();
    if (success)
    {
      AccountInfo account = AccountProvider.getQuickAccount(this.view.loginActivity);
      QuickLoginResultView resultView = new QuickLoginResultView(this.view.loginActivity, account.userName, account.password, result, requestCode, activateFlag);
      this.view.loginActivity.pushViewToStack(resultView);
      return;
    }
    // The message argument is not used here, so any failure shows the same network-error text.
    this.view.loginActivity.showToastMsg(StringUtil.getString(this.view.getContext(), ResUtil.getStringId(this.view.loginActivity,  "abc_netwrok_error")));
  }
}
