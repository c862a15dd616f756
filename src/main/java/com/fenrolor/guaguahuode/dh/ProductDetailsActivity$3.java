package com.fenrolor.guaguahuode.dh;

import com.fenrolor.popup.IPop;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.SharePreferencesUtils;

class ProductDetailsActivity$3
  implements IPop
{
  final ProductDetailsActivity activity;

  ProductDetailsActivity$3(ProductDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onConfirm(Object value)
  {
    // The popup's confirmed value is sent as a String; the shop id comes from the saved login
    // user.
    RequestUtils.getInstance().addCartItem(this.activity.context, SharePreferencesUtils.getLoginUserInfo(this.activity.context).getShopId(), this.activity.productInfo.getProductId(), this.activity.productInfo.getGoodsId(), (String)value, new ProductDetailsActivity$3$1(this));
  }

  @Override
  public void onDismiss()
  {
  }
}
