/*
 * Binds five shop-form TextViews of a FillInInfomationActivity to views found by id in source, and
 * clears them again on unbind. bind must run before the activity reads those fields.
 */
package com.fenrolor.guaguahuode.dh;

import butterknife.ButterKnife;

public class FillInInfomationActivity$$ViewBinder<T extends FillInInfomationActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// findRequiredView raises an error carrying the quoted field description when the id is
		// absent, so a layout missing any of these views stops binding at that line.
		target.shopIconText = finder.castView(finder.findRequiredView(source, R.id.ex, "field 'tv_shopIcon'"), R.id.ex, "field 'tv_shopIcon'");
		target.shopNameView = finder.castView(finder.findRequiredView(source, R.id.ez, "field 'tv_shopName'"), R.id.ez, "field 'tv_shopName'");
		target.telView = finder.castView(finder.findRequiredView(source, R.id.eG, "field 'tv_tel'"), R.id.eG, "field 'tv_tel'");
		target.userNameView = finder.castView(finder.findRequiredView(source, R.id.eM, "field 'tv_userName'"), R.id.eM, "field 'tv_userName'");
		target.shopLocationView = finder.castView(finder.findRequiredView(source, R.id.ey, "field 'tv_shopLocation'"), R.id.ey, "field 'tv_shopLocation'");
	}

	@Override
	public void unbind(T target) {
		// Nulling every bound reference lets the views be released once the target is unbound; the
		// fields are null again after this.
		target.shopIconText = null;
		target.shopNameView = null;
		target.telView = null;
		target.userNameView = null;
		target.shopLocationView = null;
	}
}
