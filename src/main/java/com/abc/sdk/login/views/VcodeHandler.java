package com.abc.sdk.login.views;

import android.os.Handler;
import android.os.Message;

import com.abc.sdk.utils.ResUtil;

/**
 * A tick message shows the remaining seconds on the get-code button. The done message makes the
 * button clickable again and restores its label.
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
        case SafeLoginView.COUNTDOWN_TICK_WHAT:
          this.view.getVcodeButton.setText("" + this.view.secondsLeft);
          break;
        case SafeLoginView.COUNTDOWN_DONE_WHAT:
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
