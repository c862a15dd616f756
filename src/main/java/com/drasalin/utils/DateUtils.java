/*
 * Converts date text between patterns in the default locale. If parsing fails, it returns the
 * input, or the current time for a Calendar.
 */
package com.drasalin.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式转换
 */
public class DateUtils {

	/**
	 * 按 inPattern 解析 value 再按 outPattern 输出; 解析失败时原样返回
	 */
	public static String formatDate(String outPattern, String inPattern, String value) {
		try {
			// A new formatter is made for each call, so threads share no formatter state.
			return format(outPattern, new SimpleDateFormat(inPattern, Locale.getDefault()).parse(value));
		} catch (Exception e) {
			// Any parse error returns the input unchanged; for example, "abc" stays "abc".
			return value;
		}
	}

	public static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * 解析为 Calendar; 解析失败时为当前时间
	 */
	public static Calendar toCalendar(String pattern, String value) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(value));
		} catch (Exception e) {
			// keeps the current time
		}
		return calendar;
	}
}
