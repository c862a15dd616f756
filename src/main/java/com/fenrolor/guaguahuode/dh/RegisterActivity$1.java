package com.fenrolor.guaguahuode.dh;

import com.fenrolor.bean.BeanBase;
import com.fenrolor.request.IRequest;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;

/**
 * Handles the verification code request for the get-code button.
 */
class RegisterActivity$1
  implements IRequest
{
  final RegisterActivity activity;

  RegisterActivity$1(RegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onError()
  {
    // Lets the user ask for a code again after a failure.
    this.activity.getCodeButton.setEnabled(true);
  }

  @Override
  public void onSuccess(BeanBase beanBase)
  {
    // Marks the code time first, then starts the button countdown with its label.
    SharePreferencesUtils.beginCodeTime(this.activity.context);
    SharePreferencesUtils.startCodeCountdown(this.activity.context, this.activity.getCodeButton, "获取验证码");
    MultiUtils.showToast(this.activity.context, "获取验证码成功,请注意查收短信!");
  }

  @Override
  public void onFinish()
  {
    // Runs after a failed request and enables the button again; after success the countdown does.
    this.activity.getCodeButton.setEnabled(true);
  }
}
