/*
 * Stand-in for the scanner's camera driver (com.mining.app.zxing). The camera is a device: here a
 * "frame" is the image file named by the system property "stub.camera.image", read anew for each
 * frame. A binary (P5) or plain (P2) PGM greyscale file is read directly and works everywhere,
 * Robolectric's legacy graphics included; any other file (PNG, JPEG) is read with BitmapFactory,
 * which gives real pixels on a device or under Robolectric's NATIVE graphics mode only.
 */
package com.mining.app.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class CameraManager {
	private static CameraManager cameraManager;
	private boolean open;

	private CameraManager() {
	}

	public static void init(Context context) {
		if (cameraManager == null)
			cameraManager = new CameraManager();
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * The holder is ignored and no camera is opened; the real driver opens the device camera and
	 * shows its preview on this holder.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		open = true;
	}

	public void closeDriver() {
		open = false;
	}

	/** The current frame, or null when the camera is closed or shows nothing readable. */
	public LuminanceSource readFrame() {
		String path = System.getProperty("stub.camera.image");
		if (!open || path == null || !new File(path).isFile())
			return null;
		try {
			if (path.toLowerCase().endsWith(".pgm"))
				return readPgm(Files.readAllBytes(new File(path).toPath()));
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap == null)
				return null;
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			int[] pixels = new int[w * h];
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			return new RGBLuminanceSource(w, h, pixels);
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	private static LuminanceSource readPgm(byte[] data) {
		int[] pos = { 0 };
		String magic = token(data, pos);
		int w = Integer.parseInt(token(data, pos)), h = Integer.parseInt(token(data, pos));
		int max = Integer.parseInt(token(data, pos));
		pos[0]++; // the single whitespace before P5 raster data
		int[] pixels = new int[w * h];
		for (int i = 0; i < pixels.length; i++) {
			int v = "P5".equals(magic) ? data[pos[0]++] & 0xFF : Integer.parseInt(token(data, pos));
			v = v * 255 / max;
			pixels[i] = 0xFF000000 | v << 16 | v << 8 | v;
		}
		return new RGBLuminanceSource(w, h, pixels);
	}

	/** The next whitespace-separated token, skipping # comments. */
	private static String token(byte[] data, int[] pos) {
		while (Character.isWhitespace(data[pos[0]]) || data[pos[0]] == '#') {
			if (data[pos[0]] == '#')
				while (data[pos[0]] != '\n')
					pos[0]++;
			pos[0]++;
		}
		int start = pos[0];
		while (pos[0] < data.length && !Character.isWhitespace(data[pos[0]]))
			pos[0]++;
		return new String(data, start, pos[0] - start);
	}
}
