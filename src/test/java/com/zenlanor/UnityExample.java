/*
 * Plays one Unity session against PaymentCyou and the recording stubs, then prints every message
 * Unity would receive and the push notification that was posted. It asserts nothing. Calls run in
 * session order: init, login, role report, purchase, purchase result, logout and exit, then a
 * push. Unlike PaymentCyouTest, it does not reset the stubs first.
 */
package com.zenlanor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.wx.platform.WXCommPlatform;
import com.zenlanor.txws.sdk_cyou.PaymentCyou;
import com.zenlanor.util.NotificatyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Does Unity's part for one session: the host activity, init, the calls Unity makes through
 * onFuncCall, and a local push. Prints what Unity receives and the notification posted.
 * Run it with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void session() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Set before any payment or push call, as the other tests also do.
		UnityPlayer.currentActivity = activity;
		PaymentCyou payment = new PaymentCyou();
		payment.init(activity);
		// With a user set, the platform stub answers doLogin with status 7, so onLogin reaches
		// Unity.
		WXCommPlatform.getInstance().setUser("player1", "game1", "yxq", "s-123");

		String role = "\"UID\":\"u1\",\"GROUPID\":\"g1\",\"ROLEID\":\"r1\",\"ROLENAME\":\"hero\",\"ROLELV\":\"12\"";
		payment.onFuncCall("getChannelID", "");
		payment.onFuncCall("doLogin", "");
		payment.onFuncCall("doOnLoginSucceed", "{" + role + ",\"GOLD\":\"300\"}");
		// The pay status stays at the stub's unpaid 13, so no onPay reaches Unity. GOODSPRICE 6 is
		// charged as 600, because the tests show the amount is the price times 100.
		payment.onFuncCall("doPay", "{\"ORDERID\":\"o1\"," + role + ",\"GOODSID\":\"p6\",\"GOODSNUM\":\"60\","
				+ "\"GOODSPRICE\":\"6\",\"GOODSNAME\":\"gems\",\"GOODSADD\":\"0\",\"URL\":\"http://game.example/pay\"}");
		payment.onFuncCall("doOnPaySucceed", "{\"ODERID\":\"o1\",\"INCOMEGOLD\":\"60\",\"FREEGOLD\":\"0\",\"GOLD\":\"360\"}");
		payment.onFuncCall("doLogout", "");
		payment.onFuncCall("showAndroidExitPanel", "");
		// Clicks OK on the exit dialog. Idling the main looper lets the click's work run, after
		// which the activity is finishing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Each entry is the game object, the method and the payload, in the order they were sent.
		for (String[] m : UnityPlayer.messages) {
			System.out.println("Unity " + m[0] + "." + m[1] + "(" + m[2] + ")");
		}
		System.out.println("activity finishing: " + activity.isFinishing());

		NotificatyManager push = new NotificatyManager();
		push.RegisterPushOnce("daily", "Come back for your reward", 100);
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = null;
		// Polls 200 times, 10 ms apart, for about two seconds, waiting for the delayed
		// notification tagged daily with id 0; n stays null if none comes.
		for (int i = 0; i < 200 && n == null; i++) {
			Thread.sleep(10);
			n = shadowOf(nm).getNotification("daily", 0);
		}
		System.out.println("notification daily: " + shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
	}
}
