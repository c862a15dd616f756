/*
 * Stores one Serializable object per key as Base64 text of its Java serialization. Each key gets
 * its own preferences file, named after the key.
 */
package com.drasalin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把可序列化对象以 Base64 字符串存入 SharedPreferences; key 同时是 SharedPreferences 的文件名
 */
public class SharePreferencesUtils<T> {
	private Context context;

	public SharePreferencesUtils(Context context) {
		this.context = context;
	}

	/**
	 * @return 保存的对象; 没有或无法读出时为 null
	 */
	@SuppressWarnings("unchecked")
	public T getObject(String key) {
		String text = preferences(key).getString(key, null);
		if (text == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
			try {
				return (T) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 保存对象(须实现 Serializable); obj 为 null 时删除
	 */
	public void saveObject(String key, T obj) {
		SharedPreferences.Editor editor = preferences(key).edit();
		if (obj == null) {
			// A null object removes the key, so getObject returns null again.
			editor.remove(key);
		} else {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(bytes);
				out.writeObject(obj);
				out.close();
				editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
			} catch (Exception e) {
				// The exception is thrown before commit, so a failed save leaves the stored value
				// as it was.
				throw new IllegalArgumentException("not serializable: " + key, e);
			}
		}
		// commit writes synchronously, so the value is stored when this method returns.
		editor.commit();
	}

	private SharedPreferences preferences(String key) {
		return context.getSharedPreferences(key, Context.MODE_PRIVATE);
	}
}
