/*
 * Stand-in for the scanner's decode loop (com.mining.app.zxing). There is no camera preview: on the
 * main looper it takes the camera's current frame (CameraManager.readFrame), decodes it for real
 * with zxing's MultiFormatReader, and hands the Result and a greyscale picture of the frame to
 * BarcodeScanActivity.handleDecode. With no frame or no barcode it tries again a second later,
 * until quitSynchronously.
 */
package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenrolor.guaguahuode.dh.BarcodeScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler {
	private static final int DECODE = 1;
	private static final long RETRY_MS = 1000;

	private final BarcodeScanActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();

	public CaptureActivityHandler(BarcodeScanActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null && !decodeFormats.isEmpty())
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null)
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
		activity.drawViewfinder();
		sendEmptyMessage(DECODE);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what != DECODE)
			return;
		LuminanceSource frame = CameraManager.get().readFrame();
		Result result = null;
		if (frame != null) {
			try {
				result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(frame)));
			} catch (ReaderException e) {
				// no barcode in this frame
			} finally {
				reader.reset();
			}
		}
		if (result == null) {
			sendEmptyMessageDelayed(DECODE, RETRY_MS);
			return;
		}
		activity.handleDecode(result, greyscale(frame));
	}

	/**
	 * This only cancels the next decode try; the real handler also stops the camera preview and
	 * waits for its decode thread to end.
	 */
	public void quitSynchronously() {
		removeMessages(DECODE);
	}

	private static Bitmap greyscale(LuminanceSource frame) {
		byte[] lum = frame.getMatrix();
		int[] pixels = new int[lum.length];
		for (int i = 0; i < lum.length; i++)
			pixels[i] = 0xFF000000 | (lum[i] & 0xFF) * 0x010101;
		return Bitmap.createBitmap(pixels, frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
	}
}
