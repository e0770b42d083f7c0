/*
 * Stand-in for the WX channel platform's base info (the platform is not rebuilt here): the id
 * of the platform this build runs on, which the platform sets.
 */
package com.wx.platform.model;

public class WXBaseInfo {
	public static String gPlatformId;
}
