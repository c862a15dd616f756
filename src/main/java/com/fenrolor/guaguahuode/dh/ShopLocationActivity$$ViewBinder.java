/*
 * Binds six views of ShopLocationActivity to its fields and clears them again. bind hands off to
 * bindViews, which looks up each required view by id in source and casts it to the field's type.
 * unbind hands off to unbindViews, which sets the same six fields to null. A required view that is
 * absent makes ButterKnife raise an error that includes the quoted field description.
 */
package com.fenrolor.guaguahuode.dh;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;

public class ShopLocationActivity$$ViewBinder<T extends ShopLocationActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		bindViews(finder, target, source);
	}

	@Override
	public void unbind(T target) {
		unbindViews(target);

	}

	/**
	 * The id passed to findRequiredView and to castView must be the same, and each field's
	 * declared type (TextView, MapView, ListView or EditText) must match the view found under that
	 * id.
	 */
	public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
		target.cityText = finder.castView(
				finder.findRequiredView(source, R.id.dq, "field 'tv_city'"),
				R.id.dq, "field 'tv_city'");
		target.provinceText = finder.castView(finder
				.findRequiredView(source, R.id.em, "field 'tv_province'"),
				R.id.em, "field 'tv_province'");
		target.mapView = finder
				.castView(
						finder.findRequiredView(source, R.id.s,
								"field 'mapView'"), R.id.s, "field 'mapView'");
		target.listView = finder
				.castView(
						finder.findRequiredView(source, R.id.bF,
								"field 'listView'"), R.id.bF, "field 'listView'");
		target.detailedAddress = finder
				.castView(
						finder.findRequiredView(source, R.id.K,
								"field 'et_detailedAddress'"), R.id.K,
						"field 'et_detailedAddress'");
		target.areaText = finder.castView(
				finder.findRequiredView(source, R.id.df, "field 'tv_area'"),
				R.id.df, "field 'tv_area'");
	}

	public void unbindViews(T target) {
		target.cityText = null;
		target.provinceText = null;
		target.mapView = null;
		target.listView = null;
		target.detailedAddress = null;
		target.areaText = null;
	}
}
