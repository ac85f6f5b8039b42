package com.abc.sdk.login.views;

import com.abc.sdk.LoginResult;
import com.abc.sdk.common.entity.AccountInfo;
import com.abc.sdk.common.util.StringUtil;
import com.abc.sdk.login.logic.AccountProvider;
import com.abc.sdk.login.logic.LoginCallback;
import com.abc.sdk.utils.ResUtil;

/**
 * The waiting dialog is always cancelled first. On success, the account stored by quick login is
 * shown on a result page. Any failure shows the generic network error, and the message string is
 * ignored.
 */
class QuickLoginCallback
  implements LoginCallback
{
  final SafeLoginView view;

  QuickLoginCallback(SafeLoginView paramSafeLoginView)
  {
    this.view = paramSafeLoginView;
  }

  @Override
  public void call(LoginResult paramLoginResult, int paramInt1, boolean paramBoolean1, String paramString, int paramInt2, boolean paramBoolean2)
  {
    this.view.loginActivity.cancelWaitingDialog();
    if (paramBoolean1)
    {
      AccountInfo localAccount = AccountProvider.getQuickAccount(this.view.loginActivity);
      QuickLoginResultView resultView = new QuickLoginResultView(this.view.loginActivity, localAccount.userName, localAccount.password, paramLoginResult, paramInt1, paramInt2);
      this.view.loginActivity.pushViewToStack(resultView);
      return;
    }
    this.view.loginActivity.showToastMsg(StringUtil.getString(this.view.getContext(), ResUtil.getStringId(this.view.loginActivity,  "abc_netwrok_error")));
  }
}
