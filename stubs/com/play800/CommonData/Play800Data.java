/*
 * Stand-in for the Play800 reporting SDK (the SDK and its server are not rebuilt here): it keeps
 * what each call was handed, in order.
 */
package com.play800.CommonData;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Play800Data {
	private static Play800Data instance;

	public InitDataInfo activated;
	public final List<LoginInfo> logins = new ArrayList<LoginInfo>();
	public final List<PayInfo> pays = new ArrayList<PayInfo>();
	/** Each PayHandle call as {orderId, incomeGold, freeGold, gold}. */
	public final List<String[]> payHandles = new ArrayList<String[]>();

	public static synchronized Play800Data getInstance() {
		if (instance == null) {
			instance = new Play800Data();
		}
		return instance;
	}

	/** Forgets all that it was handed, as a new process would. */
	public static synchronized void reset() {
		instance = null;
	}

	public void ActivateSDK(Activity activity, InitDataInfo info) {
		activated = info;
	}

	public void LoginSDK(LoginInfo info) {
		logins.add(info);
	}

	public void PaySDK(PayInfo info) {
		pays.add(info);
	}

	public void PayHandle(String orderId, String incomeGold, String freeGold, String gold) {
		payHandles.add(new String[] { orderId, incomeGold, freeGold, gold });
	}
}
