package com.abc.sdk.login.views;

import android.view.View;

import com.abc.sdk.utils.ResUtil;

/**
 * The selected state of the eye image records whether passwords are visible. It starts unselected
 * with the closed-eye drawable. All three fields always switch together.
 */
class PasswordEyeListener
  implements View.OnClickListener
{
  final ModifyPasswordView view;

  PasswordEyeListener(ModifyPasswordView paramModifyPasswordView)
  {
    this.view = paramModifyPasswordView;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.view.eyeImage.isSelected())
    {
      this.view.eyeImage.setSelected(false);
      this.view.eyeImage.setBackgroundResource( ResUtil.getDrawableId(view.activity, "abc_eye_off"));
      // 129 is the text input class combined with the password variation, so characters are
      // masked.
      this.view.oldPasswordEdit.setInputType(129);
      this.view.newPasswordEdit.setInputType(129);
      this.view.confirmEdit.setInputType(129);
      return;
    }
    this.view.eyeImage.setSelected(true);
    this.view.eyeImage.setBackgroundResource( ResUtil.getDrawableId(view.activity, "abc_eye_on"));
    // 144 is the visible-password variation value, which shows the characters.
    this.view.oldPasswordEdit.setInputType(144);
    this.view.newPasswordEdit.setInputType(144);
    this.view.confirmEdit.setInputType(144);
  }
}
