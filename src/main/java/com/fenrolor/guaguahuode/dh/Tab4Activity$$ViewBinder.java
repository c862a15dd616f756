/*
 * Binds Tab4Activity's annotated views: bind finds each required view by id in the source through
 * the ButterKnife finder and casts it into the target's field, and unbind sets the same eight
 * fields back to null.
 */
package com.fenrolor.guaguahuode.dh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class Tab4Activity$$ViewBinder<T extends Tab4Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindFields(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindFields(target);
  }

  public void bindFields(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source; the text given is the field
    // description used in that error, and it is empty for two of the fields.
    view = finder.findRequiredView(source, R.id.en, "");
    target.levelView = finder.castView(view, R.id.en, "");
    view = finder.findRequiredView(source, R.id.eS, "field 'tv_wallet'");
    target.walletView = finder.castView(view, R.id.eS, "field 'tv_wallet'");
    view = finder.findRequiredView(source, R.id.aH, "field 'image_shopIcon'");
    target.shopIcon = finder.castView(view, R.id.aH, "field 'image_shopIcon'");
    view = finder.findRequiredView(source, R.id.ez, "field 'tv_shopName'");
    target.shopName = finder.castView(view, R.id.ez, "field 'tv_shopName'");
    view = finder.findRequiredView(source, R.id.eG, "");
    target.logoutView = finder.castView(view, R.id.eG, "");
    view = finder.findRequiredView(source, R.id.dh, "field 'tv_arrowRight2'");
    target.arrowRight2 = finder.castView(view, R.id.dh, "field 'tv_arrowRight2'");
    view = finder.findRequiredView(source, R.id.dg, "field 'tv_arrowRight'");
    target.arrowRight = finder.castView(view, R.id.dg, "field 'tv_arrowRight'");
    view = finder.findRequiredView(source, R.id.dG, "field 'tv_haView'");
    target.haView = finder.castView(view, R.id.dG, "field 'tv_haView'");
  }

  /**
   * Clears every field that bindFields set, so the activity no longer holds references to those
   * views.
   */
  public void unbindFields(T target) {
    target.levelView = null;
    target.walletView = null;
    target.shopIcon = null;
    target.shopName = null;
    target.logoutView = null;
    target.arrowRight2 = null;
    target.arrowRight = null;
    target.haView = null;
  }
}
