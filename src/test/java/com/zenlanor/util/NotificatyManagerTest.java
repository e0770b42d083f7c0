/*
 * Checks NotificatyManager's delayed and repeating local notifications against Robolectric's
 * notification service, where each is keyed by its tag with id 0. Posting comes after a delay, so
 * checks poll with await instead of reading at once. stopRepeat runs after every test so a repeat
 * cannot carry over.
 */
package com.zenlanor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lordeno.baidu.R;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificatyManagerTest {
	private Activity activity;
	private ShadowNotificationManager posted;
	private NotificatyManager manager;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		// The shadow keeps posted notifications for getNotification and size.
		posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
		manager = new NotificatyManager();
	}

	@After
	public void stopRepeat() {
		// Stops any repeat still running so it cannot post into a later test.
		manager.UnRegisterAllPush();
	}

	/** Waits up to two seconds for the notification tagged key. */
	private Notification await(String key) throws InterruptedException {
		// Makes up to 200 tries 10 ms apart, about two seconds, and returns null if nothing came.
		for (int i = 0; i < 200 && posted.getNotification(key, 0) == null; i++) {
			Thread.sleep(10);
		}
		return posted.getNotification(key, 0);
	}

	@Test
	public void pushOncePostsAfterDelay() throws Exception {
		manager.RegisterPushOnce("daily", "come back", 100);
		// Nothing is posted at once; the notification appears only after the delay.
		assertNull(posted.getNotification("daily", 0));
		Notification n = await("daily");
		assertEquals(R.drawable.ic_launcher, n.icon);
		assertEquals(activity.getString(R.string.app_name), shadowOf(n).getContentTitle().toString());
		assertEquals("come back", shadowOf(n).getContentText().toString());
		// Tapping the notification opens the class of the host activity.
		assertEquals(activity.getClass().getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void newRepeatReplacesPreviousRepeat() throws Exception {
		manager.RegisterPushRepeat("first", "a", 10, 20);
		assertEquals(R.drawable.ic_launcher, await("first").icon);
		manager.RegisterPushRepeat("second", "b", 10, 20);
		assertNotNull(await("second"));
		manager.UnRegisterPush("first");
		Thread.sleep(100);
		// The second repeat replaced the first one's schedule, so once first is cancelled it is
		// not posted again.
		assertNull(posted.getNotification("first", 0));
		manager.UnRegisterPush("second");
		// UnRegisterPush clears only the posted notification; the repeat of second stays active
		// and posts it again.
		assertNotNull(await("second"));
	}

	@Test
	public void unRegisterPushCancelsThatKey() throws Exception {
		manager.RegisterPushOnce("a", "x", 10);
		manager.RegisterPushOnce("b", "y", 10);
		await("a");
		await("b");
		manager.UnRegisterPush("a");
		assertNull(posted.getNotification("a", 0));
		assertNotNull(posted.getNotification("b", 0));
	}

	@Test
	public void unRegisterAllCancelsAllAndStopsRepeat() throws Exception {
		manager.RegisterPushOnce("once", "x", 10);
		manager.RegisterPushRepeat("repeat", "y", 10, 200);
		await("once");
		await("repeat");
		manager.UnRegisterAllPush();
		// Waits past the 200 period, so a repeat still running would have posted again, then
		// expects none.
		Thread.sleep(300);
		assertEquals(0, posted.size());
	}
}
