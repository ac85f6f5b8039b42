package com.abc.sdk.login.views;

import android.os.Handler;
import android.os.Message;

import com.abc.sdk.utils.ResUtil;

/**
 * Message what 1 shows the remaining seconds on the get-code button. What 2 makes the button
 * clickable again and restores its label.
 */
class VcodeHandler extends Handler
{
  final SafeLoginView view;

  VcodeHandler(SafeLoginView paramSafeLoginView)
  {
    this.view = paramSafeLoginView;
  }

  @Override
  public void dispatchMessage(Message paramMessage)
  {
    if (paramMessage != null)
    {
      int i = paramMessage.what;
      switch (i)
      {
        case 1:
          String str = "" + this.view.secondsLeft;
          this.view.getVcodeButton.setText(str);
          break;
        case 2:
          SafeLoginView localSafeLoginView1 = this.view;
          if (localSafeLoginView1 != null)
          {
            this.view.getVcodeButton.setClickable(true);
            int j =  ResUtil.getStringId(this.view.getContext(), "abc_vcode_submit_bt");
            this.view.getVcodeButton.setText(j);
          }
          break;
        default:
          break;
      }
    }
  }
}
