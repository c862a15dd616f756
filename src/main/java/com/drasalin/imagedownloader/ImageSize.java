/*
 * Holds a target width and height for downscaling and the placeholder shown while an image loads.
 * A zero width or height asks for the full size, and a zero placeholder id shows none.
 */
package com.drasalin.imagedownloader;

/**
 * 图片的目标尺寸及加载前显示的占位图
 */
public class ImageSize {
	private int width;
	private int height;
	private int defaultResId = com.drasalin.library.R.drawable.default_image;

	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getDefaultResId() {
		return defaultResId;
	}

	public void setDefaultResId(int defaultResId) {
		this.defaultResId = defaultResId;
	}
}
