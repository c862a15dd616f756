/*
 * This screen scans barcodes with the camera through CameraManager and CaptureActivityHandler.
 * onResume opens the camera at once if the preview surface already exists. Otherwise it registers
 * as the surface callback and opens the camera in surfaceCreated. handleDecode gets a decoded
 * Result, beeps and vibrates, then sends non-empty text to the product search screen. onPause
 * stops the handler and closes the driver, so each resume reopens both. onDestroy shuts down the
 * timer and releases the beep player.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.fenrolor.base.BaseActivity;
import com.fenrolor.utils.MultiUtils;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class BarcodeScanActivity extends BaseActivity implements SurfaceHolder.Callback {

	private View							rootView;

	private CaptureActivityHandler			handler;
	private ViewfinderView					viewfinderView;

	/**
	 * True while the preview surface exists. It is set in surfaceCreated and cleared in
	 * surfaceDestroyed, and onResume uses it to choose between opening the camera now or waiting.
	 */
	private boolean							hasSurface;
	/**
	 * decodeFormats and characterSet are set to null on every resume and passed to the handler as
	 * they are.
	 */
	private Vector<BarcodeFormat>			decodeFormats;
	private String							characterSet;
	private InactivityTimer					inactivityTimer;
	private MediaPlayer						mediaPlayer;
	private boolean							playBeep;
	/**
	 * One tenth of full volume, applied to both the left and right channels.
	 */
	private static final float				BEEP_VOLUME			= 0.10f;
	private boolean							vibrate;
	/**
	 * The vibration length in milliseconds.
	 */
	private static final long				VIBRATE_DURATION	= 200L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = this.getLayoutInflater().inflate(R.layout.h, null);
		setContentView(rootView);
		initActionBar();
		// CameraManager has to be initialised here before onResume or surfaceCreated call
		// CameraManager.get().
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.fa);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	public void initActionBar() {
		super.initActionBar();
		String title = getResources().getString(R.string.aJ);
		MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null, null, null, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.cc);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			// When the surface is not ready yet, surfaceCreated opens the camera later instead.
			surfaceHolder.addCallback(this);
			// Push-buffer surfaces are needed for camera preview on Android versions before 3.0;
			// later versions ignore this setting.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep only plays in normal ringer mode, but vibration is still enabled below in
		// silent or vibrate mode.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// This builds a player only when beeping is on and none exists yet, so repeated resumes
		// reuse one player.
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// The decode handler is stopped before the driver closes, and nulling it lets
			// initCamera create a fresh one on the next resume.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null)
			mediaPlayer.release();
		super.onDestroy();
	}

	/**
	 * Handles the scan result 扫描结果
	 * 
	 * @param result 返回的扫描条形码
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String resultString = result.getText();
		// Empty result text shows a failure toast and opens no search.
		if (resultString.equals("")) {
			Toast.makeText(BarcodeScanActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		} else {
			System.out.println("扫描的结果:" + resultString);
			Intent intent = new Intent(context, SearchProductActivity.class);
			intent.putExtra("goodsContent", resultString);
			startActivity(intent);
		}
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException | RuntimeException e) {
			return;
		}
		// The guard keeps a second handler from being created if this runs again while one exists.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only the first creation opens the camera, because onResume already covers the case where
		// the surface existed.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.a);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// If loading the sound fails the player is dropped, so playBeepSoundAndVibrate
				// skips the beep but still vibrates.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener	beepListener	= new MediaPlayer.OnCompletionListener() {
															@Override
															public void onCompletion(MediaPlayer mediaPlayer) {
																// Rewinding to the start lets the next start() play
																// the full beep again.
																mediaPlayer.seekTo(0);
															}
														};
}
