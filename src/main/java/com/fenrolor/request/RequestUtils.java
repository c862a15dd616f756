/*
 * Each method wraps one server endpoint. It builds a form parameter map from its arguments and
 * passes it to a new Request, together with a path under Constant.SERVER_URL and usually a bean
 * class name; the outcome goes to the caller's IRequest. One shared instance holds a small cache.
 * getCarStyles, getOpenAreas and getCategories check that cache before requesting and store only
 * non-empty lists in it, so a cache hit answers synchronously with no network call. Uploads skip
 * Request and send form fields and files through MultiUpload, which reports to an upload progress
 * callback. The cache is the only state the methods keep, so calls may come in any order.
 */
package com.fenrolor.request;

import android.app.Activity;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.fenrolor.bean.AlipayInfo;
import com.fenrolor.bean.BasicYunDanDetailsInfo;
import com.fenrolor.bean.BasicYunDanInfo;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessApplyInfo;
import com.fenrolor.bean.BusinessDetailsInfo;
import com.fenrolor.bean.BusinessDynamicInfo;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.bean.BusinessPSInfo;
import com.fenrolor.bean.CarStyle;
import com.fenrolor.bean.CompleteOrderInfo;
import com.fenrolor.bean.MessageInfo;
import com.fenrolor.bean.NoPaymentOrderInfo;
import com.fenrolor.bean.OpenArea;
import com.fenrolor.bean.OrderProductInfo;
import com.fenrolor.bean.ProductInfo;
import com.fenrolor.bean.ResultPriceInfo;
import com.fenrolor.bean.ShoppingCartInfo;
import com.fenrolor.bean.ShouZhiDetailsInfo;
import com.fenrolor.bean.ShouZhiInfo;
import com.fenrolor.bean.TiXianInfo;
import com.fenrolor.bean.TransportingOrderInfo;
import com.fenrolor.bean.UserDetail;
import com.fenrolor.bean.UserInfo;
import com.fenrolor.bean.VerifyInfo;
import com.fenrolor.bean.VersionInfo;
import com.fenrolor.bean.WaitDeliverOrderInfo;
import com.fenrolor.bean.WalletInfo;
import com.fenrolor.utils.Constant;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.upload.MultiUpload;
import com.drasalin.utils.LRULinkedHashMap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * This is a lazy singleton, so every caller reads and writes the same cache. The private
 * constructor stops other classes from creating a second instance with its own empty cache.
 */
public class RequestUtils {
	private static RequestUtils instance;
	/**
	 * The cache is constructed with 20 and holds lists. Keys are either a bean class name (car
	 * styles, open areas) or a bare admin id (categories), so both kinds of key share one map. It
	 * is package-private so that CategoryRequestListener can store into it.
	 */
	LRULinkedHashMap<String, Object> cache = new LRULinkedHashMap<String, Object>(
			20);

	/**
	 * The method is synchronized so that two threads calling at once cannot both see null and each
	 * build an instance. Every later call returns the object made by the first call.
	 */
	public static synchronized RequestUtils getInstance() {
		if (instance == null) {
			instance = new RequestUtils();
		}
		return instance;
	}

	private RequestUtils() {
	}

	/**
	 * This returns the field itself, so whatever a caller adds or removes changes what later
	 * cached lookups find.
	 */
	public LRULinkedHashMap<String, Object> getCache() {
		return cache;
	}

	/*
	 * 获取车型
	 */
	public void getCarStyles(final Context context,
			final IRequestDetail<ArrayList<CarStyle>> iRequestDetail) {
		// The class name is both the cache key and the type name given to Request, so the lookup,
		// the store in the callback and the request all use one string.
		final String cacheKey = CarStyle.class.getName();
		Object list = cache.get(cacheKey);
		// On a hit the cached list is delivered at once through onResult. No request is made and
		// no other callback runs.
		if (list != null) {
			iRequestDetail.onResult((ArrayList<CarStyle>) list);
		} else {
			// The listener stores the list in the cache before it calls onResult. Because of that
			// order, a result handler that calls getCarStyles again already finds the cache
			// filled.
			final IRequest request = new IRequest() {
				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(BeanBase data) {
					// This is an unchecked cast, so a payload that is not an ArrayList throws
					// ClassCastException inside the callback.
					ArrayList<CarStyle> lis = (ArrayList<CarStyle>) data
							.getData();
					if (lis != null && lis.size() > 0) {
						cache.put(cacheKey, lis);
						iRequestDetail.onResult(lis);

					}
				}

				@Override
				public void onFinish() {
				}
			};
			// No parameters and no extra argument are sent for this endpoint.
			new Request(context, true).request(
					Constant.SERVER_URL + "/truckModels/getTruck", null, null,
					cacheKey, request);
		}
	}

	/**
	 * 获取开通的城市
	 * 
	 * @param context
	 * @param iRequestDetail
	 */
	public void getOpenAreas(final Context context,
			final IRequestDetail<ArrayList<OpenArea>> iRequestDetail) {
		// This follows the same cache pattern as getCarStyles, keyed by the OpenArea class name.
		// Here the listener passes every outcome on to iRequestDetail.
		final String cacheKey = OpenArea.class.getName();
		Object list = cache.get(cacheKey);
		// A cache hit calls only onResult and never onFinish. Code that ends a loading state in
		// onFinish must therefore also end it in onResult.
		if (list != null) {
			iRequestDetail.onResult((ArrayList<OpenArea>) list);
		} else {
			new Request(context, true).request(Constant.SERVER_URL + "/area/getAllArea",
					null, null, cacheKey, new IRequest() {

						@Override
						public void onStart() {
						}

						@Override
						public void onSuccess(BeanBase data) {
							ArrayList<OpenArea> lis = (ArrayList<OpenArea>) data
									.getData();
							// A null list and an empty list are handled alike: a toast is shown,
							// onEmpty is called and nothing is cached. A later call will therefore
							// ask the server again.
							if (lis != null && lis.size() > 0) {
								cache.put(cacheKey, lis);
								iRequestDetail.onResult(lis);
							} else {
								MultiUtils.showToast(context, "地区数据为空");
								iRequestDetail.onEmpty();
							}
						}

						// The request's failure, network error and finish callbacks map one-to-one
						// onto onFailure, onError and onFinish.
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
					});

		}
	}

	/**
	 * 获取管理员的所有商品分类
	 * 
	 * @param context
	 * @param adminId
	 * @param iRequestDetail
	 */
	public void getCategories(final Context context, final String adminId,
			final IRequestDetail<ArrayList<OpenArea>> iRequestDetail) {
		// The parameter map is built even when the cache answers, but it is only used on a miss.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("adminId", adminId);
		// Categories are cached per admin under the bare admin id, so each admin's list is fetched
		// once and then reused from memory.
		Object list = cache.get(adminId);
		if (list != null) {
			iRequestDetail.onResult((ArrayList<OpenArea>) list);
		} else {
			// The listener gets this instance so it can store the result under adminId, the same
			// key read above.
			CategoryRequestListener listener = new CategoryRequestListener(
					this, adminId, iRequestDetail, context);
			// The type name sent is OpenArea's, which matches the ArrayList<OpenArea> that the
			// listener casts the result to.
			new Request(context, true).request(
					Constant.SERVER_URL + "/goodsCategory/getAllCategory", params, null,
					OpenArea.class.getName(), listener);

		}
	}

	/**
	 * 验证码验证
	 * 
	 * @param context
	 * @param phone
	 * @param vCode
	 * @param iRequest
	 */
	public void verifyCode(Context context, String phone, String vCode,
			IRequest iRequest) {
		// No bean class name is given (null is passed), unlike the calls that expect a parsed
		// object back.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("vCode", vCode);
		new Request(context, true).request(
				Constant.SERVER_URL + "/member/doVeri", params, null, null, iRequest);
	}

	/**
	 * 注册
	 * 
	 * @param context
	 * @param vCode
	 * @param iRequest
	 */
	public void register(Context context, String phone, String password,
			String vCode, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("password", password);
		params.put("vCode", vCode);
		// The cast requires context to be an Activity. Any other Context, such as the application
		// context, throws ClassCastException before the request starts.
		params.put("imei", MultiUtils.getDeviceId((Activity) context));
		// register, login and refreshMember all name UserInfo as the result type, so each reply is
		// treated as the same user object.
		new Request(context, true).request(Constant.SERVER_URL + "/member/regSubmitMember", params, null,
				UserInfo.class.getName(), iRequest);
	}

	/**
	 * 登录
	 * 
	 * @param context
	 * @param phone
	 * @param password
	 * @param iRequest
	 */
	public void login(Context context, String phone, String password,
			IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("password", password);
		new Request(context, true).request(Constant.SERVER_URL + "/member/loginMember", params, null,
				UserInfo.class.getName(), iRequest);
	}

	/**
	 * 刷新用户信息
	 * 
	 * @param context
	 * @param mId
	 * @param iRequest
	 */
	public void refreshMember(Context context, String mId, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", mId);
		// Unlike login, this passes false as Request's second argument; most of the paged list
		// calls below do the same.
		new Request(context, false).request(Constant.SERVER_URL + "/member/refreshMember", params, null,
				UserInfo.class.getName(), iRequest);
	}

	/**
	 * 获取注册验证码
	 * 
	 * @param context
	 * @param phone
	 * @param iRequest
	 */
	public void requestRegisterCode(Context context, String phone,
			IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		new Request(context, true).request(Constant.SERVER_URL + "/member/registerCode", params, null,
				null, iRequest);
	}

	/**
	 * 获取忘记密码验证码
	 * 
	 * @param context
	 * @param phone
	 * @param iRequest
	 */
	public void requestForgotPasswordCode(Context context, String phone,
			IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		new Request(context, true).request(
				Constant.SERVER_URL + "/member/fogertPassword", params, null, null,
				iRequest);
	}

	/**
	 * 获取提现验证码
	 * 
	 * @param context
	 * @param mobile
	 * @param iRequest
	 */
	public void requestWithdrawalCode(Context context, String mobile,
			IRequest iRequest) {
		// The three code requests differ only in their endpoint and in the key used: this one
		// sends "mobile", while the registration and password-reset requests send "phone".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		new Request(context, true).request(
				Constant.SERVER_URL + "/crashUser/withdrawalCode", params, null, null,
				iRequest);
	}

	/**
	 * 上传司机图片
	 * 
	 * @param uid
	 * @param imageName
	 * @param file
	 * @param uploadProgress
	 */
	public void uploadDriverImage(String uid, String imageName, File file,
			MultiUpload.IuploadProgress uploadProgress) {
		// uid and imageName are joined into the query string as they are, and they are also sent
		// as multipart form fields below.
		String url = Constant.SERVER_URL + "/driverCer/fileupload" + "?uid=" + uid
				+ "&imageName=" + imageName;
		MultiUpload multiUpload = new MultiUpload(url, uploadProgress);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("imageName", imageName));
		// The map is keyed by the File, with imageName as its value, so this upload carries
		// exactly one file.
		HashMap<File, String> files = new HashMap<File, String>();
		files.put(file, imageName);
		// The result is reported only through uploadProgress; this path has no IRequest and no
		// Context.
		multiUpload.startUpload(params, files);
	}

	/**
	 * 获取司机认证信细
	 * 
	 * @param context
	 * @param uid
	 * @param iRequest
	 */
	public void getDriverCertificate(Context context, String uid,
			IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		// The result is named as VerifyInfo; updatePassword below names the same type.
		new Request(context, true).request(
				Constant.SERVER_URL + "/driverCer/seeDriverCertificate", params, null,
				VerifyInfo.class.getName(), iRequest);
	}

	/**
	 * 更新密码
	 * 
	 * @param context
	 * @param mId
	 * @param oldPassword
	 * @param newPassword
	 * @param iRequest
	 */
	public void updatePassword(Context context, String mId,
			String oldPassword, String newPassword, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", mId);
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
		new Request(context, true).request(Constant.SERVER_URL + "/member/updateOldPassword", params, null,
				VerifyInfo.class.getName(), iRequest);
	}

	/**
	 * 忘记密码：为已通过验证码验证的手机号设置新密码
	 * 
	 * @param context
	 * @param phone
	 * @param password
	 * @param iRequest
	 */
	public void resetPassword(Context context, String phone, String password,
			IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("password", password);
		// This endpoint is a different one from the path requestForgotPasswordCode uses, and the
		// two spellings differ, so check both when editing either.
		new Request(context, true).request(Constant.SERVER_URL + "/member/forgetPassword", params, null,
				null, iRequest);
	}

	/**
	 * Creates or updates the member's shop profile as a multipart upload. The shop id is sent both
	 * in the query string and as mid. City, contact and address are sent as fields, coordinates
	 * only when usable, and the licence image only when one is given.
	 */
	public void saveMemberUser(int registered, Context context, File licenseFile,
			BDLocation bdLocation, UserDetail userDetail,
			MultiUpload.IuploadProgress uploadProgress) {
		String fileUrl = Constant.SERVER_URL + "/member/";
		String methodUrl;
		// Only exactly 0 selects registration; 1, -1 or any other value takes the update path.
		if (registered == 0) {
			methodUrl = "regMemberUser";
		} else {
			methodUrl = "updateMemberUser";
		}
		fileUrl += methodUrl ;
		// For example, registered 0 with shop id 42 gives SERVER_URL +
		// "/member/regMemberUser?mid=42".
		String url = fileUrl + "?mid=" + userDetail.getShopId();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mid", userDetail.getShopId()));
		OpenArea city = userDetail.getOpenArea();
		// getOpenArea() and its code must not be null here, or a NullPointerException stops the
		// upload before it starts. This top-level code is used when there are no sub-areas.
		String cityCode = city.getCode().toString();
		// 取最下一级地区的编码
		if (city.getSub() != null && city.getSub().size() > 0) {
			// The code follows only the first child, at most two levels down. For example, P with
			// sub [C1, C2] where C1 has sub [D1] gives D1's code. P with sub [C1] where C1 has no
			// sub gives C1's code. P alone keeps P's code.
			city = city.getSub().get(0);
			if (city.getSub() != null && city.getSub().size() > 0) {
				city = city.getSub().get(0);
			}
			cityCode = city.getCode().toString();
		}
		params.add(new BasicNameValuePair("tradeName", userDetail
				.getShopName()));
		params.add(new BasicNameValuePair("addre", userDetail
				.getShopDetailedAddress()));
		System.out.println("addre:"+userDetail.getShopDetailedAddress()) ;
		params.add(new BasicNameValuePair("cityCode", cityCode));
		params.add(new BasicNameValuePair("name", userDetail.getShopLinkman()));
		params.add(new BasicNameValuePair("mobile", userDetail.getShopTel()));
		// Coordinates are sent only when a location exists and both values are non-zero; a zero in
		// either one leaves out both keys.
		if (bdLocation != null && bdLocation.getLongitude() != 0.0
				&& bdLocation.getLatitude() != 0.0) {
			// Doubles become text by concatenation, so a longitude of 116.4 is sent as "116.4".
			params.add(new BasicNameValuePair("longitude", bdLocation
					.getLongitude() + ""));
			params.add(new BasicNameValuePair("latitude", bdLocation
					.getLatitude() + ""));
		}
		HashMap<File, String> files = new HashMap<File, String>();
		// Without a licence file the map stays empty, and it is still passed to startUpload along
		// with the fields.
		if (licenseFile != null) {
			files.put(licenseFile, "tradeImg");
		}
		MultiUpload upload = new MultiUpload(url, uploadProgress);
		upload.startUpload(params, files);
	}

	/**
	 * The member id is sent under the key uid rather than mid, together with the version text the
	 * caller supplies.
	 */
	public void saveFeedback(Context context, String mId, String content,
			String version, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", mId);
		params.put("content", content);
		params.put("version", version);
		params.put("versionFlg", "1");// 安卓版本
		new Request(context, true).request(Constant.SERVER_URL + "/feed/saveFeed", params, null, null,
				iRequest);
	}

	/**
	 * 司机端的版本信息
	 * 
	 * @param context
	 * @param iRequest
	 */
	public void getDriverVersion(Context context, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Fixed at "1", the same marker that saveFeedback sends as versionFlg.
		params.put("androidFlg", "1");// 安卓版本
		new Request(context, true).request(
				Constant.SERVER_URL + "/versionDriver/getVernDriver", params, null,
				VersionInfo.class.getName(), iRequest);
	}

	/**
	 * 接单的货单列表
	 * 
	 * @param context
	 * @param pageSize
	 * @param pageNumber
	 * @param flage
	 * @param bdLocation
	 * @param iRequest
	 */
	public void getWayOrders(Context context, int pageSize, int pageNumber,
			int flage, BDLocation bdLocation, IRequest iRequest) {
		// Numbers are sent as decimal text, so pageSize 20 and pageNumber 1 become "20" and "1".
		// flage is passed through unchanged in the same way.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageSize", pageSize + "");
		params.put("pageNumber", pageNumber + "");
		params.put("flage", flage + "");
		// Unlike saveMemberUser, any non-null location is sent here, even one with 0.0
		// coordinates. With no location, both keys are left out.
		if (bdLocation != null) {
			params.put("longitude", bdLocation.getLongitude() + "");
			params.put("latitude", bdLocation.getLatitude() + "");
		}
		new Request(context, false).request(
				Constant.SERVER_URL + "/wayBillOrder/getWayOrdes", params, null,
				BasicYunDanInfo.class.getName(), iRequest);

	}

	/**
	 * 货单详情
	 * 
	 * @param context
	 * @param wayOrderId
	 * @param longitude
	 * @param latitude
	 * @param iRequest
	 */
	public void getWayOrderDetail(Context context, String wayOrderId,
			String longitude, String latitude, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Adding "" turns a null id into the text "null", and the coordinates behave the same way.
		// Missing values therefore still reach the server as that string instead of being left
		// out.
		params.put("wayOrderId", wayOrderId + "");
		params.put("longitude", longitude + "");
		params.put("latitude", latitude + "");
		new Request(context, true).request(
				Constant.SERVER_URL + "/wayBillOrder/getOrderDetail", params, null,
				BasicYunDanDetailsInfo.class.getName(), iRequest);
	}

	/**
	 * 抢单
	 * 
	 * @param context
	 * @param uId
	 * @param wayOrderId
	 * @param iRequest
	 */
	public void grabWayOrder(Context context, String uId, String wayOrderId,
			IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uId", uId);
		params.put("wayOrderId", wayOrderId);
		// Names BasicYunDanInfo as the result, the same type as the order list from getWayOrders.
		new Request(context, true).request(
				Constant.SERVER_URL + "/wayBillOrder/getGrabWayOrder", params, null,
				BasicYunDanInfo.class.getName(), iRequest);
	}
	/**
	 * 运输中界面结果
	 * 
	 * @param context
	 * @param pageNumber
	 * @param pageSize
	 * @param iRequest
	 */
	public void getTransportingOrders(Context context, String mid, int pageNumber,
			int pageSize, IRequest iRequest) {
		// The four order lists (transporting, completed, unpaid, waiting) have the same shape: mid
		// plus paging, with only the endpoint and the result bean changing. The argument order
		// here is pageNumber then pageSize, the reverse of getWayOrders.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", mid + "");
		params.put("pageSize", pageSize + "");
		params.put("pageNumber", pageNumber + "");
		new Request(context, false).request(
				Constant.SERVER_URL + "/order/transportOrder", params, null,
				TransportingOrderInfo.class.getName(), iRequest);
	}

	/**
	 * 已完成界面结果
	 * 
	 * @param context
	 * @param pageNumber
	 * @param pageSize
	 * @param iRequest
	 */
	public void getCompletedOrders(Context context, String mid, int pageNumber,
			int pageSize, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", mid + "");
		params.put("pageSize", pageSize + "");
		params.put("pageNumber", pageNumber + "");
		new Request(context, false).request(
				Constant.SERVER_URL + "/order/completedOrder", params, null,
				CompleteOrderInfo.class.getName(), iRequest);
	}

	/**
	 * 未付款界面结果
	 * 
	 * @param context
	 * @param pageNumber
	 * @param pageSize
	 * @param iRequest
	 */
	public void getUnpaidOrders(Context context, String mid, int pageNumber,
			int pageSize, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", mid + "");
		params.put("pageSize", pageSize + "");
		params.put("pageNumber", pageNumber + "");
		new Request(context, false).request(
				Constant.SERVER_URL + "/order/unpaidOrder", params, null,
				NoPaymentOrderInfo.class.getName(), iRequest);
	}

	/**
	 * 商家待接单界面结果
	 * 
	 * @param context
	 * @param pageNumber
	 * @param pageSize
	 * @param iRequest
	 */
	public void getWaitDeliverOrders(Context context, String mid,
			int pageNumber, int pageSize, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", mid + "");
		params.put("pageSize", pageSize + "");
		params.put("pageNumber", pageNumber + "");
		new Request(context, false).request(
				Constant.SERVER_URL + "/order/waitdeliverOrder", params, null,
				WaitDeliverOrderInfo.class.getName(), iRequest);
	}

	/**
	 * 管理员商家接单
	 * 
	 * @param context
	 * @param wid
	 */
	public void grabSingleOrder(Context context, String wid, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The argument wid is sent under the key wayOrderId.
		params.put("wayOrderId", wid + "");
		new Request(context, true).request(
				Constant.SERVER_URL + "/wayBillOrder/getGrabsingle", params, null, null,
				iRequest);
	}

	/**
	 * 查询钱包金额
	 * 
	 * @param context
	 * @param uid
	 * @param iRequest
	 */
	public void getWalletInfo(Context context, String uid, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uId", uid + "");
		new Request(context, true).request(
				Constant.SERVER_URL + "/crashBalance/crashBalance", params, null,
				WalletInfo.class.getName(), iRequest);
	}

	/**
	 * 提现
	 * 
	 * @param context
	 * @param totalAmout
	 * @param mobile
	 * @param alipayAccount
	 * @param iRequest
	 */
	public void withdraw(Context context, String uid, String totalAmout,
			String mobile, String alipayAccount, String alipayName,
			IRequest iRequest) {
		// The amount arrives as text and is sent unchanged. A null argument is sent as the text
		// "null".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uId", uid + "");
		params.put("totalAmout", totalAmout + "");
		params.put("mobile", mobile + "");
		params.put("alipayAccount", alipayAccount + "");
		params.put("alipayName", alipayName + "");
		new Request(context, true).request(
				Constant.SERVER_URL + "/crashBalance/withdrawals", params, null,
				TiXianInfo.class.getName(), iRequest);
	}

	/**
	 * 
	 * @param context
	 * @param uid
	 * @param wayOrderId
	 * @param reason
	 * @param iRequest
	 */
	public void cancelWayOrder(Context context, String uid, String wayOrderId,
			String reason, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uId", uid + "");
		params.put("wayOrderId", wayOrderId + "");
		params.put("reason", reason + "");
		new Request(context, true).request(
				Constant.SERVER_URL + "/wayBillOrder/cancelOrder", params, null, null,
				iRequest);
	}

	/**
	 * 取消
	 * 
	 * @param context
	 * @param uid
	 * @param wayOrderId
	 * @param totalAmount
	 * @param iRequest
	 */
	public void cancelPayBalanceOrder(Context context, String uid,
			String wayOrderId, double totalAmount, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uId", uid + "");
		params.put("wayOrderId", wayOrderId + "");
		// A double becomes text through Double.toString: 25.5 gives "25.5" and 100 gives "100.0".
		// Values of 10^7 or more use exponent form, so 12345678.0 gives "1.2345678E7".
		params.put("totalAmount", totalAmount + "");
		new Request(context, true).request(
				Constant.SERVER_URL + "/wayBillOrder/cancelPayBalanceOrder", params,
				null, null, iRequest);
	}

	/**
	 * 
	 * @param context
	 * @param mid
	 * @param iRequest
	 */
	public void saveAlipayOrder(Context context,
			String mid, IRequest iRequest) {
		// Sends only mid and names AlipayInfo as the result, the same type that payOrder names.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", mid + "");
		new Request(context, true).request(
				Constant.SERVER_URL + "/order/ordersave", params, null,
				AlipayInfo.class.getName(), iRequest);
	}

	/**
	 * 
	 * @param context
	 * @param uid
	 * @param orderId
	 * @param totalOrderSn
	 * @param iRequest
	 */
	public void payOrder(Context context, String uid, String orderId,
			String totalOrderSn, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Sends the order id and totalOrderSn and names AlipayInfo as the result, like
		// saveAlipayOrder.
		params.put("orderId", orderId + "");
		params.put("totalOrderSn", totalOrderSn + "");
		new Request(context, true).request(
				Constant.SERVER_URL + "/order/payOrder", params, null,
				AlipayInfo.class.getName(), iRequest);
	}

	/**
	 * 支付后再次提交
	 * 
	 * @param context
	 * @param uid
	 * @param wayOrderId
	 * @param totalOrderSn
	 * @param iRequest
	 */
	public void verifyUnpaidOrderAlipay(Context context, String uid,
			String wayOrderId, String totalOrderSn, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uId", uid + "");
		params.put("wayOrderId", wayOrderId + "");
		params.put("totalOrderSn", totalOrderSn + "");
		new Request(context, false).request(
				Constant.SERVER_URL + "/order/verUnpaidOrderAlipay", params, null, null,
				iRequest);
	}

	/**
	 * 
	 * @param context
	 * @param uid
	 * @param alipayAccount
	 * @param alipayName
	 * @param iRequest
	 */
	public void bindAlipay(Context context, String uid, String alipayAccount,
			String alipayName, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The parameter is called uid, but it is sent to the server as mid; unbindAlipay does the
		// same.
		params.put("mid", uid + "");
		params.put("alipayAccount", alipayAccount + "");
		params.put("alipayName", alipayName + "");
		new Request(context, true).request(
				Constant.SERVER_URL + "/member/binMemberAlapy", params, null, null, iRequest);
	}

	/**
	 * 解除绑定
	 * 
	 * @param context
	 * @param uid
	 * @param iRequest
	 */
	public void unbindAlipay(Context context, String uid, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", uid + "");
		new Request(context, true).request(
				Constant.SERVER_URL + "/member/relieveMemberAlapy", params, null, null,
				iRequest);
	}

	/**
	 * 获取已加入的商家
	 * 
	 * @param context
	 * @param uid
	 * @param pageNumber
	 * @param pageSize
	 * @param iRequest
	 */
	public void getAdminMembers(Context context, String uid, int pageNumber,
			int pageSize, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", uid + "");
		params.put("pageSize", pageSize + "");
		params.put("pageNumber", pageNumber + "");
		new Request(context, false).request(
				Constant.SERVER_URL + "/memberMadmin/myAdminToMember", params, null,
				BusinessInfo.class.getName(), iRequest);
	}

	/**
	 * 搜索商家
	 * 
	 * @param context
	 * @param phone
	 * @param iRequest
	 */
	public void searchAdmin(Context context, String phone, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone + "");
		// Names the same BusinessInfo type as getAdminMembers, so search results and joined admins
		// are handled as one type.
		new Request(context, false).request(Constant.SERVER_URL + "/admin/searchAdmin", params, null,
				BusinessInfo.class.getName(), iRequest);
	}

	/**
	 * 请求加入商家
	 * 
	 * @param context
	 * @param uId
	 * @param adminId
	 * @param reason
	 * @param iRequest
	 */
	public void joinAdminMember(Context context, String uId, String adminId,
			String reason, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		// uId is sent as mid and adminId as aid; the reason text is sent as it is.
		params.put("mid", uId + "");
		params.put("aid", adminId + "");
		params.put("reason", reason + "");
		new Request(context, true).request(
				Constant.SERVER_URL + "/memberMadmin/joinAdminMember", params, null,
				null, iRequest);
	}

	/**
	 * 搜索到商家列表
	 * 
	 * @param context
	 * @param uId
	 * @param pageNumber
	 * @param pageSize
	 * @param iRequest
	 */
	public void getApplyAdminMembers(Context context, String uId,
			int pageNumber, int pageSize, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", uId + "");
		params.put("pageSize", pageSize + "");
		params.put("pageNumber", pageNumber + "");
		new Request(context, false).request(
				Constant.SERVER_URL + "/memberMadmin/applyAdminToMember", params, null,
				BusinessApplyInfo.class.getName(), iRequest);
	}

	/**
	 * 显示商家动态
	 * 
	 * @param context
	 * @param uId
	 * @param iRequest
	 */
	public void getAdminDynamics(Context context, String uId, int pageNumber,
			int pageSize, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", uId + "");
		params.put("pageSize", pageSize + "");
		params.put("pageNumber", pageNumber + "");
		new Request(context, false).request(Constant.SERVER_URL + "/goods/indexAdmin", params,
				null, BusinessDynamicInfo.class.getName(), iRequest);
	}

	/**
	 * 点击商家进入商家详情页面
	 * 
	 * @param context
	 * @param uId
	 * @param adminId
	 * @param iRequest
	 */
	public void getAdminGoodsDetail(Context context, String uId,
			String adminId, String categoryId, String categoryDetailId,
			int pageNumber, int pageSize, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", uId + "");
		params.put("aid", adminId + "");
		params.put("pageSize", pageSize + "");
		params.put("pageNumber", pageNumber + "");
		// categoryId is put without adding "", so a null stays null in the map. A null
		// categoryDetailId on the next line becomes the text "null" instead.
		params.put("goodscategoryId", categoryId);// 中分类ID
		params.put("categoryFlg", categoryDetailId + "");// 小分类ID
		new Request(context, false).request(
				Constant.SERVER_URL + "/goods/adminDeitail", params, null,
				BusinessDetailsInfo.class.getName(), iRequest);
	}

	/**
	 * 添加到购物车
	 * 
	 * @param context
	 * @param uId
	 * @param iRequest
	 */
	public void addCartItem(Context context, String uId, String productId,
			String goodsId, String quantity, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", uId + "");
		params.put("productId", productId + "");
		params.put("goodsId", goodsId + "");
		params.put("quantity", quantity + "");
		// addCartItem and saveCartItem send the same four fields and name the same ResultPriceInfo
		// result; only the endpoint differs. quantity arrives as text.
		new Request(context, true).request(
				Constant.SERVER_URL + "/cartItem/addCartItem", params, null,
				ResultPriceInfo.class.getName(), iRequest);
	}

	/**
	 * 编辑商品
	 * 
	 * @param context
	 * @param uId
	 * @param productId
	 * @param goodsId
	 * @param quantity
	 * @param iRequest
	 */
	public void saveCartItem(Context context, String uId, String productId,
			String goodsId, String quantity, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", uId + "");
		params.put("productId", productId + "");
		params.put("goodsId", goodsId + "");
		params.put("quantity", quantity + "");
		new Request(context, true).request(
				Constant.SERVER_URL + "/cartItem/saveCartItem", params, null,
				ResultPriceInfo.class.getName(), iRequest);
	}

	/**
	 * 获取商品详情
	 * 
	 * @param context
	 * @param goodsId
	 * @param iRequest
	 */
	public void getGoodsDetail(Context context, String goodsId,
			IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("goodsId", goodsId + "");
		new Request(context, true).request(
				Constant.SERVER_URL + "/goods/goodsDetail", params, null,
				ProductInfo.class.getName(), iRequest);
	}

	/**
	 * 获取购物车商品信息
	 * 
	 * @param context
	 * @param uId
	 * @param pageNumber
	 * @param pageSize
	 * @param iRequest
	 */
	public void getCartItems(Context context, String uId, int pageNumber,
			int pageSize, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", uId + "");
		params.put("pageNumber", pageNumber + "");
		params.put("pageSize", pageSize + "");
		new Request(context, false).request(
				Constant.SERVER_URL + "/cartItem/cartItemList", params, null,
				ShoppingCartInfo.class.getName(), iRequest);
	}

	/**
	 * 删除物流订单
	 * 
	 * @param context
	 * @param orderId
	 * @param iRequest
	 */
	public void deleteOrder(Context context, String orderId, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId + "");
		// This and the delete and confirm calls below send one id and no result type, so the
		// outcome reaches the caller only through IRequest.
		new Request(context, true).request(
				Constant.SERVER_URL + "/order/deleteOrder", params, null, null,
				iRequest);
	}

	/**
	 * 获取订单的商品详情
	 * 
	 * @param context
	 * @param orderId
	 * @param iRequest
	 */
	public void getOrderProductDetail(Context context, String orderId,
			IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId + "");
		new Request(context, true).request(Constant.SERVER_URL + "/order/orderDetail", params,
				null, OrderProductInfo.class.getName(), iRequest);
	}

	/**
	 * 删除待接单订单
	 * 
	 * @param context
	 * @param orderId
	 * @param iRequest
	 */
	public void deleteWaitGrabOrder(Context context, String orderId,
			IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId + "");
		new Request(context, true).request(
				Constant.SERVER_URL + "/order/deletewaitgrabsingleOrder", params, null,
				null, iRequest);
	}

	/**
	 * 删除购物列表货物
	 * 
	 * @param context
	 * @param cartItemId
	 * @param iRequest
	 */
	public void deleteCartItem(Context context, String cartItemId,
			IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cartItemId", cartItemId + "");
		new Request(context, true).request(
				Constant.SERVER_URL + "/cartItem/deleteItem", params, null, null,
				iRequest);
	}

	/**
	 * 确认收货
	 * 
	 * @param context
	 * @param orderId
	 * @param iRequest
	 */
	public void confirmOrder(Context context, String orderId, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId + "");
		new Request(context, true).request(Constant.SERVER_URL + "/order/confirmOrder", params,
				null, null, iRequest);
	}

	/**
	 * 根据商家商品名进行搜索
	 * 
	 * @param context
	 * @param uId
	 * @param adminId
	 * @param adminGoodsName
	 * @param iRequest
	 */
	public void searchAdminGoods(Context context, String uId, String adminId,
			String adminGoodsName, int pageNumber, int pageSize,
			IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", uId + "");
		params.put("aid", adminId + "");
		// The search text is sent under the key goodsContent, and paging comes from the arguments.
		params.put("goodsContent", adminGoodsName + "");
		params.put("pageSize", pageSize + "");
		params.put("pageNumber", pageNumber + "");
		new Request(context, false).request(
				Constant.SERVER_URL + "/goods/serachAdminGoods", params, null,
				BusinessPSInfo.class.getName(), iRequest);
	}

	/**
	 * 删除已加入的商家
	 * 
	 * @param context
	 * @param uId
	 * @param adminId
	 * @param iRequest
	 */
	public void deleteAdminMember(Context context, String uId, String adminId,
			IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		// uId is put without adding "", so a null stays null here, while a null adminId becomes
		// the text "null".
		params.put("mid", uId);
		params.put("aid", adminId + "");
		new Request(context, true).request(
				Constant.SERVER_URL + "/memberMadmin/myAdminToMemberDelete", params,
				null, null, iRequest);
	}

	/**
	 * 获取收支列表
	 * 
	 * @param context
	 * @param uId
	 * @param pageNumber
	 * @param pageSize
	 * @param iRequest
	 */
	public void getShouZhiList(Context context, String uId, int pageNumber,
			int pageSize, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", uId);
		params.put("pageSize", pageSize + "");
		params.put("pageNumber", pageNumber + "");
		new Request(context, false).request(
				Constant.SERVER_URL + "/memberBalance/memberBalaceDetail", params, null,
				ShouZhiInfo.class.getName(), iRequest);
	}

	/**
	 * 获取收支列表详情
	 * 
	 * @param context
	 * @param mbid
	 * @param paymentFlg
	 * @param iRequest
	 */
	public void getShouZhiDetails(Context context, String mbid,
			Integer paymentFlg, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mbid", mbid);
		// paymentFlg is an Integer: 1 is sent as "1" and null as the text "null".
		params.put("paymentFlg", paymentFlg + "");
		new Request(context, false).request(
				Constant.SERVER_URL + "/memberBalance/mBalacecontentDetail", params,
				null, ShouZhiDetailsInfo.class.getName(), iRequest);
	}
	/**
	 * Sends the device's push id for member mId, together with a fixed operating-system field.
	 */
	public void updateJpushId(Context context, String mId,
			String jpushId, IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", mId + "");
		params.put("jpushId", jpushId + "");
		params.put("phoneOs"," Android");// 手机系统
		new Request(context, false).request(
				Constant.SERVER_URL + "/member/getMemberJpushId", params, null,
				null, iRequest);
	}
	
	/**
	 * Pages through the messages for userId, with flg fixed at "1", and names MessageInfo as the
	 * result. userId is put as it is, so a null stays null in the map.
	 */
	public void getMessages(final Context context, final String userId,
			final int pageNumber, final int pageSize, final IRequest iRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("flg", "1");
		params.put("pageSize", pageSize + "");
		params.put("pageNumber", pageNumber + "");
		new Request(context, false).request(
				Constant.SERVER_URL + "/message/messageLists", params, null,
				MessageInfo.class.getName(), iRequest);
	}
}
