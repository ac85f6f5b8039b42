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

  VcodeHandler(SafeLoginView view)
  {
    this.view = view;
  }

  @Override
  public void dispatchMessage(Message message)
  {
    if (message != null)
    {
      switch (message.what)
      {
        case 1:
          this.view.getVcodeButton.setText("" + this.view.secondsLeft);
          break;
        case 2:
          if (this.view != null)
          {
            this.view.getVcodeButton.setClickable(true);
            this.view.getVcodeButton.setText(ResUtil.getStringId(this.view.getContext(), "abc_vcode_submit_bt"));
          }
          break;
        default:
          break;
      }
    }
  }
}
