/*
 * Connects the password-change screen's two inputs and two eye images to the activity's fields.
 * bind finds each required view by id and casts it into its field. Each eye's clicks go through a
 * debouncing listener to the matching visibility toggle: old eye to the old input, new eye to the
 * new input. unbind nulls all four fields.
 */
package com.fenrolor.guaguahuode.dh;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class AlterPwdActivity$$ViewBinder<T extends AlterPwdActivity> implements ViewBinder<T> {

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

		view = finder.findRequiredView(source, R.id.N, "field 'et_oldpwd'");
		activity.oldPwdInput = finder.castView(view, R.id.N, "field 'et_oldpwd'");

		// The string is only used in the error message raised when this id is missing from the
		// layout.
		view = finder.findRequiredView(source, R.id.aC, "field 'image_oldeyes' and method 'oldeyes'");
		activity.oldEyesView = finder.castView(view, R.id.aC, "field 'image_oldeyes'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				activity.toggleOldPwdVisibility();
			}
		});

		view = finder.findRequiredView(source, R.id.aA, "field 'image_neweyes' and method 'neweyes'");
		activity.newEyesView = finder.castView(view, R.id.aA, "field 'image_neweyes'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				activity.toggleNewPwdVisibility();
			}
		});
		
		view = finder.findRequiredView(source, R.id.M, "field 'et_newpwd'");
		activity.newPwdInput = finder.castView(view, R.id.M, "field 'et_newpwd'");
	}

	public void unbindViews(T activity) {
		activity.oldPwdInput = null;
		activity.oldEyesView = null;
		activity.newEyesView = null;
		activity.newPwdInput = null;
	}
}
