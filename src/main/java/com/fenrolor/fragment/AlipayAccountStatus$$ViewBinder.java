/*
 * Butter Knife binder for AlipayAccountStatus. bind looks up each annotated view by id in the
 * source and casts it into the matching package-private field. It also attaches debounced click
 * listeners that call the target's handlers, and unbind nulls the same eight fields.
 * findRequiredView fails when a view is absent, so the layout must contain every id listed here.
 */
package com.fenrolor.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.guaguahuode.dh.R;

public class AlipayAccountStatus$$ViewBinder<T extends AlipayAccountStatus> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eo, "field 'tv_reason'");
    target.reasonText = finder.castView(view, R.id.eo, "field 'tv_reason'");
    view = finder.findRequiredView(source, R.id.eI, "field 'tv_title'");
    target.titleText = finder.castView(view, R.id.eI, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.eE, "field 'tv_submit' and method 'submit'");
    target.submitText = finder.castView(view, R.id.eE, "field 'tv_submit'");
    // DebouncingOnClickListener ignores further clicks until the main thread has reset it, so a
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = finder.findRequiredView(source, R.id.aZ, "field 'linear_alipayName' and method 'unbind2'");
    target.alipayNameLayout = finder.castView(view, R.id.aZ, "field 'linear_alipayName'");
    // The name row here and the account row below both call handlers that open the same unbind
    // popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAlipayNameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.aY, "field 'linear_alipayAccount' and method 'unbind1'");
    target.alipayAccountLayout = finder.castView(view, R.id.aY, "field 'linear_alipayAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAlipayAccountClick();
      }
    });
    view = finder.findRequiredView(source, R.id.aI, "field 'image_status'");
    target.statusImage = finder.castView(view, R.id.aI, "field 'image_status'");
    view = finder.findRequiredView(source, R.id.dc, "field 'tv_alipayName'");
    target.alipayNameText = finder.castView(view, R.id.dc, "field 'tv_alipayName'");
    view = finder.findRequiredView(source, R.id.db, "field 'tv_alipayAccount'");
    target.alipayAccountText = finder.castView(view, R.id.db, "field 'tv_alipayAccount'");
  }

  /**
   * Drops the view references so the fragment does not hold on to views after they are gone. The
   * listeners set on those views are not removed here.
   */
  @Override public void unbind(T target) {
    target.reasonText = null;
    target.titleText = null;
    target.submitText = null;
    target.alipayNameLayout = null;
    target.alipayAccountLayout = null;
    target.statusImage = null;
    target.alipayNameText = null;
    target.alipayAccountText = null;
  }
}
