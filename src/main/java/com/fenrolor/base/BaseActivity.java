/*
 * Base screen for the app's activities. onCreate caches the context, loads the stored login user
 * and registers the activity with MultiUtils. Every touch passes through dispatchTouchEvent, which
 * hides the soft keyboard over the view given to setParent when keyboardAutoHide is on and no
 * EditText inside that view has focus. Back presses on the main, login and tab screens need a
 * second press within 1.5 seconds to go through. Resume and pause are reported to JPush.
 */
package com.fenrolor.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.fenrolor.bean.UserDetail;
import com.fenrolor.guaguahuode.dh.Login2RegisterActivity;
import com.fenrolor.guaguahuode.dh.MainActivity;
import com.fenrolor.guaguahuode.dh.Tab1Activity;
import com.fenrolor.guaguahuode.dh.Tab2Activity;
import com.fenrolor.guaguahuode.dh.Tab3Activity;
import com.fenrolor.guaguahuode.dh.Tab4Activity;
import com.fenrolor.iinterface.ActionBar;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;

public class BaseActivity extends FragmentActivity implements ActionBar {
	public Context context;
	/**
	 * Filled once in onCreate from the stored login info; nothing in this class reloads it.
	 */
	public UserDetail userDetail;
	// 双击退出时间限制
	private long lastBackPressTime;// 上次点击返回的时间,负责双击退出的逻辑
	/**用来判断点击空白处键盘是否收回*/
	public boolean keyboardAutoHide = true;
	/**
	 * The root that is searched for focused fields; while it is null, dispatchTouchEvent never
	 * hides the keyboard.
	 */
	protected View parent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		userDetail = SharePreferencesUtils.getLoginUserInfo(context);
		MultiUtils.addActivity(this);
	}
	
	public void setParent(View parent) {
        this.parent = parent;
    }
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event){
		System.out.println("dispatchTouchEvent"+event.getAction());
        // A view that is not yet attached has no window token, so hiding is skipped until it is.
        if (parent != null&&parent.getWindowToken()!=null ) {
            if(keyboardAutoHide&&!hasFocusedEditText(parent)){
                ((InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(  
                        parent.getWindowToken(), 0);
            }
        }
        // The event is passed on in every case, so hiding the keyboard never consumes a touch.
        return super.dispatchTouchEvent(event);
    }
	
	/**
	 * Walks the children in order, nested layouts included, and returns true as soon as a focused
	 * EditText is found.
	 */
	public boolean hasFocusedEditText(View parent){
		 // Only descendants are examined; a view that is not a ViewGroup yields false.
		 if (parent instanceof ViewGroup) {  
		      ViewGroup vg = (ViewGroup) parent;  
		      for (int i = 0, j = vg.getChildCount(); i < j; i++) {  
		              View child = vg.getChildAt(i);  
		               if(child instanceof EditText&&child.isFocused())  {
		            	   return true;
		               }else if(child instanceof ViewGroup && hasFocusedEditText(child)){
		            	   return true;
		               }
		           }  
		      }
		 return false;
	}
	
	@Override
	public void onBackPressed() {
		long secondClickTime = System.currentTimeMillis();
		// context is this activity, so the check tests the current screen's own class; every other
		// screen goes back at once.
		if (context instanceof MainActivity
		        || context instanceof Login2RegisterActivity
		        || context instanceof Tab1Activity
		        || context instanceof Tab2Activity
		        || context instanceof Tab3Activity
		        || context instanceof Tab4Activity) {
			// lastBackPressTime starts at 0, so the first press always shows the prompt. Example:
			// a press at 10,000 ms shows the prompt and records that time; a press at 11,200 ms
			// differs by 1,200, which is not over 1,500, so it goes back.
			if (secondClickTime - lastBackPressTime > 1500L) {// 两次点击间隔小于某特定值时退出app
				MultiUtils.showToast(this, "请再按一次退出!");
				lastBackPressTime = secondClickTime;
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void initActionBar() {

	}

	@Override
	protected void onResume() {
		super.onResume();

		JPushInterface.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();

		JPushInterface.onPause(this);

	}
}
