/*
 * Wires FeedBackActivity's annotated fields to views by id: each view is looked up as required,
 * cast into the target's field, and the phone text view also gets a debounced click handler that
 * calls onTelClick. unbind clears those same three fields.
 */
package com.fenrolor.guaguahuode.dh;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    bindViews(finder, target, source);
  }

  
  @Override public void unbind(T target) {
    unbindViews(target);
  }

  
  public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.P, "field 'et_say'");
    target.etSay = finder.castView(view, R.id.P, "field 'et_say'");
    view = finder.findRequiredView(source, R.id.dR, "field 'tv_nums'");
    target.tvNums = finder.castView(view, R.id.dR, "field 'tv_nums'");
    view = finder.findRequiredView(source, R.id.eG, "field 'tv_tel' and method 'tel'");
    target.tvTel = finder.castView(view, R.id.eG, "");
    // DebouncingOnClickListener drops rapid repeat taps, so onTelClick is not fired several times
    // by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTelClick();
      }
    });
  }

  
  /**
   * Nulling the fields drops the activity's references to the views after unbind.
   */
  public void unbindViews(T target) {
    target.etSay = null;
    target.tvNums = null;
    target.tvTel = null;
  }
}
