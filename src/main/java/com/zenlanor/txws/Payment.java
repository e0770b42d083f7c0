/*
 * Holds the host activity given to init, takes Unity's calls by function name in onFuncCall, and
 * answers Unity through unity3dCallback.
 */
package com.zenlanor.txws;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * Base of the channel payments that Unity drives: init keeps the host activity, onFuncCall
 * receives Unity's calls, and unity3dCallback sends a result back to Unity.
 */
public class Payment {
	private static final String TAG = "Payment";
	/** The Unity game object whose methods receive the results. */
	public static final String UNITY_OBJECT = "Payment";

	/**
	 * Stays null until init is called.
	 */
	protected Activity mActivity;

	public void init(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Only logs func here; paramJson is not read.
	 */
	public void onFuncCall(String func, String paramJson) {
		Log.d(TAG, "----onFuncCall: func=" + func);
	}

	protected void unity3dCallback(String func, String json) {
		// Calls the method named func on the Payment game object, with json as its one string
		// argument.
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, func, json);
	}
}
