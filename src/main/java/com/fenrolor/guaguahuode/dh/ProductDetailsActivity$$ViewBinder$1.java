package com.fenrolor.guaguahuode.dh;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes clicks on the buy view to onBuyClick; the debouncing base ignores rapid repeat clicks.
 */
class ProductDetailsActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final ProductDetailsActivity$$ViewBinder binder;

  private final ProductDetailsActivity activity;

  ProductDetailsActivity$$ViewBinder$1(ProductDetailsActivity$$ViewBinder binder, ProductDetailsActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onBuyClick();
  }
}
