/*
 * bind finds each required view in source by id and casts it into the ShouZhiDetailsActivity
 * target: the title, second title, money and date labels, the party, money, order number and date
 * values, and a list view. It sets no listeners. unbind sets all nine fields back to null, so the
 * target holds no views after it.
 */
package com.fenrolor.guaguahuode.dh;

import android.view.View;

import butterknife.ButterKnife;

public class ShouZhiDetailsActivity$$ViewBinder<T extends ShouZhiDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eI, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.eI, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.eJ, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.eJ, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.dO, "field 'tv_moneyTitle'");
    target.tv_moneyTitle = finder.castView(view, R.id.dO, "field 'tv_moneyTitle'");
    view = finder.findRequiredView(source, R.id.du, "field 'tv_dateTitle'");
    target.tv_dateTitle = finder.castView(view, R.id.du, "field 'tv_dateTitle'");
    view = finder.findRequiredView(source, R.id.eT, "field 'tv_who'");
    target.tv_who = finder.castView(view, R.id.eT, "field 'tv_who'");
    view = finder.findRequiredView(source, R.id.dN, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.dN, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.dU, "field 'tv_orderNumber'");
    target.tv_orderNumber = finder.castView(view, R.id.dU, "field 'tv_orderNumber'");
    view = finder.findRequiredView(source, R.id.dt, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.dt, "field 'tv_date'");
    // The list view is bound like the text fields, with no adapter or listener set here.
    view = finder.findRequiredView(source, R.id.bF, "field 'listView'");
    target.listView = finder.castView(view, R.id.bF, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_title2 = null;
    target.tv_moneyTitle = null;
    target.tv_dateTitle = null;
    target.tv_who = null;
    target.tv_money = null;
    target.tv_orderNumber = null;
    target.tv_date = null;
    target.listView = null;
  }
}
