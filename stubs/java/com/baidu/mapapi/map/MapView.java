/*
 * Stand-in for the Baidu map SDK's MapView. No tiles or network: it draws a solid background, a
 * grid and the markers of its BaiduMap (their icons, or a red dot where an icon cannot be decoded),
 * and passes a tap on a marker to the OnMarkerClickListener. It has no child views.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class MapView extends ViewGroup {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
	}

	public void onResume() {
		invalidate();
	}

	public void onDestroy() {
		map.overlays.clear();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFEDE8DC);
		paint.setColor(0xFFD2CBB8);
		int step = Math.max(1, getWidth() / 8);
		for (int x = 0; x < getWidth(); x += step)
			canvas.drawLine(x, 0, x, getHeight(), paint);
		for (int y = 0; y < getHeight(); y += step)
			canvas.drawLine(0, y, getWidth(), y, paint);
		for (Overlay o : map.overlays) {
			Marker m = (Marker) o;
			RectF r = bounds(m);
			Bitmap icon = icon(m);
			if (icon != null) {
				canvas.drawBitmap(icon, null, r, null);
			} else {
				paint.setColor(0xFFE53935);
				canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
			}
		}
	}

	private Bitmap icon(Marker m) {
		if (m.icons == null || m.icons.isEmpty())
			return null;
		int frame = (int) (SystemClock.uptimeMillis() / (m.period * 10L) % m.icons.size());
		return m.icons.get(frame).getBitmap(getResources());
	}

	/** The marker's rectangle on screen, its bottom centre on the point. */
	private RectF bounds(Marker m) {
		PointF p = map.toScreen(m.position, getWidth(), getHeight());
		Bitmap icon = icon(m);
		float w = icon != null ? icon.getWidth() : 24, h = icon != null ? icon.getHeight() : 24;
		return new RectF(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
	}

	/**
	 * Only a tap on a marker, at ACTION_UP, does anything; unlike the real MapView, there is no
	 * panning or zooming by touch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		for (int i = map.overlays.size() - 1; i >= 0; i--) {
			Marker m = (Marker) map.overlays.get(i);
			if (bounds(m).contains(event.getX(), event.getY())) {
				if (map.markerClickListener != null)
					map.markerClickListener.onMarkerClick(m);
				return true;
			}
		}
		return true;
	}
}
