package com.fenrolor.request;

import com.fenrolor.bean.BeanBase;

/**
 * Callbacks of one server request; Request calls them on the main thread once the reply is in
 * (see Request for the routing). Only onSuccess is required. A refusal (onFailure) falls back to
 * onFail and then onError; a network failure (onNetworkError) falls back to onError or, for a
 * listener that only handles onFailure, to onFailure.
 */
public interface IRequest {
	void onSuccess(BeanBase base);

	/** The reply is in, before it is handed on. */
	default void onStart() {
	}

	/** Code 0 with an empty list as data; a listener without onEmpty gets onSuccess instead. */
	default void onEmpty() {
	}

	/** The server refused the request (code other than 0). */
	default void onFailure() {
		onFail();
	}

	default void onFail() {
		onError();
	}

	/** No usable reply: no connection, a server error page or a reply that is not JSON. */
	default void onNetworkError() {
		// onFailure goes on to onFail and onError by default, so this branch only changes the
		// route for a listener whose own onFailure replaces that chain and has no onError of its
		// own.
		if (Request.handles(this, "onFailure") && !Request.handles(this, "onError"))
			onFailure();
		else
			onError();
	}

	/** The request failed, by refusal or network failure. */
	default void onError() {
	}

	/** Last call after a failed request, whatever the cause. */
	default void onFinish() {
	}
}
