/*
 * Gets a square picture from the camera or the gallery and hands it to a CropResult. pickPhoto or
 * takePhoto opens the first screen, and its result, passed in through onActivityResult, opens the
 * system crop screen. The crop result is then turned into a bitmap and delivered. The camera
 * writes into a fixed file in the cache directory, which release deletes; after release, all
 * results are ignored.
 */
package com.drasalin.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.drasalin.imagedownloader.StorageUtils;

import java.io.File;
import java.io.InputStream;

/**
 * 拍照 / 相册选图, 再裁剪成方图; 结果经 CropResult 交回。
 * 宿主 Activity 须把每个 onActivityResult 转给本类的 onActivityResult。
 */
public class CameraAlbumCropUtils {
	/**
	 * Distinct request codes let onActivityResult ignore results from the host's own requests.
	 */
	private static final int REQUEST_ALBUM = 0x3A01, REQUEST_CAMERA = 0x3A02, REQUEST_CROP = 0x3A03;
	private static final int CROP_SIZE = 300;

	public interface CropResult {
		void onCropSuccess(Bitmap bmp);

		void onCropFailed(String msg);
	}

	private Activity activity;
	private CropResult cropResult;
	private File photoFile;

	public CameraAlbumCropUtils(Activity activity, CropResult cropResult) {
		this.activity = activity;
		this.cropResult = cropResult;
		photoFile = new File(StorageUtils.getCacheDirectory(activity), "camera_photo.jpg");
	}

	/** 从相册选图 */
	public void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		start(intent, REQUEST_ALBUM);
	}

	/** 拍照 */
	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		start(intent, REQUEST_CAMERA);
	}

	/** 只处理本类发出的请求, 其他 requestCode 忽略 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed screen ends the flow without any callback.
		if (cropResult == null || (requestCode != REQUEST_ALBUM && requestCode != REQUEST_CAMERA && requestCode != REQUEST_CROP)
				|| resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CROP) {
			// The crop screen returns the bitmap in the data extra because return-data is set; if
			// that extra is absent, the returned uri is decoded instead.
			Bitmap bmp = data == null ? null : (Bitmap) data.getParcelableExtra("data");
			if (bmp == null && data != null && data.getData() != null) {
				bmp = decode(data.getData());
			}
			deliver(bmp);
			return;
		}
		// For the camera, the image is in photoFile, which was given as EXTRA_OUTPUT; for the
		// album, it is the returned uri.
		Uri uri = requestCode == REQUEST_CAMERA ? Uri.fromFile(photoFile) : (data == null ? null : data.getData());
		if (uri == null) {
			cropResult.onCropFailed("no image");
			return;
		}
		Intent crop = new Intent("com.android.camera.action.CROP");
		crop.setDataAndType(uri, "image/*");
		crop.putExtra("crop", "true");
		crop.putExtra("aspectX", 1);
		crop.putExtra("aspectY", 1);
		crop.putExtra("outputX", CROP_SIZE);
		crop.putExtra("outputY", CROP_SIZE);
		crop.putExtra("return-data", true);
		crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		if (crop.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivityForResult(crop, REQUEST_CROP);
		} else {
			// No crop screen on this device: the picked image is used as it is, scaled down.
			deliver(decode(uri));
		}
	}

	/** 宿主销毁时调用 */
	public void release() {
		if (photoFile != null && photoFile.exists()) {
			photoFile.delete();
		}
		activity = null;
		cropResult = null;
	}

	private void start(Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			// If the screen cannot be started, for example when no app handles the intent, the
			// failure is reported with the exception's message.
			cropResult.onCropFailed(e.getMessage());
		}
	}

	private void deliver(Bitmap bmp) {
		if (bmp != null) {
			cropResult.onCropSuccess(bmp);
		} else {
			cropResult.onCropFailed("crop failed");
		}
	}

	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = activity.getContentResolver().openInputStream(uri);
			// This pass reads only the size and uses up the stream, so a new stream is opened for
			// the real decode.
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// The sample size is the shorter side divided by 300: 1200x900 gives 3, and an image
			// under 300 px gives 1.
			options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / CROP_SIZE);
			options.inJustDecodeBounds = false;
			in = activity.getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
