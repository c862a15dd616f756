/*
 * Feedback screen: the user types text, a live counter shows its length, and the head bar's
 * right-hand button submits it. Submission sends the shop id, the text, and a channel string built
 * from the installed version name. A successful request shows a toast and closes the screen.
 * ButterKnife binding in initViews must happen before any bound field is touched.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.base.BaseActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.utils.Utils;

public class FeedBackActivity extends BaseActivity {

	@Bind(R.id.P)
	EditText etSay;

	@Bind(R.id.dR)
	TextView tvNums;
	@Bind(R.id.eG)
	TextView tvTel;
	private View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// rootView is inflated and set before initActionBar, because the head bar is set up on
		// this view.
		rootView = getLayoutInflater().inflate(R.layout.l, null);
		setContentView(rootView);
		setParent(rootView);
		initActionBar();
		initViews();
	}

	private void initViews() {
		// Fills etSay, tvNums and tvTel through the generated ViewBinder; until then they are
		// null.
		ButterKnife.bind(this);
		etSay.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Counts all characters currently in the box, e.g. 12 typed characters show
				// "12/80"; nothing here stops input past 80.
				tvNums.setText(etSay.getText().toString().length() + "" + "/80");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		MultiUtils.setDrawables(context, tvTel, 0, R.drawable.h);
		tvTel.setText("");
	}

	@OnClick(R.id.eG)
	void onTelClick(){
		Utils.callPhone(context, "");
	}
	
	@Override
	public void initActionBar() {
		super.initActionBar();
		String title = getResources().getString(R.string.aS);
		View.OnClickListener rightClick = new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				final String content = etSay.getText().toString();
				// Disabled while the text is checked; empty input shows a toast and re-enables the
				// button at once.
				view.setEnabled(false);
				if (TextUtils.isEmpty(content)) {
					MultiUtils.showToast(context, "请输入您要反馈的内容!");
					view.setEnabled(true);
				} else {
					IRequest request = new IRequest() {
						@Override
						public void onStart() {
							view.setEnabled(true);
						}

						@Override
						public void onSuccess(BeanBase beanBase) {
							view.setEnabled(true);
							MultiUtils.showToast(context, "反馈内容提交成功!");
							finish();
						}

						@Override
						public void onError() {
							view.setEnabled(true);
						}
					};
					PackageManager pm = getPackageManager();
					String packageName = getPackageName();
					// Fallback used only if the package lookup throws, so the channel then becomes
					// "android1.0.0".
					String version = "1.0.0";
					try {
						PackageInfo pi = pm.getPackageInfo(packageName, 0);
						version = pi.versionName;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					// client platform and version sent along with the feedback
					String channel = "android" + version;
					// userDetail comes from BaseActivity; with versionName "2.3" the channel sent
					// is "android2.3".
					RequestUtils.getInstance().saveFeedback(context,
							userDetail.getShopId(), content, channel, request);

				}

			}
		};
		// rightClick becomes the handler of the head bar's right-hand button, the only submit path
		// on this screen.
		MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null,
				null, "", rightClick);
	}
}
