/*
 * bind finds four required views in source by id (the search layout, the left and right images and
 * the loading frame) and casts each into its Tab1Activity field. It sets no listeners. unbind sets
 * all four fields back to null.
 */
package com.fenrolor.guaguahuode.dh;

import android.view.View;

import butterknife.ButterKnife;

public class Tab1Activity$$ViewBinder<T extends Tab1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bw, "field 'linear_search'");
    target.linear_search = finder.castView(view, R.id.bw, "field 'linear_search'");
    view = finder.findRequiredView(source, R.id.ax, "field 'image_left'");
    target.image_left = finder.castView(view, R.id.ax, "field 'image_left'");
    view = finder.findRequiredView(source, R.id.aG, "field 'image_right'");
    target.image_right = finder.castView(view, R.id.aG, "field 'image_right'");
    view = finder.findRequiredView(source, R.id.aa, "field 'frame_dataDownloading'");
    target.frame_dataDownloading = finder.castView(view, R.id.aa, "field 'frame_dataDownloading'");
  }

  @Override public void unbind(T target) {
    target.linear_search = null;
    target.image_left = null;
    target.image_right = null;
    target.frame_dataDownloading = null;
  }
}
