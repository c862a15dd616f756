package com.drasalin.utils;

import android.os.Environment;

import java.io.File;

/**
 * 库的常量
 */
public class Constant {
	/** 图片保存目录 */
	public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "drasalin" + File.separator + "images";
}
