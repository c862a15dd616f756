/*
 * Shows the settings list: five text entries with a logout button in the footer. Taps are matched
 * by entry text to open password change, update check, cache clearing, feedback or a disclaimer
 * web page. checkUpdate reads the installed version name into versionName, asks the server for the
 * latest version, and offers a download only when the server version compares higher part by part.
 * confirmClearCache deletes the files in the image cache directory after the user confirms. Logout
 * clears the stored login info and opens the login and register screen.
 */
package com.fenrolor.guaguahuode.dh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.fenrolor.adapter.SettingAdapter;
import com.fenrolor.base.MyListViewActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.VersionInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;
import com.drasalin.imagedownloader.StorageUtils;
import com.drasalin.utils.VersionUpgradeUtils;

import java.io.File;

/**
 * 设置
 */
public class SettingActivity extends MyListViewActivity {

	/**
	 * 当前应用版本号
	 */
	String versionName = "1.0.0";

	@Override
	public void initActionBar() {
		super.initActionBar();

		String content = getResources().getString(R.string.setting_title);
		MultiUtils.setupHeadBar(this, rootView,
				true, null, null, content, null, null, null, null);
	}

	@Override
	public void initListView() {
		super.initListView();

		// The list is fixed, so loading is finished at once and load-more is off.
		onLoadResult(1, "");
		listView.setLoadMoreEnabled(false);

		listView.setPadding(0, (int) getResources().getDimension(R.dimen.list_padding_top), 0, 0);

		final String []names = new String[]{"修改密码","新版本检测", "清理缓存", "用户反馈", "免责声明"};
		// Every icon id is 0; the array exists only to match names in length.
		int []icons = new int[names.length];

		View view = getLayoutInflater().inflate(R.layout.layout_setting_footer, null);
		view.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored login data is cleared before the login screen starts.
				SharePreferencesUtils.clearLoginUserInfo(context);
				SettingActivity.this.startActivity(new Intent(context, Login2RegisterActivity.class));
			}
		});

		listView.addFooterView(view);

		final SettingAdapter adapter = new SettingAdapter(context, icons, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are offset by one: position 0 is not an entry, and position 3 reads
				// adapter item 2, the cache entry.
				if (position > 0) {
					String name = (String) adapter.getItem(position - 1);
					if (!TextUtils.isEmpty(name)) {
						// Dispatch compares text with names, so the order of the array does not
						// change which action an entry runs.
						if (name.equals(names[0])) {
							SettingActivity.this.startActivity(new Intent(context, AlterPwdActivity.class));
						} else if (name.equals(names[1])) {
							checkUpdate();
						} else if (name.equals(names[2])) {
							confirmClearCache();
						} else if (name.equals(names[3])) {
							SettingActivity.this.startActivity(new Intent(context, FeedBackActivity.class));
						} else if (name.equals(names[4])) {
							Intent intent = new Intent(context, PayWebViewActivity.class);
							intent.putExtra("title", "免责声明");
							intent.putExtra("url", "http://www.app.example/disclaimer.html");

							SettingActivity.this.startActivity(intent);
						}
					}
				}
			}
		});
	}

	protected void confirmClearCache(){
		new AlertDialog.Builder(context)
				.setTitle("提示").setMessage("是否清理缓存?点击确定清理.")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Only direct children of the cache directory are deleted; File.delete
						// cannot remove a subdirectory that still holds files.
						for (File file : StorageUtils.getCacheDirectory(context).listFiles()) {
							file.delete();
						}

						MultiUtils.showToast(context, "清理成功");
					}
				})
				.create().show();
	}

	protected void checkUpdate(){
		PackageManager manager = getPackageManager();
		String packageName = getPackageName();
		try {
			PackageInfo info = manager.getPackageInfo(packageName, 0);
			// If the package lookup fails, versionName keeps its default "1.0.0".
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		RequestUtils.getInstance().getDriverVersion(context, new IRequest() {
			@Override
			public void onEmpty() {
			}

			@Override
			public void onSuccess(BeanBase data) {
				// A null version from the server counts as up to date.
				final VersionInfo version = (VersionInfo) data.getData();
				if (version == null) {
					MultiUtils.showToast(context, "已是最新版本!");
				} else {
					// Strips the platform word from the server string, e.g. "android1.2.3" becomes
					// "1.2.3".
					String serverVersion = version.getVersion()
							.replace("android", "")
							.replace("ANDROID", "");

					if (versionName.equals(serverVersion)) {
						MultiUtils.showToast(context, "已是最新版本!");
					} else {
						try {
							// Compared part by part, so 1.10 counts as newer than 1.9; a missing part is 0.
							String[] v1 = versionName.split("\\."), v2 = serverVersion.split("\\.");
							int diff = 0;
							// The loop stops at the first differing part. For installed "1.2"
							// against server "1.2.1", the third part compares 0 with 1, so diff is
							// -1 and the server version counts as newer. A part that is not a
							// number throws NumberFormatException, which the catch below absorbs,
							// so nothing is shown.
							for (int i = 0; diff == 0 && i < Math.max(v1.length, v2.length); i++)
								diff = Integer.compare(i < v1.length ? Integer.parseInt(v1[i]) : 0, i < v2.length ? Integer.parseInt(v2[i]) : 0);

							if (v1 != null && v2 != null) {
								// Only a newer server version that has a download URL brings up
								// the dialog; an older server version shows no message at all.
								if (diff < 0) {
									if (!TextUtils.isEmpty(version.getDownloadUrl())) {
										new AlertDialog.Builder(context)
												.setTitle("提示").setMessage("有新版本,是否升级?点击确定升级.")
												.setNegativeButton("取消", null)
												.setPositiveButton("确定", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();

														// The download starts only after the user confirms,
														// using the URL captured in the final version
														// variable.
														VersionUpgradeUtils.getInstance(context, 0)
																.startDownload(version.getDownloadUrl());
													}
												})
												.create().show();
									}
								}
							}
						} catch (Exception e) {
						}

					}
				}
			}

			@Override
			public void onFinish() {

			}
		});
	}
}
