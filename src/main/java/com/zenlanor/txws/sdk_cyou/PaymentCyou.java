/*
 * Receives action names as strings, routes them to CyouAgent, and sends the results back through
 * unity3dCallback. init builds the agent with this object as its listener and starts SDK
 * initialization at once. onFuncCall maps each action name to a CyouAgent method and runs it on
 * the UI thread. The listener methods turn CyouAgent results into named callbacks such as onLogin,
 * onPay and initSDKOver.
 */
package com.zenlanor.txws.sdk_cyou;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zenlanor.txws.Payment;
import com.zenlanor.txws.sdk_cyou.CyouAgent.CyouAgentListener;
import com.zenlanor.txws.sdk_cyou.CyouAgent.CyouGetGoodlist;
import com.zenlanor.txws.sdk_cyou.CyouAgent.CyouInitResult;
import com.zenlanor.txws.sdk_cyou.CyouAgent.CyouLoginResult;
import com.zenlanor.txws.sdk_cyou.CyouAgent.CyouLogoutResult;
import com.zenlanor.txws.sdk_cyou.CyouAgent.CyouOrderResult;
import com.zenlanor.txws.sdk_cyou.CyouAgent.CyouPayResult;

public class PaymentCyou extends Payment implements CyouAgentListener{
	private static final String TAG = "Payment_cyou";

	private CyouAgent cyouAgent;

	@Override
	public void init(Activity activity) {
		super.init(activity);
		// The agent must exist before doInitSDK runs, and every later onFuncCall handler uses the
		// agent created here.
		cyouAgent = new CyouAgent(activity, this);
		doInitSDK(null);
		Log.d(TAG, "----initCyou----");
	}

	@Override
	public void onFuncCall(final String func, final String paramJson) {
		super.onFuncCall(func, paramJson);
		Runnable run =  new Runnable() {	
			@Override
			public void run() {
				Log.d(TAG, "----onFuncCall: func=" + func + "  -----paramJson:" + paramJson);
				
				// Names are matched ignoring case, so "DOPAY" and "doPay" reach the same handler;
				// unknown names are only logged.
				if (func.equalsIgnoreCase("doInitSDK")) {
					// the SDK is already initialized in init()
				} else if (func.equalsIgnoreCase("doLogin")) {
					doLogin(paramJson);
				} else if (func.equalsIgnoreCase("doPay")) {
					doPay(paramJson);
				} else if (func.equalsIgnoreCase("doLogout")) {
					doLogout(paramJson);
				} else if (func.equalsIgnoreCase("showAndroidExitPanel")) {
					showAndroidExitPanel(paramJson);
				} else if (func.equalsIgnoreCase("doOnLoginSucceed")) {
					doOnLoginSucceed(paramJson);
				} else if (func.equalsIgnoreCase("doOnPaySucceed")) {
					doOnPaySucceed(paramJson);
				} else if (func.equalsIgnoreCase("getChannelID")) {
					getChannelID(paramJson);
				} else {
					Log.e(TAG,
							"error jni call: func=" + func);
				}

			}
		};
		// Android dialogs and SDK views must run on the UI thread. This call returns before the
		// handler runs, and mActivity must already be set by init().
		mActivity.runOnUiThread(run);
	}

	private void doInitSDK(String paramJson) {
		cyouAgent.initCyou();
	}

	private void doLogin(String paramJson) {
		cyouAgent.doLogin();
	}

	private void doPay(String paramJson) {
		cyouAgent.doPay(paramJson);
	}

	private void doLogout(String paramJson) {
		cyouAgent.doLogout(paramJson);
	}

	private void doOnLoginSucceed(String paramJson) {
		cyouAgent.doOnLoginSucceed(paramJson);
	}
	
	private void doOnPaySucceed(String paramJson) {
		cyouAgent.doOnPaySucceed(paramJson);
	}

	private void showAndroidExitPanel(String paramJson) {
		Log.d("", "-----showAndroidExitPanel");
		cyouAgent.doExit(paramJson);
	}
	
	/**
	 * Replies through unity3dCallback with the channel id in decimal; a missing key sends "0",
	 * while a missing meta-data bundle throws inside the try, so no reply is sent.
	 */
	private void getChannelID(String paramJson) {
		try {
			ApplicationInfo ai = mActivity.getPackageManager().getApplicationInfo(
					mActivity.getPackageName(), PackageManager.GET_META_DATA);
			int channel_id = ai.metaData.getInt("CYMG_CHANNEL_ID");
			Log.d("----call Unity channelID----", Integer.toString(channel_id));
			unity3dCallback("getChannelID", Integer.toString(channel_id));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoginResult(CyouLoginResult loginResult, String resultJson) {
		// resultJson is the nested JSON built by CyouAgent.onLogin.
		if (loginResult == CyouLoginResult.Cyou_LOGIN_OK) {
			Log.d("----call Unity onLogin -1----", resultJson);
			unity3dCallback("onLogin", resultJson);
		}
	}

	@Override
	public void onPayResult(CyouPayResult payResult, String resultJson) {
		// CyouAgent sends only Cyou_PAY_OK or Cyou_PAY_FAILED, so a failed payment gets no onPay
		// callback.
		if (payResult == CyouPayResult.Cyou_PAY_OK || payResult == CyouPayResult.Cyou_PAY_CANCEL) {
			Log.d("----call Unity onPay ----", resultJson);
			unity3dCallback("onPay", resultJson);
		}
	}

	@Override
	public void onOrderResult(CyouOrderResult orderResult, String resultJson) {
		if (orderResult == CyouOrderResult.Cyou_ORDER_OK) {
			Log.d("----call Unity onOrder----", resultJson);
			unity3dCallback("onOrder", resultJson);
		}
	}

	@Override
	public void onLogoutResult(CyouLogoutResult logoutResult, String resultJson) {
		// Logouts and account switches both arrive here as Cyou_LOGOUT_OK with an empty string.
		if (logoutResult == CyouLogoutResult.Cyou_LOGOUT_OK) {
			Log.d(TAG, "----call Unity onLogout");
			unity3dCallback("onLogout", resultJson);
		}
	}

	@Override
	public void onInitResult(CyouInitResult initResult, String resultJson) {
		// Fires once the SDK's init callback arrives, whatever status the SDK gave.
		if (initResult == CyouInitResult.SDK_INIT_OK) {
			Log.d(TAG, "----call Unity initSDKOver");
			unity3dCallback("initSDKOver", resultJson);
		}
	}

	@Override
	public void onGetGoodList(CyouGetGoodlist goodListResult, String goodListJson) {
		
	}
}
