/*
 * Pays an order or a shop's bill through the Alipay SDK. Amount, shop id and order id arrive as
 * intent extras. A tap on the Alipay row disables it, asks the server for a signed payment string
 * by shop or by order, and re-enables the row when the reply comes. PayTask runs on a worker
 * thread and posts its result to a main-looper handler. On status 9000 the payment is verified
 * with the server, the success screen opens, and this screen closes once verification answers.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fenrolor.base.BaseActivity;
import com.fenrolor.bean.AlipayInfo;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.PayResult;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;

public class PayMethodsActivity extends BaseActivity{

	@Bind(R.id.aX)
	LinearLayout alipayLayout;
	@Bind(R.id.dZ)
	TextView payMoneyView;

	/**
	 * Created on the first pay tap on the main looper, so SDK results from worker threads are
	 * handled on the UI thread.
	 */
	Handler handler;
	/**
	 * 支付结果消息
	 */
	private static final int MSG_PAY_RESULT = 1;
	/**
	 * 检验支付宝帐号消息
	 */
	private static final int MSG_CHECK_ACCOUNT = 2;

	private View contentView;
	/**
	 * Latest reply from either payment request; submitPayment reads its order id and serial
	 * number.
	 */
	AlipayInfo payInfo;

	//从商家进入支付
	String shopId = "";
	//从订单进入支付
	private String orderId = "";
	//交易流水号
	String totalOrderSn = "";
	
	/**
	 * Parsed from the "money" extra; stays 0 if the extra is missing or not a number.
	 */
	private double money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentView = getLayoutInflater().inflate(R.layout.v, null);
		setContentView(contentView);

		initActionBar();
		initData();
	}

	private void initData() {
		// Binds the annotated views; payMoneyView is used right after, so this must come first.
		ButterKnife.bind(this);
		
		try
		{
			// For "12.5" the label shows 12.5; a missing or non-numeric value throws, is
			// swallowed, and leaves the label unset.
			money = Double.valueOf(getIntent().getStringExtra("money"));
			payMoneyView.setText(money + "");
		}
		catch (Exception e) { }

		// Either id may be null when the extra is absent; TextUtils.isEmpty treats null as empty
		// in the branch below.
		shopId = getIntent().getStringExtra("shopId");
		orderId = getIntent().getStringExtra("orderId");
	}

	@Override
	public void initActionBar() {
		super.initActionBar();
		String title =getResources().getString(R.string.bn);
		MultiUtils.setupHeadBar(this, contentView, true,
				null, null,
				title, null,
				null, null, null);
	}

	@OnClick(R.id.aX) void onPayClick(){

		if (handler == null){
		    handler = new Handler(Looper.getMainLooper())
			{
				@Override
				public void handleMessage(Message msg) 
				{

					switch (msg.what) 
					{

					case MSG_PAY_RESULT: 
					{
						// Parses the raw SDK result string so its status code can be compared.
						PayResult payResult = new PayResult((String) msg.obj);
						String resultStatus = payResult.getResultStatus();
						// resultStatus为9000代表支付成功
						if (TextUtils.equals(resultStatus, "9000")) 
						{
							Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
							submitPayment();
						}
						else
						{ 
							// Status 8000 only shows the "confirming" toast; shopId is kept and
							// nothing is submitted.
							if (TextUtils.equals(resultStatus, "8000")) 
							{
								Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
							}
							else
							{
								// Other statuses clear shopId, so the next tap takes the order
								// path; after payByShop stored a serial, a failed payment retries
								// with payByOrder and that serial.
								shopId = null;
								setResult(RESULT_OK);
							}
						}
						break;
					}
					case MSG_CHECK_ACCOUNT: 
					{
						Toast.makeText(context, "" , Toast.LENGTH_SHORT).show();
						break;
					}
					default:
						break;
					}
				}
			};
		}

		// Blocks repeat taps while a request is in flight; each callback of both requests
		// re-enables the row.
		alipayLayout.setEnabled(false);

		// The shop path wins when shopId is set; with no shop id, order id or serial, no request
		// is made.
		if (!TextUtils.isEmpty(shopId))
		{
			//通过商家信息去获取订单信息
			payByShop();
		}
		else if (!TextUtils.isEmpty(orderId) || !TextUtils.isEmpty(totalOrderSn))
		{
			//通过订单信息去获取订单信息
			payByOrder();
		}
	}
	//通过商家获取支付信息
	private void payByShop()
	{
		// Sends the shop id taken from userDetail, not the shopId field.
		RequestUtils.getInstance().saveAlipayOrder(context, userDetail.getShopId(), new IRequest() {
            @Override
            public void onNetworkError()
            {
                alipayLayout.setEnabled(true);
            }

            @Override
            public void onSuccess(BeanBase baseBean)
            {
                payInfo = (AlipayInfo) baseBean.getData();
                if (payInfo != null)
                {
                    // Keeps the serial number so a later order-path retry can send it.
                    totalOrderSn = payInfo.getTotalOrderSn();
                    String payInfoStr = payInfo.getInfo();
                    System.out.println("dataIsNotNull" + payInfo.toString());
                    if (payInfo != null && !TextUtils.isEmpty(payInfoStr)) {
                        startAlipay(payInfoStr);
                    }
                }
                // Re-enabled right after startAlipay starts its thread, since the payment itself
                // runs separately.
                alipayLayout.setEnabled(true);
            }

            @Override
            public void onFailure()
            {
                alipayLayout.setEnabled(true);
            }
        });
	}

	
	//通过订单获取支付信息
	private void payByOrder()
	{
		// Sends both orderId and totalOrderSn; either may be empty as long as one is set.
		RequestUtils.getInstance().payOrder(context,
	    	    userDetail.getShopId(), orderId, totalOrderSn,
	    	    new IRequest() {
            @Override
            public void onNetworkError()
            {
                alipayLayout.setEnabled(true);
            }

            @Override
            public void onSuccess(BeanBase baseBean)
            {
                payInfo = (AlipayInfo) baseBean.getData();
                if (payInfo != null)
                {
                    String payInfoStr = payInfo.getInfo();
                    if (payInfo != null && !TextUtils.isEmpty(payInfoStr)) {
                        startAlipay(payInfoStr);
                    }
                }
                alipayLayout.setEnabled(true);
            }

            @Override
            public void onFailure()
            {
                alipayLayout.setEnabled(true);
            }
        });
	}
	
	
	/**
	 * PayTask.pay blocks until the user finishes in Alipay, so it runs on a new thread and reports
	 * through handler, which onPayClick has already created.
	 */
	final void startAlipay(final String payInfoStr)
	{
		Runnable payRunnable = new Runnable()
		{
			@Override
			public void run() 
			{
				PayTask alipay = new PayTask(PayMethodsActivity.this);
				// Without an Alipay account no payment starts; only the account message is posted.
				boolean aliExist = alipay.checkAccountIfExist();
				if (aliExist)
				{
					String result = alipay.pay(payInfoStr);
					Message msg = new Message();
					msg.what = MSG_PAY_RESULT;
					msg.obj = result;
					handler.sendMessage(msg);
				}
				else
				{
					handler.sendEmptyMessage(MSG_CHECK_ACCOUNT);
				}
			}
		};

		new Thread(payRunnable).start();
	}

	/**
	 * Posts the account check result as a Boolean; it relies on handler having been created by a
	 * pay tap.
	 */
	public void checkAlipayAccount() 
	{
		Runnable checkRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				PayTask payTask = new PayTask(PayMethodsActivity.this);
				boolean exist = payTask.checkAccountIfExist();
				Message msg = new Message();
				msg.what = MSG_CHECK_ACCOUNT;
				msg.obj = exist;
				handler.sendMessage(msg);
			}

		};

		new Thread(checkRunnable).start();
	}

	//完成支付
	protected void submitPayment() {
		// Runs only when the last reply carries an order id or a serial number.
		if (payInfo != null && 
				(!TextUtils.isEmpty(payInfo.getOrderId()) 
						|| !TextUtils.isEmpty(payInfo.getTotalOrderSn())))
		{
			// Every outcome of the verification request closes this screen.
			IRequest payCallback = new IRequest() {

				@Override
				public void onNetworkError() {
					finish();
				}

				@Override
				public void onSuccess(BeanBase baseBean) {
					finish();
				}

				@Override
				public void onFailure() {
					finish();
				}
			};

			RequestUtils.getInstance().verifyUnpaidOrderAlipay(context, userDetail.getShopId(), payInfo.getOrderId(), payInfo.getTotalOrderSn(), payCallback);
			// The success screen opens at once, without waiting for verification to answer.
			startActivity(new Intent(context, PaySuccessActivity.class));
		}
	}
}
