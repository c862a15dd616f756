/*
 * Builds a header (logo, shop name) above a three-row list; every value shown and edited lives in
 * the inherited userDetail object. Popups and ShopLocationActivity write into userDetail, after
 * which the name view or the adapter is redrawn from it. Logo picks go through cameraAlbumUtils,
 * which is created in initListView, fed every onActivityResult and released in onDestroy. save
 * uploads shopIconFile, location and userDetail together. On a reply carrying data it stores the
 * user, broadcasts Tab4Activity.UPDATE_ACTION and finishes.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.fenrolor.adapter.MyInfoEditAdapter;
import com.fenrolor.base.MyListViewActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.OpenArea;
import com.fenrolor.bean.UserInfo;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.IPopIcon;
import com.fenrolor.popup.PopupWindowIcon;
import com.fenrolor.popup.PopupWindowEditUserInfo;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.JsonParser;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;
import com.drasalin.upload.MultiUpload;
import com.drasalin.utils.CameraAlbumCropUtils;
import com.drasalin.utils.FileUtils;

import java.io.File;

/**
 * 商户信息: shows the logged-in shop's profile and edits its logo, name, address, link man and
 * phone. The logo is picked and cropped as on FillInInfomationActivity; the other edits change
 * the cached login user in place; "保存" sends them, with a new logo, to the server.
 */
public class MyInfoEditActivity extends MyListViewActivity {
	/**
	 * Tells ShopLocationActivity's result apart from the camera and album results, which arrive in
	 * the same onActivityResult.
	 */
	private static final int SHOP_LOCATION_REQUEST_CODE = 123;
	/**
	 * The index is the row passed to editRow: 0 opens ShopLocationActivity, and 1 and 2 open the
	 * edit popup. The length is also the count reported to onLoadResult.
	 */
	private static final String[] TITLES = { "商铺地址", "联系人", "联系电话" };
	/** The popup picks the field it edits by its title */
	private static final String[] POPUP_TITLES = { null, "您的商铺联系人姓名", "联系电话" };

	/**
	 * Redrawn with notifyDataSetChanged after every row edit.
	 */
	MyInfoEditAdapter adapter;
	/**
	 * Reset from userDetail each time the name popup confirms.
	 */
	private TextView shopNameView;
	/** Sent with the save only when ShopLocationActivity has returned a location */
	private BDLocation location;
	/**
	 * Set only in initListView, so onActivityResult and onDestroy rely on initListView having run
	 * first.
	 */
	private CameraAlbumCropUtils cameraAlbumUtils;
	/** The new logo, sent with the save; null keeps the server's one */
	private File shopIconFile;

	/**
	 * The "保存" button passes itself to save, which disables it until the upload answers.
	 */
	@Override
	public void initActionBar() {
		super.initActionBar();
		String title = getResources().getString(R.string.myinfoedit_title);
		MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null, null, "保存",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						save(v);
					}
				});
	}

	@Override
	public void initListView() {
		super.initListView();
		View header = getLayoutInflater().inflate(R.layout.myinfoedit_header, null);
		final ImageView logoView = (ImageView) header.findViewById(R.id.myinfoedit_logo);
		// Shows the server's current logo at avatar size until a new crop replaces it.
		MultiUtils.loadImageWithSize(context, logoView, userDetail.getShopImage(), MultiUtils.createAvatarSize(context));
		cameraAlbumUtils = new CameraAlbumCropUtils(this, new CameraAlbumCropUtils.CropResult() {
			@Override
			public void onCropSuccess(Bitmap bmp) {
				logoView.setImageBitmap(bmp);
				// The bitmap is written to a file for save to upload; a later crop replaces the
				// file.
				shopIconFile = FileUtils.saveBitmap(bmp, context);
			}

			// A failed crop changes nothing: the shown logo and shopIconFile stay as they were.
			@Override
			public void onCropFailed(String msg) {
			}
		});
		logoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupWindowIcon.showWithIcon(context, rootView, new IPopIcon() {
					@Override
					public void onPickPhoto() {
						cameraAlbumUtils.pickPhoto();
					}

					@Override
					public void onTakePhoto() {
						cameraAlbumUtils.takePhoto();
					}

					@Override
					public void onCancel() {
					}
				});
			}
		});
		shopNameView = (TextView) header.findViewById(R.id.myinfoedit_name);
		shopNameView.setText(userDetail.getShopName());
		shopNameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup edits userDetail's shop name directly, chosen by this title;
				// confirming only needs the header text refreshed.
				PopupWindowEditUserInfo.showUserInfo(context, rootView, "您的商铺全称", userDetail, new IPop() {
					@Override
					public void onConfirm(Object obj) {
						shopNameView.setText(userDetail.getShopName());
					}
				});
			}
		});
		// The header takes list position 0, so row positions are shifted by getHeaderViewsCount.
		listView.addHeaderView(header);

		adapter = new MyInfoEditAdapter(context, TITLES);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With one header, tapping the first row gives 1 - 1 = 0 (location), and tapping
				// the header itself gives -1, which editRow ignores.
				editRow(position - listView.getHeaderViewsCount());
			}
		});
	}

	/**
	 * Row 0 goes to the location screen; rows 1 and 2 open the text popup; any other value does
	 * nothing.
	 */
	private void editRow(int row) {
		if (row == 0) {
			Intent intent = new Intent(context, ShopLocationActivity.class);
			// The area goes out under the OpenArea class name, the same key onActivityResult reads
			// back.
			intent.putExtra(OpenArea.class.getName(), userDetail.getOpenArea());
			startActivityForResult(intent, SHOP_LOCATION_REQUEST_CODE);
		} else if (row == 1 || row == 2) {
			// POPUP_TITLES[0] is null but never reached here, because row 0 takes the branch
			// above.
			PopupWindowEditUserInfo.showUserInfo(context, rootView, POPUP_TITLES[row], userDetail, new IPop() {
				@Override
				public void onConfirm(Object obj) {
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void loadData() {
		super.loadData();
		// Nothing to fetch: the rows show the cached login user
		adapter.notifyDataSetChanged();
		// Reports TITLES.length (3) items as loaded.
		onLoadResult(TITLES.length, "");
	}

	/**
	 * Every result is first handed to cameraAlbumUtils; the location branch needs our request
	 * code, RESULT_OK and non-null data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		cameraAlbumUtils.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SHOP_LOCATION_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			BDLocation result = data.getParcelableExtra(BDLocation.class.getName());
			OpenArea area = (OpenArea) data.getSerializableExtra(OpenArea.class.getName());
			// The location and the "details" address are taken together; without a location both
			// keep their old values.
			if (result != null) {
				location = result;
				userDetail.setShopDetailedAddress(data.getStringExtra("details"));
			}
			// The area is applied on its own, even when no location came back.
			if (area != null) {
				userDetail.setOpenArea(area);
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void save(final View view) {
		view.setEnabled(false);
		MultiUtils.showDownloading(context);
		RequestUtils.getInstance().saveMemberUser(1, context, shopIconFile, location, userDetail,
				new MultiUpload.IuploadProgress() {
					@Override
					public void onSuccess(String result) {
						MultiUtils.hideDownloading(context);
						view.setEnabled(true);
						BeanBase bean = JsonParser.parse(result, UserInfo.class.getName());
						// Only a reply with data counts as saved. A reply without data shows its
						// message and keeps the screen open, and an unparsable reply only
						// re-enables the button.
						if (bean != null && bean.getData() != null) {
							SharePreferencesUtils.copyFromUserInfo((UserInfo) bean.getData());
							// The server's UserInfo is copied first; then userDetail, holding the
							// edits, is stored as the login user.
							SharePreferencesUtils.setLoginUserInfo(context, userDetail);
							// Announces the change under Tab4Activity.UPDATE_ACTION before the
							// screen closes.
							sendBroadcast(new Intent(Tab4Activity.UPDATE_ACTION));
							MultiUtils.showToast(context, "保存成功");
							finish();
						} else if (bean != null) {
							MultiUtils.showToast(context, bean.getMsg());
						}
					}

					@Override
					public void onProgress(int progress) {
					}

					// A failed upload only restores the button and hides the loading view; no
					// message is shown.
					@Override
					public void onFailure() {
						MultiUtils.hideDownloading(context);
						view.setEnabled(true);
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cameraAlbumUtils.release();
	}
}
