/*
 * Turns the countdown into messages for SafeLoginView's handler. Each tick lowers secondsLeft and
 * asks for a redraw. Finish resets the count to COUNTDOWN_SECONDS and asks the handler to unlock
 * the button.
 */
package com.abc.sdk.login.views;

import android.os.CountDownTimer;
import android.os.Message;

class VcodeCountDownTimer extends CountDownTimer
{
  final SafeLoginView view;

  VcodeCountDownTimer(SafeLoginView view, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.view = view;
  }

  @Override
  public void onFinish()
  {
    this.view.secondsLeft = SafeLoginView.COUNTDOWN_SECONDS;
    // Messages are skipped once the handler is null, as after finalize.
    if (this.view.vcodeHandler != null)
    {
      Message message = new Message();
      message.what = SafeLoginView.COUNTDOWN_DONE_WHAT;
      this.view.vcodeHandler.sendMessage(message);
    }
  }

  @Override
  public void onTick(long millisUntilFinished)
  {
    this.view.secondsLeft--;
    if (this.view.vcodeHandler != null)
    {
      Message message = new Message();
      message.what = SafeLoginView.COUNTDOWN_TICK_WHAT;
      this.view.vcodeHandler.sendMessage(message);
    }
  }
}
