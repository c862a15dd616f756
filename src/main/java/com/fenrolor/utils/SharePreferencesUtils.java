/*
 * Keeps the logged-in shop's details in one static UserDetail. When its shop id is empty, the
 * detail is refilled from the BasicUserInfo object stored through the generic drasalin helper.
 * setLoginUserInfo writes that stored object. clearLoginUserInfo wipes its preferences, blanks and
 * drops the cached detail, and resets the flag on the stored UpdateUserJpushId. A resend-code
 * countdown is kept under "getCodeTime" in the "LoginUserInfo" preferences: beginCodeTime stores
 * 60, startCodeCountdown lowers it once a second while showing it on a TextView, and clearCodeTime
 * stores -1. A version name lives in its own preferences file.
 */
package com.fenrolor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenrolor.bean.BasicUserInfo;
import com.fenrolor.bean.UpdateUserJpushId;
import com.fenrolor.bean.UserDetail;
import com.fenrolor.bean.UserInfo;

/**
 * 获取,临时保存,清除,登录用户相关信息
 */
public class SharePreferencesUtils {
	/**
	 * Shared by all callers. It is null until the first getLoginUserInfo and set back to null by
	 * clearLoginUserInfo.
	 */
	private static  UserDetail userDetail;
	/**
	 * 获取登录用户的信息
	 */
	public static UserDetail getLoginUserInfo(Context context) {
		if(userDetail == null)
			userDetail = new UserDetail();
		// Stored data is read only while the shop id is empty, so a detail already filled, for
		// example by copyFromUserInfo, is not overwritten.
		if(TextUtils.isEmpty(userDetail.getShopId())){
			BasicUserInfo basic = new com.drasalin.utils.SharePreferencesUtils<BasicUserInfo>(context).getObject(BasicUserInfo.class.getName());
			if(basic != null){
				System.out.println("读取保存在本地的数据");
				copyFromBasicInfo(basic);
			}
		}
		
		System.out.println("getLoginUserInfo");
		return userDetail;
	}
	private static void copyFromBasicInfo(BasicUserInfo basic) {
		if(basic != null){
			userDetail.setShopId(basic.getShopId());
			userDetail.setShopName(basic.getShopName());
			userDetail.setShopImage(basic.getShopImage());
			userDetail.setShopLinkman(basic.getShopLinkman());
			userDetail.setShopTel(basic.getShopTel());
			userDetail.setShopDetailedAddress(basic.getShopDetailedAddress());
			userDetail.setOpenArea(basic.getOpenArea());
			userDetail.setRegisterTel(basic.getRegisterTel());
			userDetail.setAlipayAccount(basic.getAlipayAccount());
			userDetail.setAlipayName(basic.getAlipayName());
			userDetail.setExamine(basic.getExamine());
		}
		
	}
	/**
	 * Does nothing while the cached detail is null, that is, before any getLoginUserInfo call or
	 * after clearLoginUserInfo. info must not be null.
	 */
	public static void copyFromUserInfo(UserInfo info) {
		if(userDetail != null){
			userDetail.setShopId(info.getMid());
			userDetail.setShopName(info.getTradeName());
			userDetail.setShopImage(info.getTradeImg());
			userDetail.setShopLinkman(info.getName());
			userDetail.setShopTel(info.getMobile());
			userDetail.setShopDetailedAddress(info.getAddress());
			userDetail.setOpenArea(info.getArea());
			userDetail.setRegisterTel(info.getPhone());
			userDetail.setAlipayAccount(info.getAlipayAccount());
			userDetail.setAlipayName(info.getAlipayName());
			userDetail.setExamine(info.getExamine());
		}
		
	}
	
	/**
	 * 设置登录用户信息
	 */
	public static void setLoginUserInfo(Context context,BasicUserInfo info) {
		new com.drasalin.utils.SharePreferencesUtils<BasicUserInfo>(context).saveObject(BasicUserInfo.class.getName(), info);
		System.out.println("setLoginUserInfo");
	}
	/**
	 * 清除登录用户的信息
	 */
	public static void clearLoginUserInfo(Context context) {
		// Removes every key in the preferences file named after the BasicUserInfo class.
		SharedPreferences sp = context
				.getSharedPreferences(BasicUserInfo.class.getName(),
						Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.clear();
		ed.commit();
		// The stored flag is reset only when a detail was cached; if none was loaded, the flag is
		// left as it was.
		if(userDetail != null){
			userDetail.setShopId(null);
			userDetail.setShopName(null);
			userDetail.setShopImage(null);
			userDetail.setShopLinkman(null);
			userDetail.setShopTel(null);
			userDetail.setShopDetailedAddress(null);
			userDetail.setOpenArea(null);
			userDetail.setRegisterTel(null);
			userDetail.setAlipayAccount(null);
			userDetail.setAlipayName(null);
			userDetail.setExamine(null);
			// Dropping the object makes the next getLoginUserInfo start from a fresh UserDetail.
			userDetail = null;
			
			com.drasalin.utils.SharePreferencesUtils<UpdateUserJpushId> su = new com.drasalin.utils.SharePreferencesUtils<UpdateUserJpushId>(context);
			UpdateUserJpushId update = su.getObject(UpdateUserJpushId.class.getName());
			if(update != null){
				update.setUpdate(false);
				su.saveObject(UpdateUserJpushId.class.getName(), update);
			}
		}
	}
	
	// ---重发短信验证码功能-----------------------------------------------------
	private static Handler codeHandler;
	/**
	 * Holds the running tick so a later start or the tick itself can tell whether it is still
	 * current.
	 */
	private static Runnable codeTick;

	/**
	 * 开始倒计时
	 */
	public static void startCodeCountdown(final Context context,final TextView tv,final String btnNoClickText) {
		// The Handler binds to the calling thread's looper, so this must be called from a thread
		// with a looper, normally the UI thread, because the runnable touches the TextView. A
		// countdown still running stops here, so only one loop counts the stored value down.
		if (codeHandler != null) codeHandler.removeCallbacks(codeTick);
		final Handler h = codeHandler = new Handler();
		// The first tick runs after 1 ms, so the text updates almost at once.
		h.postDelayed(codeTick = new Runnable() {
			@Override
			public void run() {
				// The count is re-read from preferences on each tick, so beginCodeTime or
				// clearCodeTime called elsewhere changes a running countdown. For example, with 60
				// stored, the tick shows "(60秒)" and stores 59. After 60 ticks it reads 0,
				// restores the button text and enables it.
				int time = getCodeTime(context);
				if (time > 0) {
					tv.setText(( btnNoClickText == null ? "" : btnNoClickText)+" (" + time + "秒)");
					Editor ed = context.getSharedPreferences("LoginUserInfo",
							Context.MODE_PRIVATE).edit();
					ed.putInt("getCodeTime", time - 1);
					ed.commit();
					h.postDelayed(this, 1000);
				} else {
					tv.setText("再次获得验证码");
					tv.setEnabled(true);
					// Clears the field only if it still points to this runnable, so a newer
					// countdown's tick is kept.
					if (codeTick == this) codeTick = null;
				}
			}
		}, 1);
	}

	/**
	 * 从本地获取倒数秒数
	 */
	public static int getCodeTime(Context context) {
		synchronized (SharePreferencesUtils.class) {
			SharedPreferences sp = context.getSharedPreferences("LoginUserInfo",
					Context.MODE_PRIVATE);
			// -1 means never started or cleared, which the countdown treats as finished.
			return sp.getInt("getCodeTime", -1);
		}
	}

	/**
	 * 开始倒数秒数
	 */
	public static void beginCodeTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("LoginUserInfo",
				Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putInt("getCodeTime", 60);
		ed.commit();
	}
	/**
	 * 清除倒数秒数
	 */
	public static void clearCodeTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("LoginUserInfo",
				Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putInt("getCodeTime", -1);
		ed.commit();
	}

	/**
	 * 获取版本名
	 */
	public static String getVersionName(Context context) {
	    SharedPreferences sp = context.getSharedPreferences("versionName", Context.MODE_PRIVATE);  
	    // Returns an empty string when no version name has been saved.
	    return sp.getString("versionName", "");
	}
	
	/**
	 * 设置版本名
	 */
	public static void setVersionName(Context context,String versionName) {
		SharedPreferences sp = context.getSharedPreferences("versionName", Context.MODE_PRIVATE);   
		Editor ed = sp.edit();
		ed.putString("versionName", versionName);
		ed.commit();
	}
	
	

}
