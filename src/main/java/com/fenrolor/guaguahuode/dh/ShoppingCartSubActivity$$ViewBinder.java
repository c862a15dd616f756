/*
 * bind finds each required view in source by id and casts it into the matching field of the
 * ShoppingCartSubActivity target: shop name, location, link man, link phone, product category,
 * product count and shop icon. A further view is only wired to target.userInfo through a
 * debouncing click listener. unbind sets the seven fields back to null.
 */
package com.fenrolor.guaguahuode.dh;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ShoppingCartSubActivity$$ViewBinder<T extends ShoppingCartSubActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ez, "field 'tv_shopName'");
    target.tv_shopName = finder.castView(view, R.id.ez, "field 'tv_shopName'");
    view = finder.findRequiredView(source, R.id.ey, "field 'tv_shopLocation'");
    target.tv_shopLocation = finder.castView(view, R.id.ey, "field 'tv_shopLocation'");
    view = finder.findRequiredView(source, R.id.dI, "field 'tv_linkman'");
    target.tv_linkman = finder.castView(view, R.id.dI, "field 'tv_linkman'");
    view = finder.findRequiredView(source, R.id.dJ, "field 'tv_linktel'");
    target.tv_linktel = finder.castView(view, R.id.dJ, "field 'tv_linktel'");
    view = finder.findRequiredView(source, R.id.ee, "field 'tv_productCategory'");
    target.tv_productCategory = finder.castView(view, R.id.ee, "field 'tv_productCategory'");
    view = finder.findRequiredView(source, R.id.eh, "field 'tv_productNum'");
    target.tv_productNum = finder.castView(view, R.id.eh, "field 'tv_productNum'");
    view = finder.findRequiredView(source, R.id.aH, "field 'image_shopIcon'");
    target.image_shopIcon = finder.castView(view, R.id.aH, "field 'image_shopIcon'");
    // This view only gets a click listener, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.bD, "method 'userInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userInfo();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_shopName = null;
    target.tv_shopLocation = null;
    target.tv_linkman = null;
    target.tv_linktel = null;
    target.tv_productCategory = null;
    target.tv_productNum = null;
    target.image_shopIcon = null;
  }
}
