package com.fenrolor.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fenrolor.bean.BeanBase;
import com.fenrolor.guaguahuode.dh.Login2RegisterActivity;
import com.fenrolor.utils.JsonParser;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;
import com.drasalin.http.AsynJsonLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends one request and routes the reply to the IRequest on the main thread: onStart when the
 * reply is in; code 0 goes to onSuccess, or to onEmpty when the data is an empty list and the
 * listener has onEmpty; a reply that is not JSON (JsonParser.NETWORK_ERROR) goes to onNetworkError
 * (default: onError, or onFailure for a listener with only onFailure); any other code goes to
 * onFailure (default: onFail, then onError), then re-login for 1000 or a toast of msg. Both
 * failures end with onFinish.
 */
public class Request {
	/**
	 * Passed to AsynJsonLoader. This is separate from the dialog the constructor may open.
	 */
	private boolean showLoading = false;
	private boolean silentMode = false;
	Context context;

	/**
	 * With loading set, a dialog opens at once and stays up until parseAndDeliver runs on the main
	 * thread.
	 */
	public Request(Context context,boolean loading){
		this.context=context;
		if(loading){
			MultiUtils.showDownloading(context);
		}
	}

	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

	public void setSilentMode(boolean silentMode) {
		this.silentMode = silentMode;
	}

	/**
	 * Null or empty maps are passed on as null, not as empty lists.
	 */
	public void request(String url, HashMap<String, String> params, HashMap<String, String> headers, String tag, final IRequest request) {
		List<NameValuePair> urlParams = null, urlHeaders = null;
		if (params != null && params.size() > 0) {
			urlParams = new ArrayList<NameValuePair>();
			Set<Map.Entry<String, String>> paramset = params.entrySet();
			for (Map.Entry<String, String> paramentry : paramset) {
				String key = paramentry.getKey(), value = paramentry.getValue();
				urlParams.add(new BasicNameValuePair(key, value));
			}
		}
		if (headers != null && headers.size() > 0) {
			urlHeaders = new ArrayList<NameValuePair>();
			Set<Map.Entry<String, String>> paramset = headers.entrySet();
			for (Map.Entry<String, String> paramentry : paramset) {
				String key = paramentry.getKey(), value = paramentry.getValue();
				urlHeaders.add(new BasicNameValuePair(key, value));
			}
		}
		loadJson(url, urlParams, urlHeaders, tag, request);
	}

	private void loadJson(String url, List<NameValuePair> params, List<NameValuePair> headers, final String tag, final IRequest request) {
		AsynJsonLoader asynJsonLoader=new AsynJsonLoader(context);
		asynJsonLoader.setShowLoading(showLoading);
		asynJsonLoader.setSilentMode(silentMode);
		asynJsonLoader.load(url, params, headers,new AsynJsonLoader.JsonLoaderListener() {

			@Override
			public void onComplete(String json) {
				parseAndDeliver(tag,request,json);
			}
		});
	}

	final void parseAndDeliver(final String tag,final IRequest request,final String json){
		// Parsing runs on the loader's callback thread. Only delivery to the listener is moved to
		// the main looper.
		final BeanBase base = JsonParser.parse(json, tag);
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				// The reply, or its failure, closes the loading dialog the constructor may have opened.
				MultiUtils.hideDownloading(context);
				request.onStart();
				if(base.getCode()==0){
					if (base.getData() instanceof Collection && ((Collection<?>) base.getData()).isEmpty() && handles(request, "onEmpty"))
						request.onEmpty();
					else
						request.onSuccess(base);
				}else if (base.getCode() == JsonParser.NETWORK_ERROR) {
					request.onNetworkError(); // AsynJsonLoader has already told the user
				}else {
					// onFailure runs before the re-login redirect or the toast, so the listener
					// still sees the context as it was.
					request.onFailure();
					// 1000: 登录失效，需要重新登录
					if(base.getCode()==1000) {
						SharePreferencesUtils.clearLoginUserInfo(context);
						context.startActivity(new Intent(context, Login2RegisterActivity.class));
						// The login screen itself, or an Activity already finishing, is left
						// alone. Otherwise both it and MainActivity close behind the login screen.
						if(context instanceof  Activity && !((Activity)context).isFinishing() && !(context instanceof Login2RegisterActivity)) {
							((Activity)context).finish();
							MultiUtils.closeMainActivity();
						}
					}else{
						MultiUtils.showToast(context, base.getMsg());
					}
				}
				// Code 0 never reaches onFinish. Only the non-zero paths above end with it.
				if(base.getCode()!=0)
					request.onFinish();
			}
		});
		
	}

	/** Whether the listener overrides the named callback rather than taking IRequest's default. */
	static boolean handles(IRequest listener, String callback) {
		try {
			// getMethod sees only public methods. Interface methods and their overrides are
			// public, so an override is found here and reports the listener's class.
			return !listener.getClass().getMethod(callback).getDeclaringClass().isInterface();
		} catch (NoSuchMethodException e) {
			return false;
		}
	}
}
