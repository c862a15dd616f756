/*
 * bind looks up each required view by id in source and casts it into target's field. For
 * alipayLayout it also adds a debouncing click listener that calls onPayClick. unbind sets both
 * fields back to null.
 */
package com.fenrolor.guaguahuode.dh;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PayMethodsActivity$$ViewBinder<T extends PayMethodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is both stored in a field and wired to onPayClick.
    view = finder.findRequiredView(source, R.id.aX, "field 'alipayLayout' and method 'onPayClick'");
    target.alipayLayout = finder.castView(view, R.id.aX, "field 'alipayLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dZ, "field 'payMoneyView'");
    target.payMoneyView = finder.castView(view, R.id.dZ, "field 'payMoneyView'");
  }

  @Override public void unbind(T target) {
    target.alipayLayout = null;
    target.payMoneyView = null;
  }
}
