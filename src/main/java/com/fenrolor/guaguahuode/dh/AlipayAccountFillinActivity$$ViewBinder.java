/*
 * Connects the Alipay fill-in screen's views to the activity's fields. bind finds each required
 * view by id in the source and casts it into its field. It also routes the submit view's clicks to
 * submit. unbind clears the same three fields.
 */
package com.fenrolor.guaguahuode.dh;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class AlipayAccountFillinActivity$$ViewBinder<T extends AlipayAccountFillinActivity> implements ViewBinder<T> {

	/** {@inheritDoc} */
	@Override
	public void bind(final Finder finder, T target, Object source) {
		bindViews(finder, target, source);
	}

	/** {@inheritDoc} */
	@Override
	public void unbind(T target) {
		unbindViews(target);
	}

	public void bindViews(final Finder finder, final T activity, Object source) {
		View view;

		// The description text only appears in the error ButterKnife raises when the id is missing
		// from the layout.
		view = finder.findRequiredView(source, R.id.J, "field 'et_alipayName'");
		activity.nameInput = finder.castView(view, R.id.J, "field 'et_alipayName'");

		view = finder.findRequiredView(source, R.id.eE, "field 'tv_submit' and method 'submit'");
		activity.submitView = finder.castView(view, R.id.eE, "field 'tv_submit'");
		// DebouncingOnClickListener ignores a second click that arrives before its re-enable runs
		// on the main thread, so a quick double tap calls submit once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				activity.submit();
			}
		});

		view = finder.findRequiredView(source, R.id.I, "field 'et_alipayAccount'");
		activity.accountInput = finder.castView(view, R.id.I, "field 'et_alipayAccount'");
	}

	public void unbindViews(T activity) {
		activity.nameInput = null;
		activity.submitView = null;
		activity.accountInput = null;
	}
}
