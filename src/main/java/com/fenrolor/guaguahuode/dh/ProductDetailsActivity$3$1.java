package com.fenrolor.guaguahuode.dh;

import com.fenrolor.bean.BeanBase;
import com.fenrolor.request.IRequest;
import com.fenrolor.utils.MultiUtils;

/**
 * Shows a success toast after adding to cart; error and finish do nothing.
 */
class ProductDetailsActivity$3$1
  implements IRequest
{
  final ProductDetailsActivity$3 popListener;

  ProductDetailsActivity$3$1(ProductDetailsActivity$3 popListener)
  {
    this.popListener = popListener;
  }

  @Override
  public void onError()
  {
  }

  @Override
  public void onSuccess(BeanBase beanBase)
  {
    MultiUtils.showToast(this.popListener.activity.context, "加入购物车成功");
  }

  @Override
  public void onFinish()
  {
  }
}
