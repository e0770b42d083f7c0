/*
 * Stand-in for the WX channel platform's callback interface (sign-in and billing are not
 * rebuilt here): the platform answers each request through these methods.
 */
package com.wx.platform;

public interface WXCallBackListener {
	void OnInitializeListener(int status, String msg);

	void OnLoginListener(int status, String msg, String account, String gameId, String platformId,
			String sessionId);

	void OnLogoutListener(int status, String msg);

	void OnPayProcessListener(int status, String msg, String orderId, String serverId,
			String extraInfo, String errorDetail);

	void OnShowDashboardListener(int status, String msg);

	void OnSwitchingaccountListener(int status, String msg);

	void OnSubmitUserInfoListener(int status, String msg);

	void OnOnKeyBackListener(int status, String msg);

	void OnExitListener(int status, String msg);
}
