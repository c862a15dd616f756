/*
 * A box-quantity picker wired to child views of its inflated layout. Increase and decrease step by
 * one, the half-step button toggles half a box, and tapping the number opens a popup editor. Each
 * click re-parses the shown text into currentNum, changes it within minNum and maxNum, writes it
 * back, and passes the new text to the listener. minNum and maxNum default to 0 until setMinNum
 * and setMaxNum are called.
 */
package com.fenrolor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.PopupWindowEditBuyNum;
import com.fenrolor.utils.MultiUtils;

public class LinearLayoutEditProductNum extends LinearLayout implements
		View.OnClickListener {
	public LinearLayoutEditProductNum(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLayoutEditProductNum(Context context) {
		super(context);
	}

	private TextView halfStepButton, decreaseButton, increaseButton;
	TextView numText;
	private double number;
	double maxNum, minNum;
	private OnNumChangedListener listener;
	private View popupAnchor;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		halfStepButton = ((TextView) findViewById(R.id.tv_half_step));
		decreaseButton = ((TextView) findViewById(R.id.tv_decrease));
		increaseButton = ((TextView) findViewById(R.id.tv_increase));
		numText = ((TextView) findViewById(R.id.tv_num));

		// The layout may omit any of these children; a missing one simply gets no click listener.
		if (halfStepButton != null)
			halfStepButton.setOnClickListener(this);

		if (decreaseButton != null)
			decreaseButton.setOnClickListener(this);

		if (increaseButton != null)
			increaseButton.setOnClickListener(this);

		if (numText != null)
			numText.setOnClickListener(this);
	}

	/**
	 * The last parsed value, shared with the popup callback. It is null until a parse succeeds,
	 * and a failed parse keeps the previous value.
	 */
	Double currentNum;

	@Override
	public void onClick(View v) {
		String nums = numText.getText().toString();
		try {
			// Turns whole numbers into integer text, so "3.0" becomes "3" while "2.5" stays as it
			// is.
			if (Double.valueOf(nums) == Double.valueOf(nums).intValue()) {
				nums = Double.valueOf(nums).intValue() + "";
			}
			currentNum = Double.valueOf(nums);
		} catch (Exception e) {
		}
		switch (v.getId()) {
		case R.id.tv_increase:
			if (TextUtils.isEmpty(nums)) {
				return;
			} else {
				if (currentNum == maxNum) {
					MultiUtils.showToast(getContext(), "最多能买" + maxNum + "箱");
					return;
				}
				// Example: 4 with maxNum 4.5 gives 5, clamped to 4.5.
				double result = currentNum + 1;
				result = result < maxNum ? result : maxNum;
				numText.setText(result + "");
				notifyListener();
			}
			break;
		case R.id.tv_decrease:
			if (TextUtils.isEmpty(nums)) {
				return;
			} else {
				if (currentNum == minNum) {
					MultiUtils.showToast(getContext(), "至少要买" + minNum + "箱");
					return;
				}
				// Only values of at least 1 go down. Example: 1.5 with minNum 1 gives 0.5, clamped
				// to 1. A shown 0.5 does not change.
				if (currentNum >= 1) {
					double result = currentNum - 1;
					result = result < minNum ? minNum : result;
					numText.setText(result + "");
					notifyListener();
				}
			}
			break;
		case R.id.tv_half_step:
			if (TextUtils.isEmpty(nums)) {
				return;
			} else {
				// 有半箱时减去半箱,整箱时加上半箱
				if (currentNum.intValue() < currentNum) {
					if (currentNum == minNum) {
						MultiUtils.showToast(getContext(), "至少要买" + minNum
								+ "箱");
						return;
					}
					currentNum = currentNum - 0.5;
				} else {
					if (currentNum == maxNum) {
						MultiUtils.showToast(getContext(), "最多能买" + maxNum
								+ "箱");
						return;
					}
					currentNum = currentNum + 0.5;
				}
				currentNum = currentNum < maxNum ? currentNum : maxNum;
				currentNum = currentNum > minNum ? currentNum : minNum;
				numText.setText(currentNum + "");
				notifyListener();
			}
			break;
		case R.id.tv_num:
			// With no anchor set, tapping the number does nothing.
			if (popupAnchor != null)
				PopupWindowEditBuyNum.showBuyNum(getContext(), popupAnchor, nums,
						minNum, maxNum, new IPop() {
							@Override
							public void onValueChosen(Object object) {
								if (object != null) {
									try {
										Double result = Double
												.valueOf((String) object);
										// A popup value is applied only when it is inside the
										// limits and differs from the value parsed on this click.
										// Unparseable input is logged and ignored.
										if (result >= minNum
												&& result <= maxNum
												&& !result.equals(currentNum)) {
											numText.setText(result + "");
											notifyListener();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							}

							@Override
							public void onDismiss() {

							}
						});
			break;
		default:
			break;
		}
	}

	/**
	 * The listener receives the text as shown, which is double text such as "3.0".
	 */
	final void notifyListener() {
		if (listener != null)
			listener.onNumChanged(numText.getText().toString());
	}

	public void setOnNumChangedListener(OnNumChangedListener listener) {
		this.listener = listener;
	}

	public void setMaxNum(double maxNum) {
		this.maxNum = maxNum;
	}
	

	public void setMinNum(double minNum) {
		this.minNum = minNum;
	}

	public interface OnNumChangedListener {
		void onNumChanged(String number);
	}

	public void setPopupAnchor(View popupAnchor) {
		this.popupAnchor = popupAnchor;
	}

	/**
	 * Empty or unparseable input leaves the display unchanged. A set value shows as double text,
	 * for example "2" shows "2.0".
	 */
	public void setNum(String num) {
		if (!TextUtils.isEmpty(num)) {
			try {
				number = Double.valueOf(num);
				numText.setText(number + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if(enabled){
			halfStepButton.setEnabled(true);
			numText.setEnabled(true);
			decreaseButton.setEnabled(true);
			increaseButton.setEnabled(true);
		}else{
			halfStepButton.setEnabled(false);
			numText.setEnabled(false);
			decreaseButton.setEnabled(false);
			increaseButton.setEnabled(false);
		}
	}
}
