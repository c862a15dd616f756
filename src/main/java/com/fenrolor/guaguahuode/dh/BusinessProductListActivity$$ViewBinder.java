/*
 * Generated Butter Knife binder for BusinessProductListActivity's title bar: bind finds three
 * required views and casts them into rightTitle, imageLeft and searchLayout, and unbind sets them
 * back to null. No listeners are attached here; the activity sets them itself in initTitleBar.
 */
package com.fenrolor.guaguahuode.dh;

import android.view.View;

// Generated code from Butter Knife. Do not modify!
public class BusinessProductListActivity$$ViewBinder<T extends com.fenrolor.guaguahuode.dh.BusinessProductListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.er, "field 'tv_rightTitle'");
    target.rightTitle = finder.castView(view, R.id.er, "field 'tv_rightTitle'");
    view = finder.findRequiredView(source, R.id.ax, "field 'image_left'");
    target.imageLeft = finder.castView(view, R.id.ax, "field 'image_left'");
    view = finder.findRequiredView(source, R.id.bw, "field 'linear_search'");
    target.searchLayout = finder.castView(view, R.id.bw, "field 'linear_search'");
  }

  @Override public void unbind(T target) {
    target.rightTitle = null;
    target.imageLeft = null;
    target.searchLayout = null;
  }
}
