/*
 * Stand-in for the WX channel platform's init setting (the platform is not rebuilt here).
 */
package com.wx.platform.model;

public class DGCSetting {
}
