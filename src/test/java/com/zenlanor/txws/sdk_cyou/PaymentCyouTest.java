/*
 * Drives PaymentCyou with the function names Unity passes to onFuncCall. Through the recording
 * stubs, it checks what reaches Unity, the Play800 reporter and the WX platform. setUp resets both
 * singletons and the static message list and then inits a fresh PaymentCyou, so every test starts
 * with the single message that init sends. The platform stub answers each request at once, so
 * results can be checked straight after the call. The exit dialog also needs the main looper idled
 * after a click.
 */
package com.zenlanor.txws.sdk_cyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;

import com.lordeno.baidu.R;
import com.play800.CommonData.LoginInfo;
import com.play800.CommonData.PayInfo;
import com.play800.CommonData.Play800Data;
import com.unity3d.player.UnityPlayer;
import com.wx.platform.WXCommPlatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentCyouTest {
	private static final String LOGIN = "{\"UID\":\"u1\",\"GROUPID\":\"g1\",\"ROLEID\":\"r1\","
			+ "\"ROLENAME\":\"hero\",\"ROLELV\":\"12\",\"GOLD\":\"300\"}";
	private static final String PAY = "{\"ORDERID\":\"o1\",\"UID\":\"u1\",\"GROUPID\":\"g1\","
			+ "\"ROLEID\":\"r1\",\"ROLENAME\":\"hero\",\"ROLELV\":\"12\",\"GOODSID\":\"p6\","
			+ "\"GOODSNUM\":\"60\",\"GOODSPRICE\":\"30\",\"GOODSNAME\":\"gems\",\"GOODSADD\":\"5\","
			+ "\"URL\":\"http://game.example/pay\"}";

	private Activity activity;
	private PaymentCyou payment;
	private WXCommPlatform platform;
	private Play800Data play800;

	@Before
	public void setUp() {
		// Reset before getInstance, or the fields would hold the old instances with the last
		// test's user, pay status and lists. messages is a static list, so it is cleared by hand.
		WXCommPlatform.reset();
		Play800Data.reset();
		UnityPlayer.messages.clear();
		platform = WXCommPlatform.getInstance();
		play800 = Play800Data.getInstance();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		payment = new PaymentCyou();
		payment.init(activity);
	}

	/** The messages Unity received for one method. */
	private List<String> sent(String method) {
		List<String> found = new ArrayList<String>();
		for (String[] m : UnityPlayer.messages) {
			// Matches on the method only, so messages to any game object count.
			if (m[1].equals(method)) {
				found.add(m[2]);
			}
		}
		return found;
	}

	private AlertDialog exitPanel() {
		payment.onFuncCall("showAndroidExitPanel", "");
		// Returns the latest dialog that ShadowAlertDialog saw, so the call above must have built
		// it.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Runs the work the click posted to the main looper before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initReportsToUnityAndActivatesPlay800() {
		// init alone sends one message, to the Payment game object.
		assertEquals(1, UnityPlayer.messages.size());
		assertEquals("Payment", UnityPlayer.messages.get(0)[0]);
		assertEquals("[unkown_unkown]", sent("initSDKOver").toString());
		assertEquals("1001", play800.activated.getAid());
		assertEquals("datakey", play800.activated.getDataKey());
		assertEquals("datasite", play800.activated.getDataSite());
	}

	@Test
	public void loginWithStatus7ReachesUnityAndCreatesToolbar() throws Exception {
		// With a user set, showLoginView answers status 7 with these four strings, which come back
		// as extra, gameId, platformId and sessionId.
		platform.setUser("acc", "game", "pf", "session");
		payment.onFuncCall("doLogin", "");
		JSONObject result = new JSONObject(sent("onLogin").get(0));
		// 101 is read from the manifest meta-data, as channelIdComesFromManifestOrIsZero shows.
		assertEquals("101", result.getString("channel_id"));
		// data is a JSON object carried as a string inside the result, so it is parsed a second
		// time.
		JSONObject data = new JSONObject(result.getString("data"));
		assertEquals(7, data.getInt("status"));
		assertEquals("login ok", data.getString("msg"));
		assertEquals("acc", data.getString("extra"));
		assertEquals("game", data.getString("gameId"));
		assertEquals("pf", data.getString("platformId"));
		assertEquals("session", data.getString("sessionId"));
		// One toolbar is created for the successful login.
		assertEquals(1, platform.toolBars);
	}

	@Test
	public void loginWithOtherStatusIsOnlyLogged() {
		// No user is set, so the stub answers status 8, and neither Unity nor the toolbar count
		// sees it.
		payment.onFuncCall("doLogin", "");
		assertTrue(sent("onLogin").isEmpty());
		assertEquals(0, platform.toolBars);
	}

	@Test
	public void loginSucceedReachesPlay800AndPlatform() {
		// UID, GROUPID, ROLEID, ROLENAME, ROLELV and GOLD go to uid, sid, roleid, rolename, level
		// and gold. GROUPID also fills both zone keys of the platform bundle, spelled zoneld and
		// zoneName.
		payment.onFuncCall("doOnLoginSucceed", LOGIN);
		LoginInfo login = play800.logins.get(0);
		assertEquals("u1", login.getUid());
		assertEquals("g1", login.getSid());
		assertEquals("r1", login.getRoleid());
		assertEquals("hero", login.getRolename());
		assertEquals("12", login.getLevel());
		assertEquals("300", login.getGold());
		Bundle info = platform.userInfo;
		assertEquals("r1", info.getString("roleid"));
		assertEquals("hero", info.getString("roleName"));
		assertEquals("12", info.getString("roleLevel"));
		assertEquals("g1", info.getString("zoneld"));
		assertEquals("g1", info.getString("zoneName"));
	}

	@Test
	public void loginSucceedWithMissingKeyStopsBoth() {
		// With GOLD renamed, one key is missing and neither Play800 nor the platform gets
		// anything, so all keys are read before either call.
		payment.onFuncCall("doOnLoginSucceed", LOGIN.replace("\"GOLD\"", "\"COINS\""));
		assertTrue(play800.logins.isEmpty());
		assertNull(platform.userInfo);
	}

	@Test
	public void paidPayReachesPlay800PlatformAndUnity() throws Exception {
		// 12 makes the stub's charge page report paid; unpaidPayIsNotSentToUnity shows that the
		// default 13 does not reach Unity.
		platform.setPayStatus(12);
		payment.onFuncCall("doPay", PAY);
		PayInfo pay = play800.pays.get(0);
		assertEquals("o1", pay.getOrder_id());
		assertEquals("p6", pay.getIncome_pid());
		assertEquals("60", pay.getIncome_gold());
		assertEquals("30", pay.getIncome_money());
		assertEquals("5", pay.getFree_gold());
		assertEquals("o1", platform.payInfo.getOrderId());
		assertEquals("r1", platform.payInfo.getRoleId());
		// The amount is the price in hundredths: GOODSPRICE 30 gives 3000.
		assertEquals(3000, platform.payAmount);
		JSONObject result = new JSONObject(sent("onPay").get(0));
		assertEquals(12, result.getInt("status"));
		assertEquals("o1", result.getString("orderId"));
		// serverId is the GROUPID g1.
		assertEquals("g1", result.getString("serverId"));
	}

	@Test
	public void repeatPayWithinTwoSecondsSkipsChargePage() {
		platform.setPayStatus(12);
		payment.onFuncCall("doPay", PAY);
		// The second pay comes within two seconds. Play800 still records both, but the charge page
		// stays at o1 and Unity hears only once.
		payment.onFuncCall("doPay", PAY.replace("o1", "o2"));
		assertEquals(2, play800.pays.size());
		assertEquals("o1", platform.payInfo.getOrderId());
		assertEquals(1, sent("onPay").size());
	}

	@Test
	public void unpaidPayIsNotSentToUnity() {
		// With the stub's default status 13, the charge page is still shown, but nothing reaches
		// Unity.
		payment.onFuncCall("doPay", PAY);
		assertEquals("o1", platform.payInfo.getOrderId());
		assertTrue(sent("onPay").isEmpty());
	}

	@Test
	public void payWithMissingKeyOrNoNumberPriceStopsAndDecimalPriceIsCharged() {
		// Without URL, not even Play800 gets the pay.
		payment.onFuncCall("doPay", PAY.replace("\"URL\"", "\"LINK\""));
		assertTrue(play800.pays.isEmpty());
		// A price that is not a number never reaches the charge page.
		payment.onFuncCall("doPay", PAY.replace("\"30\"", "\"thirty\""));
		assertNull(platform.payInfo);
		// 6.50 is charged as 650. This third call comes within two seconds and is still charged,
		// so the two calls that stopped did not start the repeat window.
		payment.onFuncCall("doPay", PAY.replace("\"30\"", "\"6.50\""));
		assertEquals(650, platform.payAmount);
	}

	@Test
	public void paySucceedReachesPlay800() {
		// ODERID, INCOMEGOLD, FREEGOLD and GOLD are passed to PayHandle in that order.
		payment.onFuncCall("doOnPaySucceed",
				"{\"ODERID\":\"o1\",\"INCOMEGOLD\":\"60\",\"FREEGOLD\":\"5\",\"GOLD\":\"365\"}");
		assertEquals("[o1, 60, 5, 365]", java.util.Arrays.toString(play800.payHandles.get(0)));
	}

	@Test
	public void logoutAndSwitchAccountReachUnity() {
		// doLogout goes through the platform's logout, whose callback sends onLogout; a switch of
		// account sends one more.
		payment.onFuncCall("doLogout", "");
		assertEquals(1, sent("onLogout").size());
		platform.listener.OnSwitchingaccountListener(1, "switched");
		assertEquals(2, sent("onLogout").size());
	}

	@Test
	public void exitPanelOkExitsPlatformAndFinishes() {
		AlertDialog dialog = exitPanel();
		assertEquals(activity.getString(R.string.exit_game),
				shadowOf(dialog).getMessage().toString());
		// OK tells the platform to exit once and finishes the activity.
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, platform.exits);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitPanelCancelAndExitStatusesLeaveOnlyStatus25Finishing() {
		// Cancel neither exits the platform nor finishes the activity.
		click(exitPanel(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, platform.exits);
		assertFalse(activity.isFinishing());
		// An exit callback with 24 leaves the activity running, while 25 finishes it.
		platform.listener.OnExitListener(24, "");
		assertFalse(activity.isFinishing());
		platform.listener.OnExitListener(25, "");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void channelIdComesFromManifestOrIsZero() {
		payment.onFuncCall("getChannelID", "");
		// Removing the key from the shadow package info makes the next lookup miss it, so the
		// second call reports 0.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.remove("CYMG_CHANNEL_ID");
		payment.onFuncCall("getChannelID", "");
		assertEquals("[101, 0]", sent("getChannelID").toString());
	}

	@Test
	public void initSdkCallAndUnknownNameDoNothingMore() {
		// Neither call adds a message to the one from init.
		payment.onFuncCall("doInitSDK", "");
		payment.onFuncCall("noSuchCall", "");
		assertEquals(1, UnityPlayer.messages.size());
	}
}
