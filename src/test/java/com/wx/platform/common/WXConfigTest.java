/*
 * Checks two static helpers of WXConfig: the channel id chosen from WXBaseInfo.gPlatformId, and
 * the signed query string built for the server's getuser address. Robolectric supplies the
 * activity that getParameter is given.
 */
package com.wx.platform.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.wx.platform.model.WXBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WXConfigTest {
	@Test
	public void channelIdFromPlatformIdIsCaseSensitive() {
		// gPlatformId is one static that this test sets in turn; the match is exact, so only
		// Lenovo with a capital L gives 134, and the test leaves it null.
		WXBaseInfo.gPlatformId = "yxq";
		assertEquals("157", WXConfig.getChannelID());
		WXBaseInfo.gPlatformId = "Lenovo";
		assertEquals("134", WXConfig.getChannelID());
		WXBaseInfo.gPlatformId = "lenovo";
		assertNull(WXConfig.getChannelID());
		WXBaseInfo.gPlatformId = null;
		assertNull(WXConfig.getChannelID());
	}

	@Test
	public void parameterIsSignedWithOneTimestamp() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The seconds taken before and after the call bound the time in the parameter; for
		// example, before 1000 and after 1001 accept a time of 1000 or 1001.
		long before = System.currentTimeMillis() / 1000;
		String parameter = WXConfig.getParameter(activity);
		Matcher m = Pattern.compile("site=site&sign=([0-9a-f]{32})&time=(\\d+)").matcher(parameter);
		assertEquals(parameter, true, m.matches());
		long time = Long.parseLong(m.group(2));
		assertEquals(true, time >= before && time <= System.currentTimeMillis() / 1000);
		// The sign is the lowercase hex MD5 of site, time and key joined, for example of
		// site1000key for time 1000; signum 1 reads the digest as positive, and %032x keeps
		// leading zeros.
		byte[] md5 = MessageDigest.getInstance("MD5").digest(("site" + time + "key").getBytes("UTF-8"));
		assertEquals(String.format("%032x", new BigInteger(1, md5)), m.group(1));
		// The constant plus the parameter must give the path ending at 1_2 and a query equal to
		// the parameter, so the constant ends with that path and a question mark.
		URL getUser = new URL(WXConfig.DEMO_APP_SERVER_URL_YOUYICHUNQIU_GETUSER + parameter);
		assertEquals("/sdk/getuser/177/1_2", getUser.getPath());
		assertEquals(parameter, getUser.getQuery());
	}
}
