package com.fenrolor.guaguahuode.dh;

import android.view.MotionEvent;
import android.view.View;

class ProductDetailsActivity$2
  implements View.OnTouchListener
{
  final ProductDetailsActivity activity;

  ProductDetailsActivity$2(ProductDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Runs on every touch event and returns false so the view still gets its normal handling.
    this.activity.openCart();
    return false;
  }
}
