package com.fenrolor.bean;

/**
 * Result string of the Alipay client, of the form resultStatus={9000};memo={...};result={...},
 * split into its values. A missing key reads as null.
 */
public class PayResult
{
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = valueOf(rawResult, "resultStatus");
		result = valueOf(rawResult, "result");
	}
	/**
	 * Returns the text between "key={" and the "}" that ends the pair (followed by ';' or the end).
	 */
	private static String valueOf(String raw, String key) {
		// Example: for "resultStatus={9000};memo={}", resultStatus is "9000" and result is null.
		if (raw == null) {
			return null;
		}
		String prefix = key + "={";
		// The key must start the string or follow ';', so that "result" does not match inside
		// "resultStatus={".
		int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix);
		if (start < 0) {
			return null;
		}
		start = raw.indexOf(prefix, start) + prefix.length();
		// A value that itself contains "};" is cut at that point; the last pair falls back to the
		// final '}'.
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf('}');
		}
		// Null when no closing brace follows the key, as in "result={".
		return end < start ? null : raw.substring(start, end);
	}
	public String getResultStatus() {
		return resultStatus;
	}
	public String getResult() {
		return result;
	}
	@Override
	public String toString() {
		return "PayResult [resultStatus=" + resultStatus + ", result=" + result + "]";
	}

}
