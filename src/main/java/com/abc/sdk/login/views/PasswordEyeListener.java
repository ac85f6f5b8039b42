/*
 * Switches the three password fields of a ModifyPasswordView between hidden and visible text. The
 * eye icon's selected state is the only record of which mode is on, and its image is swapped to
 * match.
 */
package com.abc.sdk.login.views;

import android.text.InputType;
import android.view.View;

import com.abc.sdk.utils.ResUtil;

class PasswordEyeListener
  implements View.OnClickListener
{
  final ModifyPasswordView view;

  PasswordEyeListener(ModifyPasswordView view)
  {
    this.view = view;
  }

  @Override
  public void onClick(View v)
  {
    if (this.view.eyeImage.isSelected())
    {
      this.view.eyeImage.setSelected(false);
      this.view.eyeImage.setBackgroundResource( ResUtil.getDrawableId(view.activity, "abc_eye_off"));
      // Hidden mode needs both the text class and the password variation; visible mode sets only
      // the visible-password variation.
      this.view.oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      this.view.newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      this.view.confirmEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      return;
    }
    this.view.eyeImage.setSelected(true);
    this.view.eyeImage.setBackgroundResource( ResUtil.getDrawableId(view.activity, "abc_eye_on"));
    this.view.oldPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    this.view.newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    this.view.confirmEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
  }
}
