/*
 * Groups small Android helpers: dp-to-pixel conversion through the context's display metrics, a
 * mainland mobile number check, opening the dialer, decimal rounding, toasts and input filters for
 * EditText fields. The filter helpers all go through addFilter, which appends to the field's
 * current filters, so they stack instead of replacing one another.
 */
package com.drasalin.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.Toast;

import java.math.BigDecimal;

/**
 * 常用工具: 屏幕尺寸换算, 手机号校验, 拨号, 输入框设置
 */
public class Utils {
	private static Utils instance;

	/**
	 * Creates the shared instance on first use; synchronized so two threads calling at once still
	 * get the same object. Of the shown methods, only the dp helpers need the instance.
	 */
	public static synchronized Utils getInstance() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * dp 转 px
	 */
	public int dip2px(float dp, Context context) {
		// Adding 0.5 before the int cast rounds to nearest for positive values: 3 dp at density
		// 1.5 is 4.5, plus 0.5 is 5.0, giving 5 px.
		return (int) (dp * getDisplayMetrics(context).density + 0.5f);
	}

	/**
	 * 是否为11位的大陆手机号
	 */
	public static boolean isMobileNumber(String number) {
		// matches needs the whole string to fit, so surrounding spaces or a country prefix fail:
		// 13812345678 passes, 12812345678 does not.
		return number != null && number.matches("1[3-9]\\d{9}");
	}

	/**
	 * 打开拨号界面并填入号码
	 */
	public static void callPhone(Context context, String number) {
		// A null number dials an empty tel: URI; ACTION_DIAL only fills in the dialer and places
		// no call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (number == null ? "" : number.trim())));
		// Needed when the context is not an activity, such as the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 四舍五入保留 scale 位小数
	 */
	public static double round(double value, int scale) {
		// Going through Double.toString keeps the decimal as printed: round(2.675, 2) gives 2.68.
		// HALF_UP rounds halves away from zero, so -2.5 at scale 0 gives -3.0.
		return new BigDecimal(Double.toString(value)).setScale(scale, java.math.RoundingMode.HALF_UP).doubleValue();
	}

	public static void setMaxLength(EditText editText, int maxLength) {
		addFilter(editText, new InputFilter.LengthFilter(maxLength));
	}

	/**
	 * 输入框不接受空白字符(密码, 账号); 输入类型不变
	 */
	public static void setupEditText(EditText editText) {
		addFilter(editText, new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
				StringBuilder sb = new StringBuilder();
				for (int i = start; i < end; i++) {
					if (!Character.isWhitespace(source.charAt(i))) {
						sb.append(source.charAt(i));
					}
				}
				// Returning null accepts the input unchanged; otherwise the stripped text replaces
				// it, so pasting "a b" inserts "ab".
				return sb.length() == end - start ? null : sb;
			}
		});
	}

	/**
	 * 密码输入框: 输入类型设为密码, 不接受空白字符
	 */
	public static void initPasswordEdit(EditText editText) {
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		setupEditText(editText);
	}

	private static void addFilter(EditText editText, InputFilter filter) {
		// Copies the current filters and appends the new one, so a length filter and the
		// whitespace filter both stay active; the order of calls sets the filter order.
		InputFilter[] old = editText.getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = filter;
		editText.setFilters(filters);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
