/*
 * Passes the outcome of one admin's category request on to an IRequestDetail. A non-empty list is
 * first stored in the RequestUtils cache under the admin id and then delivered. A null or empty
 * list shows a toast and reports empty. Failure, network error and finish are passed on
 * one-to-one.
 */
package com.fenrolor.request;

import android.content.Context;

import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.OpenArea;
import com.fenrolor.utils.MultiUtils;

import java.util.ArrayList;

/**
 * 商品分类请求回调，成功后缓存结果
 * 
 */
class CategoryRequestListener implements IRequest {
	final RequestUtils requestUtils;
	private final String adminId;
	private final IRequestDetail iRequestDetail;
	private final Context context;

	CategoryRequestListener(RequestUtils requestUtils, String adminId, IRequestDetail iRequestDetail, Context context) {
		this.requestUtils = requestUtils;
		this.adminId = adminId;
		this.iRequestDetail = iRequestDetail;
		this.context = context;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(BeanBase data) {
		// This is an unchecked cast, so a payload that is not an ArrayList throws
		// ClassCastException here.
		ArrayList<OpenArea> lis = (ArrayList<OpenArea>) data.getData();
		if (lis != null && lis.size() > 0) {
			requestUtils.cache.put(adminId, lis);
			iRequestDetail.onResult(lis);
		} else {
			MultiUtils.showToast(context, "分类数据为空");
			iRequestDetail.onEmpty();
		}
	}

	@Override
	public void onFailure() {
		iRequestDetail.onFailure();
	}

	@Override
	public void onNetworkError() {
		iRequestDetail.onError();
	}

	@Override
	public void onFinish() {
		iRequestDetail.onFinish();
	}
}
