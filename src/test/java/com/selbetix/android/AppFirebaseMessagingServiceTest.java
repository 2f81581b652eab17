/*
 * Checks under Robolectric that the messaging service turns a push message carrying a notification
 * part into exactly one posted notification. That notification has the message's title and text,
 * the small icon, a channel that exists, and a tap intent that opens MainActivity. A message
 * without that part must post nothing. Both fields are rebuilt for each test because JUnit makes a
 * new instance per test method, so the count of posted notifications starts at zero.
 */
package com.selbetix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppFirebaseMessagingServiceTest {
  /**
   * setupService creates the service and runs its onCreate, as the system would.
   */
  private final AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);
  private final NotificationManager notifications = service.getSystemService(NotificationManager.class);

  @Test
  public void pushMessageShowsANotificationThatOpensTheApp() {
    service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("New booking", "Rex, Friday")));
    List<Notification> shown = shadowOf(notifications).getAllNotifications();
    assertEquals(1, shown.size());
    Notification notification = shown.get(0);
    assertEquals("New booking", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Rex, Friday", notification.extras.getString(Notification.EXTRA_TEXT));
    assertEquals(R.drawable.ic_stat_name, notification.getSmallIcon().getResId());
    assertEquals("paw_channel_01", notification.getChannelId());
    // The channel must also be registered with the manager, not only named on the notification.
    assertNotNull(notifications.getNotificationChannel("paw_channel_01"));
    // The shadow of the content PendingIntent returns the Intent it wraps, whose component must be
    // MainActivity.
    assertEquals(MainActivity.class.getName(),
        shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void pushMessageWithoutNotificationShowsNothing() {
    service.onMessageReceived(new RemoteMessage(null));
    assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
  }
}
