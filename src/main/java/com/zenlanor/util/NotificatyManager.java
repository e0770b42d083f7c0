/*
 * Posts local notifications for a Unity-hosted app, each one delayed by a java.util.Timer and
 * opening the current Unity activity when tapped. The constructor captures the application
 * context, NotificationManager and a shared Timer, so it must run while
 * UnityPlayer.currentActivity is set. One-shot pushes use their own timers, while the shared timer
 * carries at most one repeating schedule. Pushes are identified by a string tag with id 0, so the
 * same key replaces or cancels the same notification.
 */
package com.zenlanor.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lordeno.baidu.R;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class NotificatyManager {
	NotificationManager nm = null;
	private Context mContext;
	/**
	 * Holds a reference to this same instance and is set in the constructor.
	 */
	public NotificatyManager notificatyManager;
	/**
	 * The shared timer for repeating pushes. RegisterPushRepeat replaces it, and UnRegisterAllPush
	 * cancels it.
	 */
	Timer timer = null;
	
	public NotificatyManager()
	{
		// The application context is kept instead of the activity, so timer tasks that fire later
		// do not depend on that activity instance.
		Activity mainAct = UnityPlayer.currentActivity;	
		mContext = mainAct.getApplicationContext();
		notificatyManager = this;
		nm = (NotificationManager)mContext.getSystemService(
				Context.NOTIFICATION_SERVICE);
		if( timer == null )
			timer = new Timer();
	}
	
	/**
	 * pushTime is a delay in milliseconds from now. Each call gets its own local Timer, separate
	 * from the field used for repeating pushes, and cancels it once the push is posted.
	 */
	public void RegisterPushOnce( final String pushKey, final String pushText, long pushTime )
	{
		Timer timer = new Timer();
		TimerTask tt = new TimerTask(){
			public void run() {
				try{
					Notification notification = new Notification(R.drawable.ic_launcher, pushText, System.currentTimeMillis());
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					Activity mainAct = UnityPlayer.currentActivity;
					Intent intent = new Intent(mContext, mainAct.getClass());
					// Tapping the notification starts whichever class is the Unity activity at the
					// moment the task fires.
					PendingIntent contentIntent = PendingIntent.getActivity(mContext, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
					notification.setLatestEventInfo(mContext, getApplicationName(), pushText, contentIntent);
					// Posting with the same tag and id 0 replaces an existing notification with
					// that key rather than adding a second one.
					nm.notify(pushKey, 0, notification);
				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
				// Reached whether or not posting failed, because of the catch above, so each
				// one-shot Timer's thread ends after its single run.
				timer.cancel();
			}
		};
		timer.schedule(tt, pushTime);
	}

	/**
	 * Times are in milliseconds: the first post comes after firstPushTime, then one every
	 * repeatPushTime. For example, 1000 and 60000 post at 1 s, 61 s, 121 s and so on.
	 */
	public void RegisterPushRepeat( final String pushKey, final String pushText, long firstPushTime, long repeatPushTime )
	{
		TimerTask tt = new TimerTask(){
			public void run() {
				Notification notification = new Notification(R.drawable.ic_launcher, pushText, System.currentTimeMillis());
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				Activity mainAct = UnityPlayer.currentActivity;
				Intent intent = new Intent(mContext, mainAct.getClass());
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
				notification.setLatestEventInfo(mContext, getApplicationName(), pushText, contentIntent);
				nm.notify(pushKey, 0, notification);
			}
		};
		if( timer == null )
		{
			timer = new Timer();
			timer.schedule(tt, firstPushTime, repeatPushTime);
		}
		else
		{
			// Cancelling drops any earlier repeating schedule, so only the most recent repeat
			// stays active, whatever its key. Notifications already posted remain.
			timer.cancel();
			// a cancelled Timer can't take new tasks
			timer = new Timer();
			timer.schedule(tt, firstPushTime, repeatPushTime);
		}
	}
	
	public void UnRegisterPush(String pushKey)
	{
		// Removes only the posted notification for this key. Pending timer tasks can still post it
		// again.
		nm.cancel(pushKey, 0);
	}
	
	public void UnRegisterAllPush()
	{
		// Clears every notification from this app and stops the shared repeating timer. One-shot
		// pushes run on their own timers and are not stopped.
		nm.cancelAll();
		if( timer != null )
		{
			timer.cancel();
		}
	}
	
    /**
     * Returns the manifest label, for example the app's display name, which is used as the
     * notification title.
     */
    public String getApplicationName() {  
        PackageManager packageManager = null;  
        ApplicationInfo applicationInfo = null;  
        try {  
            packageManager = mContext.getApplicationContext().getPackageManager();  
            applicationInfo = packageManager.getApplicationInfo(  
            		mContext.getPackageName(), 0);  
        } catch (PackageManager.NameNotFoundException e) {  
            applicationInfo = null;  
        }  
        return (String) packageManager.getApplicationLabel(applicationInfo);  
    }  
}
