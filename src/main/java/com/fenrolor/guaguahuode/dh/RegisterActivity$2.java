package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.view.View;

import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.UserInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.utils.SharePreferencesUtils;

class RegisterActivity$2
  implements IRequest
{
  final RegisterActivity activity;
  private final View view;

  RegisterActivity$2(RegisterActivity activity, View view)
  {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public void onError()
  {
    this.view.setEnabled(true);
  }

  @Override
  public void onFinish()
  {
    this.view.setEnabled(true);
  }

  @Override
  public void onSuccess(BeanBase beanBase)
  {
    // The payload is cast to UserInfo; a null payload would throw at getMobile.
    UserInfo data = (UserInfo)beanBase.getData();
    this.view.setEnabled(true);
    // The returned mobile and mid are stored on userDetail as shop phone and shop id before it is
    // saved as the login user.
    this.activity.userDetail.setShopTel(data.getMobile());
    this.activity.userDetail.setShopId(data.getMid());
    //注册成功后保存登录信息
    SharePreferencesUtils.setLoginUserInfo(this.activity.context, this.activity.userDetail);
    //注册成功后开始填写资料
    Intent intent = new Intent(this.activity.context, FillInInfomationActivity.class);
    this.activity.startActivity(intent);
  }
}
