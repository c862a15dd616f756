/*
 * Wires the entrance screen's two clickable views, each through a debouncing listener: the back
 * view calls goBack and the submit view calls openAlipayBinding. No view is stored in the
 * activity, so unbindViews has nothing to clear.
 */
package com.fenrolor.guaguahuode.dh;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class BindAlipayAccountEntranceActivity$$ViewBinder<T extends BindAlipayAccountEntranceActivity> implements ViewBinder<T> {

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

		view = finder.findRequiredView(source, R.id.au, "method 'exit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				activity.goBack();
			}
		});

		view = finder.findRequiredView(source, R.id.eE, "method 'bind'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				activity.openAlipayBinding();
			}
		});
	}

	public void unbindViews(T activity) {
	}
}
