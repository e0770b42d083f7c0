/*
 * Stand-in for the WX channel platform's logger (the platform is not rebuilt here).
 */
package com.wx.platform.utils;

import android.util.Log;

public class WXLog {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
