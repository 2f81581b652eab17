// Stand-in for Firebase Cloud Messaging's service (see FirebaseMessaging): the push service calls
// onMessageReceived for each message and onNewToken when the token changes.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class FirebaseMessagingService extends Service {
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
  }

  public void onNewToken(@NonNull String token) {
  }
}
