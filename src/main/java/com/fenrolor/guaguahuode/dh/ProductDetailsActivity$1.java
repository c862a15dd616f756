package com.fenrolor.guaguahuode.dh;

import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.ProductInfo;
import com.fenrolor.request.IRequest;

/**
 * Handles the product detail reply.
 */
class ProductDetailsActivity$1
  implements IRequest
{
  final ProductDetailsActivity activity;

  ProductDetailsActivity$1(ProductDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onError()
  {
  }

  @Override
  public void onSuccess(BeanBase beanBase)
  {
    ProductInfo localProductInfo = (ProductInfo)beanBase.getData();
    // A null payload keeps the current product; only a non-null one replaces it and redraws.
    if (localProductInfo != null)
    {
      this.activity.productInfo = localProductInfo;
      this.activity.updateViews();
    }
  }

  @Override
  public void onFinish()
  {
  }
}
