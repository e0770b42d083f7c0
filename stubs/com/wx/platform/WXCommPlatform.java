/*
 * Stand-in for the WX channel platform (sign-in and billing are not rebuilt here). It keeps the
 * listener from initialize and answers each request through it at once. Login succeeds (status 7)
 * only for an account set with setUser; a charge stays unpaid unless a test sets the status 12
 * with setPayStatus.
 */
package com.wx.platform;

import android.app.Activity;
import android.os.Bundle;

import com.wx.platform.model.DGCSetting;
import com.wx.platform.model.WXPayInfo;

public class WXCommPlatform {
	public static final int INIT_OK = 1;
	public static final int LOGIN_OK = 7;
	public static final int LOGIN_FAILED = 8;
	public static final int LOGOUT_OK = 9;
	public static final int PAY_OK = 12;
	public static final int PAY_UNPAID = 13;
	public static final int SUBMIT_OK = 20;

	private static WXCommPlatform instance;

	public WXCallBackListener listener;
	public String[] user;
	public int payStatus = PAY_UNPAID;
	public WXPayInfo payInfo;
	public int payAmount;
	public Bundle userInfo;
	public int toolBars;
	public int exits;

	public static synchronized WXCommPlatform getInstance() {
		if (instance == null) {
			instance = new WXCommPlatform();
		}
		return instance;
	}

	/** Forgets all state, as a new process would. */
	public static synchronized void reset() {
		instance = null;
	}

	/** The account of the user who signs in at the next login view. */
	public void setUser(String account, String gameId, String platformId, String sessionId) {
		user = new String[] { account, gameId, platformId, sessionId };
	}

	public void setPayStatus(int status) {
		payStatus = status;
	}

	public void initialize(Activity activity, DGCSetting setting, WXCallBackListener listener) {
		this.listener = listener;
		listener.OnInitializeListener(INIT_OK, "initialized");
	}

	public void showLoginView(Activity activity, Bundle extra) {
		if (user == null) {
			listener.OnLoginListener(LOGIN_FAILED, "no account", null, null, null, null);
		} else {
			listener.OnLoginListener(LOGIN_OK, "login ok", user[0], user[1], user[2], user[3]);
		}
	}

	public void onCreateToolBar(Activity activity, int position) {
		toolBars++;
	}

	public void onLogout(Activity activity) {
		user = null;
		listener.OnLogoutListener(LOGOUT_OK, "logout ok");
	}

	public void onSubmitUserInfo(Activity activity, Bundle info) {
		userInfo = info;
		listener.OnSubmitUserInfoListener(SUBMIT_OK, "submitted");
	}

	public void onExit(Activity activity) {
		exits++;
	}

	public void showChargePage(Activity activity, WXPayInfo info, int amount) {
		payInfo = info;
		payAmount = amount;
		listener.OnPayProcessListener(payStatus, payStatus == PAY_OK ? "paid" : "unpaid",
				info.getOrderId(), info.getServerId(), info.getExtraInfo(), "");
	}
}
