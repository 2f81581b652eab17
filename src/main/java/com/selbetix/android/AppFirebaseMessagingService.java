/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications and passes refreshed
 * registration tokens on to the rest of the app. onMessageReceived reads the title and body of the
 * message's notification part. On Android 8.0 and later it first makes sure the notification
 * channel exists. It then posts a notification that opens MainActivity when tapped. onNewToken
 * sends each new token out as a broadcast limited to this app's package.
 */
package com.selbetix.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;
import java.util.Random;

public class AppFirebaseMessagingService extends FirebaseMessagingService {
  @Override
  public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);

    // Every exception is caught and only logged, so such a message shows no notification. One case
    // is a message without a notification part, where getNotification() returns null and the
    // getTitle() call fails.
    try{
      String title = remoteMessage.getNotification().getTitle();
      String body = remoteMessage.getNotification().getBody();

      Intent launchIntent = new Intent(this, MainActivity.class);
      launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The builder below repeats this literal id, so the two must change together; otherwise
        // notifications would go to a channel that was never created.
        final String CHANNEL_ID = "paw_channel_01";
        final String CHANNEL_DESCRIPTION = "push notification channel";
        String name = "paw partner notification channel";
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                name,
                NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(CHANNEL_DESCRIPTION);
        notificationManager.createNotificationChannel(channel);
      }

      NotificationCompat.Builder builder =
        new NotificationCompat.Builder(this, "paw_channel_01")
                .setSmallIcon(R.drawable.ic_stat_name);
      builder.setContentTitle(title);
      builder.setContentText(body);
      builder.setAutoCancel(true);
      builder.setContentIntent(PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_ONE_SHOT));

      NotificationManager notMgr = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
      // A new random id for each message makes every push a separate notification instead of one
      // that replaces the previous one.
      notMgr.notify(new Random().nextInt(), builder.build());
    }catch (Exception ex){
      Log.d("PAW", Objects.toString(ex.getLocalizedMessage(), "exception was null"));
    }

  }


  @Override
  public void onNewToken(@NonNull String s) {
    Intent intent = new Intent("pushTokenRefreshReceiver");
    // setPackage limits delivery of the broadcast to receivers inside this app.
    intent.setPackage(getPackageName());
    intent.putExtra("token", s);
    sendBroadcast(intent);
  }
}
