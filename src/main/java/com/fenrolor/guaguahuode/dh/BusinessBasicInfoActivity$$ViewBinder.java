/*
 * Generated Butter Knife binder for BusinessBasicInfoActivity. bind looks up five required views
 * by id, casts them into the target's fields, and attaches debounced click listeners that forward
 * to openProductList and callPhone. unbind clears those five fields again.
 */
package com.fenrolor.guaguahuode.dh;

import android.view.View;

// Generated code from Butter Knife. Do not modify!
public class BusinessBasicInfoActivity$$ViewBinder<T extends com.fenrolor.guaguahuode.dh.BusinessBasicInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ey, "field 'tv_shopLocation'");
    target.shopLocation = finder.castView(view, R.id.ey, "field 'tv_shopLocation'");
    view = finder.findRequiredView(source, R.id.ar, "field 'image_businessIcon'");
    target.businessIcon = finder.castView(view, R.id.ar, "field 'image_businessIcon'");
    view = finder.findRequiredView(source, R.id.dJ, "field 'tv_linktel'");
    target.linkTel = finder.castView(view, R.id.dJ, "field 'tv_linktel'");
    view = finder.findRequiredView(source, R.id.dI, "field 'tv_linkman'");
    target.linkMan = finder.castView(view, R.id.dI, "field 'tv_linkman'");
    view = finder.findRequiredView(source, R.id.di, "field 'tv_businessName'");
    target.businessName = finder.castView(view, R.id.di, "field 'tv_businessName'");
    // A tap on this view calls openProductList. DebouncingOnClickListener ignores further taps
    // that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.eE, "method 'scanBusinessShop'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.openProductList();
        }
      });
    view = finder.findRequiredView(source, R.id.bo, "method 'linktel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.callPhone();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.shopLocation = null;
    target.businessIcon = null;
    target.linkTel = null;
    target.linkMan = null;
    target.businessName = null;
  }
}
