package com.selbetix.android.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.selbetix.android.R;
import com.selbetix.android.repository.Net;
import com.selbetix.android.view.IAppBackendTasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds what the main screen and its page share, and runs the calls to the app host's backend.
 */
public class MainViewModal {
  /**
   * Statics shared by all instances; JSInterfacePrimaryWebView reads deviceType and firebaseUserId
   * directly.
   */
  public static String webViewProtocol = "https://";
  public static String deviceType = "phone";
  public static String firebaseUserId;

  // domains that open inside the web view, from the app profile's settings
  public volatile List<String> whiteListDomains = new ArrayList<>();

  private String host, appProfileId, firebaseProjectId, pushToken;
  private boolean notificationsEnabled;

  public MainViewModal(Context context) {
  }

  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  /** host[:port] of the host URL. */
  public String getUriHost() {
    Uri uri = Uri.parse(host);
    return uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
  }

  public String getAppProfileId() {
    return appProfileId;
  }

  public void setAppProfileId(String appProfileId) {
    this.appProfileId = appProfileId;
  }

  public String getFirebaseProjectId() {
    return firebaseProjectId;
  }

  public void setFirebaseProjectId(String firebaseProjectId) {
    this.firebaseProjectId = firebaseProjectId;
  }

  public String getPushToken() {
    return pushToken;
  }

  public void setPushToken(String pushToken) {
    this.pushToken = pushToken;
  }

  public boolean getNotificationsEnabled() {
    return notificationsEnabled;
  }

  public void setNotificationsEnabled(boolean notificationsEnabled) {
    this.notificationsEnabled = notificationsEnabled;
  }

  public void setKey(Context context, String key, String value) {
    preferences(context).edit().putString(key, value).apply();
  }

  public String getKey(Context context, String key) {
    return preferences(context).getString(key, null);
  }

  private static SharedPreferences preferences(Context context) {
    return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
  }

  /** The URL of path on the host's backend. */
  private String backendUrl(String path) {
    return Uri.parse(host).getScheme() + "://" + getUriHost() + path;
  }

  /**
   * Fetches the app profile's settings from the host on a background thread, then tells the
   * listener, there too.
   */
  public void initAppBackendTasks(IAppBackendTasks listener) {
    // Built on the calling thread, so a later setHost or setAppProfileId does not change this
    // request; a space in the id becomes %20.
    final String url = backendUrl("/pz/app_profile_settings?app_profile_id=" + Uri.encode(appProfileId));
    new Thread(() -> {
      try {
        // A missing or non-array "whiteListDomains" throws like a network failure, and
        // whiteListDomains then keeps its previous list.
        JSONArray domains = new JSONObject(Net.get(url)).getJSONArray("whiteListDomains");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < domains.length(); i++) {
          list.add(domains.getString(i));
        }
        whiteListDomains = list;
      } catch (Exception e) {
        Log.e("PAW", "app backend tasks failed", e);
        // Error and completion are told on the background thread, and completion only when no
        // exception was thrown.
        listener.initAppBackendTasksError(R.string.url_failed_loading);
        return;
      }
      listener.initAppBackendTasksCompleted();
    }).start();
  }

  /** Sends an error report to the host on a background thread; a failure is only logged. */
  public void sendLogMessage(Activity activity, String level, LinkedHashMap<String, String> data) {
    // Host and appProfileId are read when the thread runs, not at the call.
    new Thread(() -> {
      try {
        JSONObject message = new JSONObject();
        message.put("level", level);
        message.put("app_profile_id", appProfileId);
        // data is read on the background thread, so the caller must not change the map after this
        // call.
        message.put("data", new JSONObject(data));
        Net.post(backendUrl("/pz/log"), message.toString());
      } catch (Exception e) {
        Log.e("PAW", "sendLogMessage failed", e);
      }
    }).start();
  }
}
