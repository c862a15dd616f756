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
    // Opens the cart once a tap, when the finger lifts, and returns false so the view still gets
    // its normal handling.
    if (event.getAction() == MotionEvent.ACTION_UP)
      this.activity.openCart();
    return false;
  }
}
