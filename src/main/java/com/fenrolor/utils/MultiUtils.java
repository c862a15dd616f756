/*
 * Static helpers for toasts, head bars, image loading, formatting, image compression and
 * navigation. Three static fields carry state between calls. The first is the one loading dialog,
 * which showDownloading replaces and hideDownloading closes. The second is the MainActivity handed
 * to setMainActivity; sendToMainActivity and closeMainActivity do nothing until it is set. The
 * third is the list of BaseActivity instances that addActivity fills and finishActivities empties.
 */
package com.fenrolor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrolor.base.BaseActivity;
import com.fenrolor.bean.BasicUserInfo;
import com.fenrolor.bean.PlaceInfo;
import com.fenrolor.bean.UserDetail;
import com.fenrolor.dialog.DataDownLoading;
import com.fenrolor.guaguahuode.dh.Login2RegisterActivity;
import com.fenrolor.guaguahuode.dh.MainActivity;
import com.fenrolor.guaguahuode.dh.MyMapActivity;
import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.customview.SelectorImageView;
import com.drasalin.http.AsynImageLoader;
import com.drasalin.imagedownloader.ImageSize;
import com.drasalin.utils.DateUtils;
import com.drasalin.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MultiUtils {
	/**
	 * Only one loading dialog is tracked for the whole process.
	 */
	private static DataDownLoading downloadDialog;
	private static MainActivity mainActivity;
	/**
	 * Stays null until the first addActivity call.
	 */
	private static ArrayList<BaseActivity> activities;

	public static void showToast(Context context, String msg) {
		// Shows no toast for a null context or an activity that is finishing. A non-Activity
		// context, such as the application, still shows it.
		if (context != null && !(context instanceof Activity && ((Activity) context).isFinishing())) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only a ViewGroup is processed, so an ImageView passed on its own is left as it is. The walk
	 * clears each nested group's background through recursion and each ImageView child's bitmap,
	 * but not the backgrounds of leaf views.
	 */
	public static void releaseViewImages(View view) {
		if (view instanceof ViewGroup) {

			view.setBackgroundDrawable(null);

			int innerViewCount = ((ViewGroup) view).getChildCount();

			for (int index = 0; index < innerViewCount; index++) {
				View innerView = ((ViewGroup) view).getChildAt(index);

				if (innerView instanceof ViewGroup) {
					releaseViewImages(innerView);
				} else if (innerView instanceof ImageView) {
					ImageView imageView = (ImageView) innerView;
					imageView.setImageBitmap(null);
				}
			}
		}
	}

	public static void setupHeadBar(final Activity context, View rootView, boolean showInput, String inputText, View.OnClickListener inputCallback,
								   String titleText, Integer resImg, View.OnClickListener imgCallback, String rightText,
								   View.OnClickListener tvCallback) {
		LinearLayout head_LinearLayout = (LinearLayout) rootView.findViewById(R.id.head_layout);
		// With no title and no input mode, the bar and its title are hidden and nothing is wired.
		if (TextUtils.isEmpty(titleText) && !showInput) {
			head_LinearLayout.setVisibility(View.GONE);
			View titleView = rootView.findViewById(R.id.head_text);
			titleView.setVisibility(View.GONE);
		} else {
			SelectorImageView selectorImageView = (SelectorImageView) rootView.findViewById(R.id.head_left_iv);
			// When the title equals plain_head_title, both states use head_left_plain, so the back
			// icon does not change when pressed.
			int backResId = context.getResources().getString(R.string.plain_head_title).equals(titleText) ? R.drawable.head_left_plain : R.drawable.head_left_normal;
			int backPressedResId = context.getResources().getString(R.string.plain_head_title).equals(titleText) ? R.drawable.head_left_plain : R.drawable.head_left_pressed;
			selectorImageView.setImageResources(new int[]{backResId, backPressedResId});
			LinearLayout head_left_cancel_LL = (LinearLayout) rootView.findViewById(R.id.head_left_cancel_layout);
			ImageView imageView = (ImageView) rootView.findViewById(R.id.head_right_iv);
			LinearLayout head_right_LL = (LinearLayout) rootView.findViewById(R.id.head_right_layout);
			TextView head_right_tv = (TextView) rootView.findViewById(R.id.head_right_tv);
			TextView head_text = (TextView) rootView.findViewById(R.id.head_text);
			TextView head_text2 = (TextView) rootView.findViewById(R.id.head_extra_tv);

			// In input mode with empty inputText, the back and cancel controls show. With text,
			// they hide and a right-hand text button calls inputCallback.
			if (showInput) {
				if (TextUtils.isEmpty(inputText)) {
					selectorImageView.setVisibility(View.VISIBLE);
					head_left_cancel_LL.setVisibility(View.VISIBLE);
					head_right_tv.setVisibility(View.INVISIBLE);
				} else {
					selectorImageView.setVisibility(View.INVISIBLE);
					head_left_cancel_LL.setVisibility(View.INVISIBLE);
					head_right_tv.setVisibility(View.VISIBLE);
					head_right_tv.setText(inputText);
					head_right_tv.setOnClickListener(inputCallback);
				}
			} else {
				selectorImageView.setVisibility(View.INVISIBLE);
				head_left_cancel_LL.setVisibility(View.INVISIBLE);
				head_right_tv.setVisibility(View.INVISIBLE);
			}
			head_text.setText(titleText);
			if (resImg != null) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageResource(resImg);
				head_right_LL.setVisibility(View.VISIBLE);
				imageView.setOnClickListener(imgCallback);
			} else {
				imageView.setVisibility(View.INVISIBLE);
			}
			// The extra text is only ever made visible. When rightText is empty, the view keeps
			// whatever visibility the layout gives it.
			if (!TextUtils.isEmpty(rightText)) {
				head_text2.setVisibility(View.VISIBLE);
				head_text2.setText(rightText);
				head_text2.setOnClickListener(tvCallback);
			}

			// The back icon finishes the activity passed in.
			selectorImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					context.finish();
				}
			});
		}
	}

	public static void sendToMainActivity(int index) {
		if (mainActivity != null) {
			mainActivity.selectTab(index);
		}
	}

	public static void setMainActivity(MainActivity main) {
		mainActivity = main;
	}

	public static void closeMainActivity() {
		if (mainActivity != null && !mainActivity.isFinishing()) {
			mainActivity.finish();
		}
		// Cleared even when the activity was already finishing, so later sendToMainActivity calls
		// do nothing until a new one is registered.
		mainActivity = null;
	}


	public static void showDownloading(Context context) {
		// Closes a showing dialog before creating a new one, so a second call leaves no earlier
		// dialog on screen.
		hideDownloading(context);
		downloadDialog = new DataDownLoading(context, com.drasalin.library.R.style.loading_dialog);
		downloadDialog.show();
	}

	public static void hideDownloading(Context context) {
		// A dialog that is not showing keeps its reference until showDownloading overwrites it.
		if (downloadDialog != null && downloadDialog.isShowing()) {
			downloadDialog.dismiss();
			downloadDialog = null;
		}
	}

	public static String getDeviceId(Activity activity) {
		String deviceId = null;
		TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			deviceId = telephonyManager.getDeviceId();
		}
		// Null when the telephony service is unavailable.
		return deviceId;
	}

	public static String getVersionName(Activity activity) {
		String versionName = null;
		PackageManager packageManager = activity.getPackageManager();
		String packageName = activity.getPackageName();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			if (packageInfo != null) {
				versionName = packageInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static void loadImage(Context context, ImageView view, String uri) {
		// Requests a 100dp square, converted to pixels.
		loadImageWithSize(context, view, uri, new ImageSize(Utils.getInstance().dip2px(100, context),
				Utils.getInstance().dip2px(100, context)));
	}

	/**
	 * 异步加载图片
	 */
	public static void loadImageWithSize(Context context, ImageView view, String uri, ImageSize size) {
		if (!TextUtils.isEmpty(uri) && uri.contains("http://")) {
			uri += "?width=" + size.getWidth() + "&height=" + size.getHeight();
		}
		// The generic default_image placeholder becomes default_avatar on views with the id
		// avatar_iv and default_picture elsewhere. Any other placeholder is kept.
		if (size.getDefaultResId() == R.drawable.default_image) {
			if (view.getId() == R.id.avatar_iv) {
				size.setDefaultResId(R.drawable.default_avatar);
			} else {
				size.setDefaultResId(R.drawable.default_picture);
			}
		}
		AsynImageLoader.getInstance(context).loadImage(uri, size, view);
	}

	/**
	 * 拼接get请求链接
	 */
	public static String appendParams(String url, List<NameValuePair> params) {
		// Each pair becomes name=value&, with only the value encoded. The caller supplies the "?",
		// and the trailing "&" stays. For example, url "u?" with the pair k="a b" gives
		// "u?k=a%20b&". A null list returns url unchanged.
		if (params != null) {
			StringBuilder sb = new StringBuilder();
			for (NameValuePair item : params) {
				sb.append(item.getName());
				sb.append("=");
				sb.append(Uri.encode(item.getValue()));
				sb.append("&");
			}
			url += sb.toString();
		}
		return url;
	}

	/**
	 * 构建头
	 */
	public static List<NameValuePair> buildAuthHeaders(BasicUserInfo userInfo) {
		// Returns a new list holding a single Authorization header with a fixed value.
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		headers.add(new BasicNameValuePair("Authorization", "bearer "));
		return headers;
	}

	public static int[] getColorArray(Resources resources) {
		// Five entries; only index 2 uses the highlight color.
		return new int[]{resources.getColor(R.color.normal_color), resources.getColor(R.color.normal_color),
				resources.getColor(R.color.highlight_color), resources.getColor(R.color.normal_color),
				resources.getColor(R.color.normal_color)};
	}

	public static String formatDate(Calendar calendar) {
		StringBuilder dateSb = new StringBuilder();
		//Calendar的月份从0开始
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		dateSb.append(calendar.get(Calendar.YEAR));
		dateSb.append("-");
		if (month < 10) {
			dateSb.append("0" + month);
		} else {
			dateSb.append(month);
		}
		dateSb.append("-");
		if (day < 10) {
			dateSb.append("0" + day);
		} else {
			dateSb.append(day);
		}
		return dateSb.toString();
	}

	public static String formatPublishTime(String time) {
		String formatTime = "";
		if (!TextUtils.isEmpty(time)) {
			// Expects the time as yyyy-MM-dd HH:mm:ss.
			long postTime = DateUtils.toCalendar("yyyy-MM-dd HH:mm:ss", time).getTimeInMillis();
			long curTime = System.currentTimeMillis();
			// Each step truncates. For example, 90 minutes reads as 1 hour, and 47 hours reads as
			// 1 day. A future time has a negative gap below one hour, so it falls into the minutes
			// branch.
			if (curTime - postTime < 60 * 60 * 1000) {
				int minute = (int) ((curTime - postTime) / 60000);
				formatTime = "发布于" + minute + "分钟前";
			} else if (curTime - postTime < 24 * 60 * 60 * 1000) {
				int hour = (int) ((curTime - postTime) / (60 * 60 * 1000));
				formatTime = "发布于" + hour + "小时前";
			} else {
				int day = (int) ((curTime - postTime) / (24 * 60 * 60 * 1000));
				formatTime = "发布于" + day + "天前";
			}
		} else {
			// An empty time reads as zero hours ago.
			formatTime = "发布于0小时前";
		}
		return formatTime;
	}

	public static String formatTime(String time) {
		// Drops the seconds from a yyyy-MM-dd HH:mm:ss value. An empty input gives the current
		// time in the same format.
		return !TextUtils.isEmpty(time) ? DateUtils.formatDate("yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss", time) : DateUtils.format("yyyy-MM-dd HH:mm", new Date());
	}

	public static String trimZeroSuffix(String s) {
		if (!TextUtils.isEmpty(s)) {
			// For example, "12.0" becomes "12" and "12.00" becomes "12". "12.00" does not end with
			// ".0", so it reaches the second check. Null and empty strings come back as they are.
			if (s.endsWith(".0")) {
				return s.substring(0, s.indexOf(".0"));
			}
			if (s.endsWith(".00")) {
				return s.substring(0, s.indexOf(".00"));
			}
		}
		return s;
	}

	public static File compressImage(Context context, String imagePath) {
		try {
			// Paths naming mp4 or mp3 media are returned untouched, without checking that the file
			// exists.
			if (imagePath.contains(".mp4") || imagePath.contains(".mp4")
					|| imagePath.contains(".mp3") || imagePath.contains(".mp3")) {
				return new File(imagePath);
			}

			File file = new File(imagePath);
			if (!file.exists()) return null;

			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the width and height and allocates no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			//获取图片的宽和高
			int w = options.outWidth;
			int h = options.outHeight;
			//开始正式解析图片，这次解析将返回一个bitmap对象到内存中
			options.inJustDecodeBounds = false;

			options.inPurgeable = true;
			options.inInputShareable = true;
			// RGB_565 uses two bytes per pixel and has no alpha channel.
			options.inPreferredConfig = Bitmap.Config.RGB_565;

			DisplayMetrics dm = Utils.getInstance().getDisplayMetrics(context);
			// The target is three quarters of the screen width, with integer division. For
			// example, on a 1080px-wide screen the target is 810, and a 4000x3000 image gives
			// max(4, 3) = 4. An image smaller than the target gives 0, which the decoder treats as
			// 1, so no down-sampling happens.
			int sampleSize = Math.max(w / (dm.widthPixels * 3 / 4), h / (dm.widthPixels * 3 / 4));
			options.inSampleSize = sampleSize;
			System.out.println("w/h/inSampleSize/" + w + "/" + h + "/" + sampleSize);
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
			// Returns null for files that cannot be decoded as images.
			if (bitmap == null) return null; // not a decodable image


			File rootPathFile = new File(com.drasalin.utils.Constant.IMAGE_DIR);
			if (!rootPathFile.exists()) {
				rootPathFile.mkdirs();
			}

			// Output is named by the current time and written as JPEG at quality 100, so any size
			// saving comes from the sample size.
			File compressedFile = new File(rootPathFile, System.currentTimeMillis() + ".jpg");
			// The stream is closed even if compress throws.
			try (FileOutputStream out = new FileOutputStream(compressedFile)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
			return compressedFile;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// File and I/O errors are printed and give null, so callers must handle a null result.
		return null;
	}

	public static void addActivity(BaseActivity activity) {
		if (activities == null) {
			activities = new ArrayList<BaseActivity>();
		}
		// The same activity can be added more than once; finishActivities skips repeats that are
		// already finishing.
		activities.add(activity);
	}

	public static ArrayList<BaseActivity> getActivities() {
		return activities;
	}

	/**
	 * Finishes each registered activity that is still live, then empties the list, dropping null
	 * and finishing entries too.
	 */
	public static void finishActivities() {
		if (activities != null) {
			for (int i = 0; i < activities.size(); i++) {
				BaseActivity activity = activities.get(i);
				if (activity == null || activity.isFinishing()) continue;
				activity.finish();
			}
			activities.clear();
		}
	}

	/**
	 * Returns true when the shop ID is empty, after it has already opened the login screen. False
	 * means the caller may go on. userDetail must not be null.
	 */
	public static boolean checkLogin(Activity context, UserDetail userDetail) {
		boolean result = false;
		if (TextUtils.isEmpty(userDetail.getShopId())) {
			context.startActivity(new Intent(context, Login2RegisterActivity.class));
			result = true;
		}
		return result;
	}

	/**
	 * An ID of 0 leaves that side empty, clearing any drawable there. The left icon is a fixed
	 * 22dp square; the right one is two thirds of its own intrinsic size.
	 */
	public static void setDrawables(Context context, TextView textView, int resId1, int resId2) {
		Drawable drawable1 = null, drawable2 = null;
		if (resId1 != 0) {
			drawable1 = context.getResources().getDrawable(resId1);
			int iconSize = Utils.getInstance().dip2px(22, context);
			drawable1.setBounds(0, 0, iconSize, iconSize);
		}
		if (resId2 != 0) {
			drawable2 = context.getResources().getDrawable(resId2);
			drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth() * 2 / 3,
					drawable2.getIntrinsicHeight() * 2 / 3);
		}
		textView.setCompoundDrawables(drawable1, null, drawable2, null);
	}

	public static void setDrawable(Context context, TextView textView, int resId, int width, int height) {
		Drawable drawable = null;
		if (resId != 0) {
			drawable = context.getResources().getDrawable(resId);
			// Width and height are in dp and converted to pixels.
			drawable.setBounds(0, 0, Utils.getInstance().dip2px(width, context), Utils.getInstance().dip2px(height, context));
		}
		textView.setCompoundDrawables(drawable, null, null, null);
	}

	public static void togglePasswordVisible(EditText editText, int maskedInputType, SelectorImageView toggleView) {
		int inputType = editText.getInputType();
		System.out.println("inputType=" + inputType);
		// Switches between the masked type and the fixed type 16. Any type other than the masked
		// one goes back to masked.
		if (inputType == maskedInputType) {
			editText.setInputType(16);
			toggleView.setSelected(true);
		} else {
			editText.setInputType(maskedInputType);
			toggleView.setSelected(false);
		}
		// Puts the cursor back at the end of the text after the type change.
		editText.setSelection(editText.getText().toString().length());
	}

	public static ImageSize createAvatarSize(Context context) {
		int avatarSize = Utils.getInstance().dip2px(48, context);
		ImageSize imageSize = new ImageSize(avatarSize, avatarSize);
		// This placeholder is not default_image, so loadImageWithSize keeps it.
		imageSize.setDefaultResId(R.drawable.default_avatar);
		return imageSize;
	}

	public static void openMap(Context context, ArrayList<PlaceInfo> places) {
		Intent intent = new Intent(context, MyMapActivity.class);
		// With no places given, five fixed places with only an address set are used instead.
		if (places == null || places.size() == 0) {
			places = new ArrayList<PlaceInfo>();
			String[] sites = {"厦门北站", "岐山北二路", "县后", "高崎火车站", "鼓浪屿"};
			for (int i = 0; i < sites.length; i++) {
				PlaceInfo info = new PlaceInfo();
				info.setAddress(sites[i]);
				places.add(info);
			}
		}
		// The list goes into the intent as a Serializable extra, so PlaceInfo must be
		// serializable.
		intent.putExtra("places", places);
		context.startActivity(intent);
	}
}
