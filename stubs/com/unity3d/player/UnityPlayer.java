/*
 * Stand-in for the Unity engine's player (Unity is not rebuilt here): the activity that Unity
 * hosts the game in, and the messages sent to Unity's game objects, kept for reading.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	public static Activity currentActivity;

	/** Each message sent to Unity, in order, as {gameObject, method, message}. */
	public static final List<String[]> messages = new ArrayList<String[]>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Unity runs the object's method; this stub only records it.
		messages.add(new String[] { gameObject, method, message });
	}
}
