/*
 * Stand-in for the WX channel platform's helper (the platform is not rebuilt here): the setting
 * that the platform is initialized with.
 */
package com.wx.platform.utils;

import android.app.Activity;

import com.wx.platform.model.DGCSetting;

public class WXHelper {
	public static DGCSetting getInitParam(Activity activity) {
		return new DGCSetting();
	}
}
