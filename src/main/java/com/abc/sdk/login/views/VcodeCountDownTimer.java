package com.abc.sdk.login.views;

import android.os.CountDownTimer;
import android.os.Message;

/**
 * Drives the resend countdown on the get-code button. Once the view's handler is null, the shared
 * counter still changes but no messages are posted.
 */
class VcodeCountDownTimer extends CountDownTimer
{
  final SafeLoginView view;

  VcodeCountDownTimer(SafeLoginView paramSafeLoginView, long paramLong1, long paramLong2)
  {
    super(paramLong1, paramLong2);
    this.view = paramSafeLoginView;
  }

  @Override
  public void onFinish()
  {
    // Reset before posting so the next countdown starts again from 30.
    this.view.secondsLeft = 30;
    if (this.view.vcodeHandler != null)
    {
      Message localMessage = new Message();
      localMessage.what = 2;
      this.view.vcodeHandler.sendMessage(localMessage);
    }
  }

  @Override
  public void onTick(long paramLong)
  {
    SafeLoginView localSafeLoginView = this.view;
    localSafeLoginView.secondsLeft = (-1 + localSafeLoginView.secondsLeft);
    if (this.view.vcodeHandler != null)
    {
      Message localMessage = new Message();
      localMessage.what = 1;
      this.view.vcodeHandler.sendMessage(localMessage);
    }
  }
}
