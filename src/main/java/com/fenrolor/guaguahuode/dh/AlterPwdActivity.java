/*
 * This screen changes the shop user's password. initViews records the old input's original input
 * type and gives each eye image its drawables. Tapping an eye hands its input, that saved type and
 * the eye to MultiUtils.togglePasswordVisible. The header's save action disables itself and checks
 * both passwords. It then sends them with RequestUtils.updatePassword, re-enabling in every
 * callback, and on success it shows a toast and closes.
 */
package com.fenrolor.guaguahuode.dh;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.base.BaseActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.customview.SelectorImageView;
import com.drasalin.utils.Utils;

public class AlterPwdActivity extends BaseActivity {

	private View						rootView;
	@Bind(R.id.N)
	EditText							oldPwdInput;				// 原密码输入框
	@Bind(R.id.aC)
	SelectorImageView					oldEyesView;				// 原密码查看按钮
	@Bind(R.id.M)
	EditText							newPwdInput;				// 新密码输入框
	@Bind(R.id.aA)
	SelectorImageView					newEyesView;				// 新密码查看按钮

	private int							inputType;					// 默认的输入框文本类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = this.getLayoutInflater().inflate(R.layout.g, null);
		setContentView(rootView);
		this.setParent(rootView);
		initActionBar();
		initViews();
	}

	private void initViews() {
		// Binding against the activity works here because setContentView(rootView) already ran in
		// onCreate.
		ButterKnife.bind(this);

		// The type is read once from the old input before any toggle and is passed to both
		// toggles.
		inputType = oldPwdInput.getInputType();// 默认的输入框文本类型

		Utils.setupEditText(oldPwdInput);
		Utils.setupEditText(newPwdInput);

		oldEyesView.setImageResources(new int[] { R.drawable.W, R.drawable.W, R.drawable.W, R.drawable.X });
		newEyesView.setImageResources(new int[] { R.drawable.W, R.drawable.W, R.drawable.W, R.drawable.X });
	}

	/**
	 * 切换原密码是否可见
	 */
	@OnClick(R.id.aC)
	void toggleOldPwdVisibility() {
		MultiUtils.togglePasswordVisible(oldPwdInput, inputType, oldEyesView);
	}

	@OnClick(R.id.aA)
	void toggleNewPwdVisibility() {
		MultiUtils.togglePasswordVisible(newPwdInput, inputType, newEyesView);
	}

	@Override
	public void initActionBar() {
		super.initActionBar();
		String title = getResources().getString(R.string.aH);
		MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null, null, "保存", new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// The view is disabled before validation, and each early return and each request
				// callback turns it back on.
				view.setEnabled(false);

				final String oldPwd = oldPwdInput.getText().toString();
				String newPwd = newPwdInput.getText().toString();
				// Only a minimum length is enforced here. For example, "12345" shows the toast and
				// keeps the screen, while any six or more characters go on to the request.
				if (TextUtils.isEmpty(oldPwd) || oldPwd.length() < 6) {
					view.setEnabled(true);
					MultiUtils.showToast(context, "请输入6-12位原始密码!");
					return;
				}
				if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6) {
					view.setEnabled(true);
					MultiUtils.showToast(context, "请输入6-12位新密码!");
					return;
				}

				RequestUtils.getInstance().updatePassword(context, userDetail.getShopId(), oldPwd, newPwd, new IRequest() {
					@Override
					public void onFailure() {
						view.setEnabled(true);
					}

					@Override
					public void onSuccess(BeanBase baseBean) {
						view.setEnabled(true);

						MultiUtils.showToast(context, "修改密码成功!");
						finish();
					}

					@Override
					public void onError() {
						view.setEnabled(true);
					}
				});
			}
		});
	}
}
