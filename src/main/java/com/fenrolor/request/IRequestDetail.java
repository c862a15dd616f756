package com.fenrolor.request;

/**
 * Result of a RequestUtils call that hands on the parsed data (from the cache or the server).
 * RequestUtils calls onResult with a non-empty result, onEmpty for an empty one, onFailure when
 * the server refuses (falls back to onError), onError on a network failure and onFinish after
 * either failure.
 */
public interface IRequestDetail<T> {
	void onSuccess(T result);

	/**
	 * By default the same as onSuccess; RequestUtils calls this one, so overriding it bypasses
	 * onSuccess.
	 */
	default void onResult(T result) {
		onSuccess(result);
	}

	default void onEmpty() {
	}

	/**
	 * One onError can cover both a refusal and a network failure.
	 */
	default void onFailure() {
		onError();
	}

	default void onError() {
	}

	default void onFinish() {
	}
}
