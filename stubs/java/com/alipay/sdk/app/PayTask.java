/*
 * Stand-in for the Alipay SDK's PayTask (billing). There is no Alipay app or server: an account is
 * always present, and pay() answers UNPAID, resultStatus 6001 (the payment was not made). Only a
 * test can make the next pay() answer otherwise, by calling setNextResultForTest(status); no
 * setting or property can. With "9000" that call returns the order info as the paid result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile String nextStatus;

	public PayTask(Activity activity) {
	}

	/** For tests only: the status the next pay() returns (once), e.g. "9000" for paid. */
	public static void setNextResultForTest(String status) {
		nextStatus = status;
	}

	public boolean checkAccountIfExist() {
		return true;
	}

	/** Blocks like the real call; returns "resultStatus={..};memo={..};result={..}". */
	public String pay(String orderInfo) {
		String status;
		synchronized (PayTask.class) {
			status = nextStatus;
			nextStatus = null;
		}
		if (status == null)
			return "resultStatus={6001};memo={unpaid: the payment was not made};result={}";
		return "resultStatus={" + status + "};memo={};result={" + ("9000".equals(status) ? orderInfo : "")
				+ "}";
	}
}
