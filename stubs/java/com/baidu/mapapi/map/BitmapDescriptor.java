/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image, kept as a drawable resource
 * id and decoded by MapView when it first draws it.
 */
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDescriptor {
	final int resId;
	private Bitmap bitmap;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	Bitmap getBitmap(Resources res) {
		if (bitmap == null)
			bitmap = BitmapFactory.decodeResource(res, resId);
		return bitmap;
	}
}
