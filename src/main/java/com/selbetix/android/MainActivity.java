/*
 * Runs the app's web UI inside a primary WebView and a secondary WebView that slides over it, both
 * given native helpers through a JavaScript interface named "_nb". onCreate registers app-local
 * broadcast receivers, starts Firebase sign-in and push-token lookup, and then calls
 * initBackendTasksAndLoadWebView, which loads the host only after MainViewModal finishes its
 * backend tasks. WebClient and ChromeClient share the activity's flags (secondWebViewIsShowing,
 * doSecondWebViewAutoPrint, clearHistoryOnPageFinished, secondWebViewHadLoadError) and
 * mFilePathCallback with the print, file-chooser and activity-result code. Results go back to the
 * page by evaluating named JavaScript callback functions in the primary view. The class also
 * drives the host-switch panel and rebuilds web views after load errors or a lost renderer.
 */
package com.selbetix.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.splashscreen.SplashScreen;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selbetix.android.repository.Net;
import com.selbetix.android.view.IAppBackendTasks;
import com.selbetix.android.view.IJSBridge;
import com.selbetix.android.view.IJSBridgeSecondWebView;
import com.selbetix.android.view.IPrintAdapterOnFinish;
import com.selbetix.android.view.JSInterfacePrimaryWebView;
import com.selbetix.android.view.JSInterfaceSecondWebView;
import com.selbetix.android.view.PrintAdapterWrapper;
import com.selbetix.android.view.SwitchHostAdapter;
import com.selbetix.android.view.Util;
import com.selbetix.android.viewmodel.MainViewModal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends AppCompatActivity
    implements IJSBridge, IJSBridgeSecondWebView, IPrintAdapterOnFinish {
  /**
   * Primary web view. onRenderProcessGone sets this to null and then to the view in a freshly
   * inflated layout, so code must read the field each time rather than keep its own reference.
   */
  public WebView webView;
  /**
   * Looked up in showSecondWebView and set to null by onRenderProcessGone after its renderer is
   * lost. printSecondWebView and doAutoPrintSecondWebView check it for null before use.
   */
  private WebView secondWebView;
  /**
   * The two showing flags make repeated show or dismiss calls return early.
   * secondWebViewHadLoadError is set by handleError and cleared by the next non-blank
   * onPageFinished of the second view.
   */
  private boolean
      secondWebViewHadLoadError = false,
      secondWebViewIsShowing = false,
      switchHostIsShowing = false;
  /**
   * Set by autoPrintSecondWebView and read in onPageFinished to start printing once the second
   * view's page loads. It is cleared in printAdapterOnFinish, or in doAutoPrintSecondWebView when
   * there is no second view.
   */
  private boolean doSecondWebViewAutoPrint = false;
  private MainViewModal viewModal;
  private BroadcastReceiver
      pushNotificationReceiver,
      pushTokenRefreshReceiver,
      pushNotificationReceiverError,
      addPreferenceKey;
  private JSInterfacePrimaryWebView jSInterfacePrimaryWebView;
  /**
   * The page's pending file-chooser callback. Paths that finish a pick pass it a value (null when
   * nothing was chosen) and then reset it to null.
   */
  private ValueCallback<Uri[]> mFilePathCallback;
  /**
   * Holds "file:" plus the absolute path of the temp file handed to the camera. onActivityResult
   * strips the prefix to check whether the camera wrote anything.
   */
  private String mCameraPhotoPath = null;
  private final int INPUT_FILE_REQUEST_CODE = 1;
  /**
   * Captured once in onCreate before initWebView overrides the agent. getWebViewUserAgent
   * therefore always appends its fields to the stock agent rather than to an agent that was
   * already extended.
   */
  private static String originalWebViewUserAgent = "";
  /**
   * Request codes passed to requestPermissions when the file chooser finds permissions missing.
   */
  private static final int
      EXTERNAL_STORAGE_PERMS = 7111,
      CAMERA_PERMS = 7113;
  /**
   * Only the latest dialog is kept: each showModal call overwrites it, so dismissDialog closes
   * just that one.
   */
  private AlertDialog alertDialog;
  /**
   * Set by loadHost and checked in onPageFinished, so the history is cleared once the newly loaded
   * host page finishes and back navigation cannot return past it.
   */
  private boolean clearHistoryOnPageFinished = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView adds content, so this call has to
    // stay above it.
    getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

    SplashScreen.installSplashScreen(this);

    setContentView(R.layout.activity_main);

    final String appProfileId = getString(R.string.app_profile_id);
    final String firebaseProjectId = getString(R.string.firebase_project_id);

    viewModal = new MainViewModal(this);

    // Starting page is the splash path on the default host, prefixed with the current static
    // webViewProtocol. loadHost later reads it back through viewModal.getHost().
    viewModal.setHost(MainViewModal.webViewProtocol + "app-host.example/pz/splash");
    viewModal.setAppProfileId(appProfileId);
    viewModal.setFirebaseProjectId(firebaseProjectId);

    // Persists a key/value pair sent by broadcast. An intent missing either extra is ignored.
    addPreferenceKey = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        String k, v;
        k = intent.getStringExtra("key");
        v = intent.getStringExtra("value");

        if (k != null && v != null) {
          viewModal.setKey(MainActivity.this, k, v);
        }
      }
    };

    pushNotificationReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
      }
    };

    // Hands the refreshed token to the view model as received, including null when the extra is
    // absent.
    pushTokenRefreshReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        String token = intent.getStringExtra("token");
        viewModal.setPushToken(token);
      }
    };

    // Logs an error only when the intent carries an "error" extra: Util.getErrorData builds the
    // fields and the message is sent at level "MAJ".
    pushNotificationReceiverError = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("error");
        if (data != null) {
          LinkedHashMap<String, String> errorData = Util.getErrorData(data);
          viewModal.sendLogMessage(MainActivity.this, "MAJ", errorData);
        }
      }
    };

    // With RECEIVER_NOT_EXPORTED, only broadcasts from this app reach these four actions.
    // onDestroy unregisters all of them.
    ContextCompat.registerReceiver(this, pushNotificationReceiver, new IntentFilter("pushNotificationReceiver"), ContextCompat.RECEIVER_NOT_EXPORTED);
    ContextCompat.registerReceiver(this, pushTokenRefreshReceiver, new IntentFilter("pushTokenRefreshReceiver"), ContextCompat.RECEIVER_NOT_EXPORTED);
    ContextCompat.registerReceiver(this, pushNotificationReceiverError, new IntentFilter("pushNotificationReceiverError"), ContextCompat.RECEIVER_NOT_EXPORTED);
    ContextCompat.registerReceiver(this, addPreferenceKey, new IntentFilter("addPreferenceKey"), ContextCompat.RECEIVER_NOT_EXPORTED);

    // Remote web-contents debugging is on only for builds whose application info carries
    // FLAG_DEBUGGABLE.
    WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

    // deviceType is static and also feeds the request headers in loadHost and the user agent. It
    // locks tablets to landscape and phones to portrait.
    MainViewModal.deviceType = getResources().getBoolean(R.bool.isTablet) ? "tablet" : "phone";

    if (MainViewModal.deviceType.equals("tablet")) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    CookieManager.getInstance().setAcceptCookie(true);

    // Signs in anonymously when no user is cached. firebaseUserId is set only when sign-in
    // succeeds, so it stays unset while sign-in runs or after it fails. Any exception thrown here
    // is logged through the view model rather than ending onCreate.
    try {
      FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
      FirebaseUser user = firebaseAuth.getCurrentUser();

      if (user == null) {
        firebaseAuth
            .signInAnonymously()
            .addOnCompleteListener(this, task -> {
              if (task.isSuccessful()) {
                MainViewModal.firebaseUserId = firebaseAuth.getCurrentUser().getUid();
              }
            });
      } else {
        MainViewModal.firebaseUserId = user.getUid();
      }
    } catch (Exception e) {
      String errorMessage = "FirebaseAuth threw exception: " + e.getMessage();
      viewModal.sendLogMessage(this, "MAJ", Util.getErrorData(errorMessage));
    }

    // Runs asynchronously. On success it calls setPushToken, which pushTokenRefreshReceiver also
    // calls; on failure it only logs a warning.
    FirebaseMessaging.getInstance().getToken()
        .addOnCompleteListener(task -> {
          if (!task.isSuccessful()) {
            Log.w("PAW", "Fetching FCM registration token failed", task.getException());
            return;
          }

          // Firebase Cloud messaging registration token
          String token = task.getResult();

          viewModal.setPushToken(token);
        });

    // Notification permission state is read once at creation and is not refreshed on resume.
    boolean notificationsEnabled = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
    viewModal.setNotificationsEnabled(notificationsEnabled);

    webView = findViewById(R.id.web_view);
    // Read before initWebView replaces the agent, so the stored value is the WebView default.
    originalWebViewUserAgent = webView.getSettings().getUserAgentString();
    // Built here so getJavaScriptInterface has a value before the backend tasks finish.
    // initWebView attaches it once those tasks complete.
    jSInterfacePrimaryWebView = new JSInterfacePrimaryWebView(webView, this, viewModal);

    initBackendTasksAndLoadWebView(true);
  }

  /**
   * Runs MainViewModal's backend tasks and loads the host only when they complete. On error it
   * shows a modal whose OK button calls this method again with the same flag, so it retries until
   * the tasks succeed or the activity finishes. initWebView is false when the view is already
   * configured, as in the host switch.
   */
  private void initBackendTasksAndLoadWebView(final boolean initWebView) {
    viewModal.initAppBackendTasks(new IAppBackendTasks() {
      @Override
      public void initAppBackendTasksCompleted() {
        // Posting to the web view moves the work onto the UI thread, which WebView calls require,
        // whatever thread reports completion.
        webView.post(new Runnable() {
          @Override
          public void run() {
            if (initWebView) {
              initWebView(webView, jSInterfacePrimaryWebView);
            }

            loadHost(viewModal.getHost());
          }
        });
      }

      @Override
      public void initAppBackendTasksError(int errorResId) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            showModal("An error occurred. Will try again. (" + errorResId + ")", new AlertResult() {
              @Override
              public void callback() {
                initBackendTasksAndLoadWebView(initWebView);
              }
            });
          }
        });
      }
    });
  }

  /**
   * Slides the second frame in from the right and loads url into it. The method returns at once
   * when the frame is already showing, and that check happens on the calling thread before the UI
   * work is queued.
   */
  @Override
  public void showSecondWebView(final String url) {
    if (secondWebViewIsShowing) {
      return;
    }

    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ViewGroup secondWebViewFrame = findViewById(R.id.second_web_view_frame);
        secondWebView = findViewById(R.id.second_web_view);
        if (secondWebView == null) {
          // a lost renderer took the view away: put a fresh one in its place
          secondWebView = new WebView(MainActivity.this);
          secondWebView.setId(R.id.second_web_view);
          secondWebViewFrame.addView(secondWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // A new JSInterfaceSecondWebView, WebClient and ChromeClient are attached on every show,
        // so the interface always refers to the current secondWebView.
        initWebView(
            secondWebView,
            new JSInterfaceSecondWebView(secondWebView, MainActivity.this, viewModal)
        );

        // The frame's width is the starting X offset. For a frame 1080 px wide, the frame starts
        // 1080 px to the right and slides to 0 over 600 ms, and fillAfter keeps it at its end
        // position.
        float viewScreenWidth = secondWebViewFrame.getWidth();
        TranslateAnimation a = new TranslateAnimation(viewScreenWidth, 0f, 0f, 0f);
        a.setDuration(600);
        a.setFillAfter(true);
        secondWebViewFrame.startAnimation(a);

        // The load starts here, and the second view's onPageFinished later decides whether to
        // auto-print.
        secondWebView.loadUrl(url);
        secondWebViewFrame.setVisibility(View.VISIBLE);

        secondWebViewIsShowing = true;
      }
    });
  }

  /**
   * Slides the frame out to the right and marks it hidden. The WebView and its page stay in place,
   * and the next showSecondWebView reuses them.
   */
  @Override
  public void dismissSecondWebView() {
    if (!secondWebViewIsShowing) {
      return;
    }

    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        View secondWebViewFrame = findViewById(R.id.second_web_view_frame);

        TranslateAnimation a = new TranslateAnimation(0f, secondWebViewFrame.getWidth(), 0f, 0f);
        a.setDuration(600);
        secondWebViewFrame.startAnimation(a);
        secondWebViewFrame.setVisibility(View.INVISIBLE);
        secondWebViewIsShowing = false;
      }
    });
  }

  /**
   * Prints the second view's current content through the system PrintManager. The "ok" status is
   * reported as soon as the job is handed to the print service, not when printing ends. A missing
   * second view is reported to the page as error (0).
   */
  @Override
  public void printSecondWebView() {
    if (secondWebView == null) {
      // Posted so evaluateJavascript runs on the UI thread.
      webView.post(new Runnable() {
        @Override
        public void run() {
          webView.evaluateJavascript(
              "javascript:" +
                  "jrSelbetix_print_second_webview_callback(" +
                  "{\"error\":\"second webview not visible (0)\"}" +
                  ");",
              null);
        }
      });

      return;
    }

    PrintManager printManager = (PrintManager) this
        .getSystemService(Context.PRINT_SERVICE);

    webView.post(new Runnable() {
      @Override
      public void run() {
        String jobName = "document";

        PrintDocumentAdapter printAdapter = secondWebView.createPrintDocumentAdapter(jobName);
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());

        webView.evaluateJavascript(
            "javascript:jrSelbetix_print_second_webview_callback(" +
                "{\"status\":\"ok\"}" +
                ");",
            null);
      }
    });
  }

  /**
   * Sets the flag first so that the second view's onPageFinished, which fires after
   * showSecondWebView loads url, starts the print.
   */
  @Override
  public void autoPrintSecondWebView(final String url) {
    doSecondWebViewAutoPrint = true;
    showSecondWebView(url);
  }

  /**
   * Wraps the second view's print adapter in PrintAdapterWrapper, passing this activity as its
   * IPrintAdapterOnFinish, so printAdapterOnFinish can close the view and report the outcome.
   * Without a second view it reports error (1) right away and clears the auto-print flag.
   */
  public void doAutoPrintSecondWebView() {
    PrintManager printManager = (PrintManager) this
        .getSystemService(Context.PRINT_SERVICE);

    if (secondWebView != null) {
      secondWebView.post(new Runnable() {
        @Override
        public void run() {
          String jobName = "auto-print-doc";
          PrintDocumentAdapter origPrintAdapter = secondWebView.createPrintDocumentAdapter(jobName);

          PrintAdapterWrapper wrapper = new PrintAdapterWrapper(origPrintAdapter, MainActivity.this);

          printManager.print(jobName, wrapper, new PrintAttributes.Builder().build());
        }
      });
    } else {
      webView.evaluateJavascript(
          "javascript:" +
              "jrSelbetix_auto_print_second_webview_callback(" +
              "{\"error\":\"second webview not visible (1)\"}" +
              ");",
          null);

      doSecondWebViewAutoPrint = false;
    }
  }

  // IPrintAdapterOnFinish interface method (android print event handling)
  @Override
  public void printAdapterOnFinish() {
    // Reports "ok" only when the second view still exists and is showing, and closes it first.
    // Otherwise the page gets error (2). Either way the auto-print flag is cleared.
    if (secondWebView != null && secondWebViewIsShowing) {
      // this will close the second webview
      dismissSecondWebView();

      webView.evaluateJavascript(
          "javascript:" +
              "jrSelbetix_auto_print_second_webview_callback(" +
              "{\"ok\":\"1\"}" +
              ");",
          null);
    } else {
      webView.evaluateJavascript(
          "javascript:" +
              "jrSelbetix_auto_print_second_webview_callback(" +
              "{\"error\":\"second webview not visible (2)\"}" +
              ");",
          null);
    }

    doSecondWebViewAutoPrint = false;
  }

  /**
   * Deletes the top-level files in the same cache directory that createImageFile picks, which
   * removes leftover camera temp files. Each delete result is ignored, and a non-empty
   * subdirectory is not removed.
   */
  @Override
  public void cleanupCachedFiles() {
    File cacheDir;
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      cacheDir = getExternalCacheDir();
    } else {
      cacheDir = getCacheDir();
    }

    if (cacheDir != null) {
      File[] files = cacheDir.listFiles();
      if (files != null) {
        for (File f : files) {
          f.delete();
        }
      }
    }
  }

  @Override
  public void clearCache() {
    // Passing true also removes disk-cached files. Clearing history here means the next back press
    // cannot reach pages from before the clear.
    webView.post(() -> {
      webView.clearCache(true);
      webView.clearHistory();
    });
  }

  @Override
  public void clearCookies() {
    // API 22 and later use the asynchronous removeAllCookies plus flush. Older versions go through
    // CookieSyncManager to push the removal to storage.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      CookieManager.getInstance().removeAllCookies(null);
      CookieManager.getInstance().flush();
    } else {
      CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
      cookieSyncMngr.startSync();
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.removeAllCookie();
      cookieManager.removeSessionCookie();
      cookieSyncMngr.stopSync();
      cookieSyncMngr.sync();
    }
  }

  @Override
  public JSInterfacePrimaryWebView getJavaScriptInterface() {
    return jSInterfacePrimaryWebView;
  }

  /**
   * Records the host in Net.host, the view model and the persisted "host" key, then loads it on
   * the UI thread. The three client headers are added only to this top-level request, while
   * getWebViewUserAgent carries the same facts on every request.
   */
  @Override
  public void loadHost(final String loadThis) {
    Net.host = loadThis;
    viewModal.setHost(loadThis);
    viewModal.setKey(this, "host", loadThis);

    webView.post(() -> {
      Map<String, String> extHttpHeaders = new HashMap<>();
      extHttpHeaders.put("xclientplatform", "android");
      extHttpHeaders.put("xclienttype", MainViewModal.deviceType);
      extHttpHeaders.put("xclientversion", BuildConfig.VERSION_NAME);

      // Set just before the load so that onPageFinished for this page clears the history once.
      clearHistoryOnPageFinished = true;
      webView.loadUrl(loadThis, extHttpHeaders);
    });
  }

  /**
   * Builds the host-switch panel on the UI thread. Picking a host fills the host field, empties
   * the profile-id field and reloads the profile-id list. Picking a profile-id entry of the form
   * label:id writes the part after the first colon, so "Main:42" gives "42". Go reconfigures and
   * reloads; Cancel only hides the panel.
   */
  @Override
  public void switchHost() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        View switchHostLayout = findViewById(R.id.switch_host_layout);
        final TextView hostNameTV = switchHostLayout.findViewById(R.id.switch_host_name_edit_text);
        final TextView appProfileIdTV = switchHostLayout.findViewById(R.id.switch_host_profile_id_edit_text);

        final SwitchHostAdapter profileIdsAdapter = new SwitchHostAdapter(
            SwitchHostAdapter.PROFILE_ID_MODE,
            new SwitchHostAdapter.IAdapterListener() {
              @Override
              public void profileIdModeEvent(String profileIdTxt) {
                String[] kvp = profileIdTxt.split(":");
                appProfileIdTV.setText(kvp[1]);
              }

              @Override
              public void hostModeEvent(String hostTxt, String[] profileIdTxts) {
              }
            });

        final SwitchHostAdapter hostAdapter = new SwitchHostAdapter(
            SwitchHostAdapter.HOST_MODE,
            new SwitchHostAdapter.IAdapterListener() {
              @Override
              public void profileIdModeEvent(String profileTxt) {
              }

              @Override
              public void hostModeEvent(String hostTxt, String[] profileIdTxts) {
                hostNameTV.setText(hostTxt);
                appProfileIdTV.setText("");
                profileIdsAdapter.setAppProfileIds(profileIdTxts);
                profileIdsAdapter.notifyDataSetChanged();
              }
            });

        Button goBtn = switchHostLayout.findViewById(R.id.switch_host_go);
        Button cancelBtn = switchHostLayout.findViewById(R.id.switch_host_cancel);
        RecyclerView recyclerView = switchHostLayout.findViewById(R.id.switch_host_recycler_view);
        RecyclerView profileIdsRecyclerview = switchHostLayout.findViewById(R.id.switch_host_profile_ids_recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager profileIdsLinearLayoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(hostAdapter);
        profileIdsRecyclerview.setLayoutManager(profileIdsLinearLayoutManager);
        profileIdsRecyclerview.setAdapter(profileIdsAdapter);
        hostAdapter.notifyDataSetChanged();
        profileIdsAdapter.notifyDataSetChanged();

        goBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            MainActivity.hideKeyboard(MainActivity.this);

            String h = hostNameTV.getText().toString();

            // webViewProtocol is static and this handler only ever sets it to http. A later https
            // entry does not switch it back here.
            if (h.startsWith("http:")) {
              MainViewModal.webViewProtocol = "http://";
            }

            webView.post(new Runnable() {
              @Override
              public void run() {
                clearCache();

                viewModal.setHost(hostNameTV.getText().toString() + "/pz/splash");

                viewModal.setAppProfileId(appProfileIdTV.getText().toString());

                // refresh the user agent so it carries the newly chosen app profile id
                String appUniqueId = viewModal.getKey(MainActivity.this, "appUniqueId");
                // The agent is rebuilt from originalWebViewUserAgent, so only the newly chosen
                // profile id appears in it.
                String newUserAgent = getWebViewUserAgent(viewModal.getAppProfileId(), appUniqueId);
                webView.getSettings().setUserAgentString(newUserAgent);

                // false because the primary view already has its clients and interface. The reload
                // waits for the backend tasks, as at startup.
                initBackendTasksAndLoadWebView(false);
                dismissSwitchHost();
              }
            });
          }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismissSwitchHost();
          }
        });

        // Same 600 ms slide-in from the panel's own width as the second web view uses.
        float viewScreenWidth = switchHostLayout.getWidth();
        TranslateAnimation a = new TranslateAnimation(viewScreenWidth, 0f, 0f, 0f);
        a.setDuration(600);
        a.setFillAfter(true);
        switchHostLayout.startAnimation(a);

        switchHostLayout.setVisibility(View.VISIBLE);
        switchHostIsShowing = true;
      }
    });
  }


  /**
   * Hides the keyboard, then slides the panel out to the right and marks it hidden. It does
   * nothing when the panel is not showing.
   */
  public void dismissSwitchHost() {
    if (!switchHostIsShowing) {
      return;
    }

    MainActivity.hideKeyboard(MainActivity.this);

    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        View switchHostLayout = findViewById(R.id.switch_host_layout);

        TranslateAnimation a = new TranslateAnimation(0f, switchHostLayout.getWidth(), 0f, 0f);
        a.setDuration(600);
        switchHostLayout.startAnimation(a);
        switchHostLayout.setVisibility(View.INVISIBLE);
        switchHostIsShowing = false;
      }
    });
  }

  /**
   * Uses the window token of the currently focused view and does nothing when no view has focus.
   */
  public static void hideKeyboard(Activity activity) {
    View view = activity.getWindow().getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }


  @Override
  public void onDestroy() {
    // Closes any open dialog before the window goes away, so the dialog's window is not left
    // attached to a destroyed activity.
    dismissDialog();

    try {
      // All four receivers are non-null after onCreate. The catch covers exceptions from
      // unregisterReceiver, such as a receiver that is not registered.
      if (pushNotificationReceiver != null &&
          pushTokenRefreshReceiver != null &&
          pushNotificationReceiverError != null &&
          addPreferenceKey != null) {

        unregisterReceiver(pushNotificationReceiver);
        unregisterReceiver(pushTokenRefreshReceiver);
        unregisterReceiver(pushNotificationReceiverError);
        unregisterReceiver(addPreferenceKey);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    super.onDestroy();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onBackPressed() {
    // Back acts on the second view while it is showing. It first steps back through that view's
    // history. When there is no history left, it closes the second view, or for the primary view
    // it sends the task to the background instead of finishing the activity.
    WebView currentWebView = secondWebViewIsShowing ? secondWebView : webView;

    if (currentWebView == null) {
      return; // the web view may have been torn down after a renderer crash
    } else if (currentWebView.canGoBack()) {
      currentWebView.goBack();
    } else if (!secondWebViewIsShowing) {
      moveTaskToBack(true);
    } else {
      dismissSecondWebView();
    }
  }

  @Override
  public void onRequestPermissionsResult(int reqCode, String[] perms, int[] results) {
    super.onRequestPermissionsResult(reqCode, perms, results);

    // The results array is empty when the permission request was interrupted.
    if (results.length == 0) {
      return;
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

    if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) return;

    try {
      Uri[] result = null;
      if (resultCode != Activity.RESULT_OK) {
        // nothing was picked
        mFilePathCallback.onReceiveValue(null);
        mFilePathCallback = null;
      } else {
        boolean cameraPhotoTaken = true;
        try {
          // When mCameraPhotoPath is null, this line throws, and the catch below answers the page
          // with null.
          String cameraFilePath = mCameraPhotoPath.replace("file:", "");
          File cameraImageFile = new File(cameraFilePath);
          cameraPhotoTaken = cameraImageFile.length() > 0;
          // delete empty besteffort
          if (!cameraPhotoTaken) {
            cameraImageFile.delete();
          }
        } catch (Exception exc) {
          exc.printStackTrace();
          // something is wrong camera image not an file
          mFilePathCallback.onReceiveValue(null);
          mFilePathCallback = null;
          return;
        }
        // check if the request came from the camera or the file picker
        if (cameraPhotoTaken) {
          result = new Uri[]{Uri.parse(mCameraPhotoPath)};
          mFilePathCallback.onReceiveValue(result);
        } else if (intent != null) {
          final ClipData clipData = intent.getClipData();
          final String dataString = intent.getDataString();
          // Clip data is preferred whenever it is present. dataString is used only for a single
          // pick that has no clip data.
          if (clipData == null && dataString != null) {
            result = new Uri[]{Uri.parse(dataString)};
            mFilePathCallback.onReceiveValue(result);
          } else if (clipData != null) {
            final int numSelectedFiles = clipData.getItemCount();
            result = new Uri[numSelectedFiles];
            for (int i = 0; i < numSelectedFiles; i++) {
              result[i] = clipData.getItemAt(i).getUri();
            }
            mFilePathCallback.onReceiveValue(result);
          }
        } else {
          mFilePathCallback.onReceiveValue(null);
        }

        mFilePathCallback = null;
      }
    } catch (Exception e) {
      LinkedHashMap<String, String> errorData = Util.getErrorData("onActivityResultError", e);
      viewModal.sendLogMessage(this, "CRI", errorData);
    }
  }

  /**
   * Does nothing while the activity is finishing. The OK handler skips the callback once the
   * activity is destroyed, so callbacks such as the backend retry never run against a dead
   * activity.
   */
  private void showModal(String msg, AlertResult listener) {
    if (isFinishing()) {
      return;
    }

    alertDialog = new AlertDialog.Builder(this).create();

    alertDialog.setTitle("error");
    alertDialog.setMessage(msg);
    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (dialog, which) -> {
      if (isDestroyed()) {
        return;
      }

      dismissDialog();
      listener.callback();
    });

    alertDialog.show();
  }

  /**
   * Same dialog as the overload above, with no follow-up action after OK.
   */
  private void showModal(String msg) {
    if (isFinishing()) {
      return;
    }

    alertDialog = new AlertDialog.Builder(this).create();

    alertDialog.setTitle("error");
    alertDialog.setMessage(msg);
    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (dialog, which) -> {
      if (isDestroyed()) {
        return;
      }

      dismissDialog();
    });

    alertDialog.show();
  }

  private void dismissDialog() {
    if (alertDialog != null) {
      if (alertDialog.isShowing()) {
        alertDialog.dismiss();
      }
    }
  }

  /**
   * initWebView creates one instance per web view, so errorModalShowing limits each view to one
   * error modal at a time.
   */
  private class WebClient extends WebViewClient {
    private boolean errorModalShowing = false;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      boolean handled = false;

      Uri uri = Uri.parse(url);
      String scheme = uri.getScheme();
      String host = uri.getHost();

      String appHost = viewModal.getUriHost();
      if (appHost != null && host != null && "https".equalsIgnoreCase(scheme)) {
        handled = host.equalsIgnoreCase(appHost)
            || (uri.getPort() != -1 && (host + ":" + uri.getPort()).equalsIgnoreCase(appHost));
      }

      if (handled) {
        return false;
      }

      boolean isWebScheme = "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
      int len = viewModal.whiteListDomains.size();
      for (int i = 0; i < len; i++) {
        String whiteListDomain = viewModal.whiteListDomains.get(i);
        if (isWebScheme && isDomainOrSubdomain(host, whiteListDomain)) {
          // for whitelist domain use the webview also
          return false;
        }
      }

      // If no app can open the URL, a modal is shown, and true is still returned so the WebView
      // never loads it.
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
        showModal(getString(R.string.open_url_intent_failed));
      }

      return true;
    }

    /**
     * A match needs an exact host or a dot before the domain. "shop.example.org" matches
     * "example.org", but "myexample.org" does not. Locale.ROOT keeps the lowercasing the same in
     * every device locale.
     */
    private boolean isDomainOrSubdomain(String host, String domain) {
      if (host == null || domain == null || domain.isEmpty()) {
        return false;
      }
      String h = host.toLowerCase(Locale.ROOT);
      String d = domain.toLowerCase(Locale.ROOT);
      return h.equals(d) || h.endsWith("." + d);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      // about:blank is what handleError loads, so its finish is skipped. A second view that has
      // just failed only clears its error flag, and a pending auto-print starts here. The history
      // clear always targets the primary webView field.
      super.onPageFinished(view, url);

      if (url.equals("about:blank")) {
        return;
      }

      if (view.equals(secondWebView)) {
        if (secondWebViewHadLoadError) {
          secondWebViewHadLoadError = false;
          return;
        }

        if (doSecondWebViewAutoPrint) {
          doAutoPrintSecondWebView();
          return;
        }
      }

      if (clearHistoryOnPageFinished) {
        webView.clearHistory();
        clearHistoryOnPageFinished = false;
      }
    }

    /**
     * This older callback passes every error it receives to handleError.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      handleError(view, errorCode);
      super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      // errors from a page's subresources and from analytics hosts are ignored
      if (!request.isForMainFrame() ||
          request.getUrl().getHost().contains("googletagmanager.com") ||
          request.getUrl().getHost().contains("www.google-analytics.com")) {
        return;
      }

      if (error.getErrorCode() == WebViewClient.ERROR_UNKNOWN) {
        Log.d("PAW", "warning, WebClient reported ERROR_UNKNOWN");
        return;
      }

      handleError(view, error.getErrorCode());
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse err) {
      // Only 502 and 503 on the main frame count. The cache is cleared before the error modal is
      // shown.
      int statusCode = err.getStatusCode();

      if (request.isForMainFrame() && (statusCode == 503 || statusCode == 502)) {
        clearCache();
        handleError(view, statusCode);
      }
    }

    /**
     * Shows one error modal per client at a time. It stops the failed load, replaces the page with
     * about:blank, and shows the reason with the error code, such as "(503)" or "(-2)" for
     * ERROR_HOST_LOOKUP. OK closes the second view when the failure was there and it is showing;
     * otherwise it reloads the current host in the primary view.
     */
    private void handleError(WebView view, int errorCode) {
      if (errorModalShowing) {
        return;
      }

      if (view.equals(secondWebView)) {
        // onPageFinished will check this var and immediately return preventing auto-print in
        // the event of load error
        secondWebViewHadLoadError = true;
      }

      view.stopLoading();

      // set view to something neutral
      view.loadUrl("about:blank");

      String reason = getString(R.string.url_failed_loading) + " (" + errorCode + ")";

      errorModalShowing = true;

      showModal(reason, new AlertResult() {
        @Override
        public void callback() {
          if (secondWebView != null && secondWebView.equals(view) && secondWebViewIsShowing) {
            dismissSecondWebView();
          } else {
            loadHost(viewModal.getHost());
          }

          errorModalShowing = false;
        }
      });
    }

    /**
     * Returning true tells the system the app handled the lost renderer, which requires the dead
     * WebView to be removed and destroyed. A second view is dismissed, removed and set to null,
     * and showSecondWebView later builds a fresh one. In every other case the whole layout is
     * re-inflated with a new primary view. The last URL is read before destruction and reloaded
     * quietly, unless the renderer crashed or no URL was known. In that case the host is reloaded
     * and the event is logged.
     */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
      String lastUrl = view.getUrl();

      if (view.equals(secondWebView)) {
        dismissSecondWebView();

        ViewGroup secondWebViewFrame = findViewById(R.id.second_web_view_frame);
        secondWebViewFrame.removeView(secondWebView);

        secondWebView.destroy();
        secondWebView = null;

        showModal(getString(R.string.webview_renderer_gone));
        return true;
      } else if (view.equals(webView)) {
        ViewGroup contentFrame = findViewById(R.id.content_frame);
        contentFrame.removeView(webView);
        webView.destroy();
        webView = null;
      }

      // rebuild the layout with a fresh primary web view
      View viewLayout = getLayoutInflater().inflate(R.layout.activity_main, null, false);
      webView = viewLayout.findViewById(R.id.web_view);
      setContentView(viewLayout);

      initWebView(webView, new JSInterfacePrimaryWebView(webView, MainActivity.this, viewModal));

      // didCrash is false when the system killed the renderer to reclaim memory, so only real
      // crashes, or a missing URL, reset to the host and are logged.
      if (detail.didCrash() || lastUrl == null) {
        // reload the host from scratch
        loadHost(Net.host);

        showModal(getString(R.string.webview_renderer_gone));

        LinkedHashMap<String, String> errorData = Util.getErrorData("WebView-Renderer-Gone");
        errorData.put("url", lastUrl == null ? "was null" : lastUrl);
        errorData.put("didCrash", "1");
        viewModal.sendLogMessage(getActivity(), "MAJ", errorData);
      } else {
        // load whatever was set before
        webView.loadUrl(lastUrl);
      }

      return true;
    }
  }

  private class ChromeClient extends WebChromeClient {
    @Override
    public boolean onShowFileChooser(
        WebView webView, ValueCallback<Uri[]> filePathCallback,
        WebChromeClient.FileChooserParams fileChooserParams) {

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        List<String> needsPerms = new ArrayList<>();
        int readPerm = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePerm = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (readPerm != PackageManager.PERMISSION_GRANTED || writePerm != PackageManager.PERMISSION_GRANTED) {
          needsPerms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
          needsPerms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

          requestPerms(needsPerms, EXTERNAL_STORAGE_PERMS);
          return false;
        } else {
          int cameraPerm = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);

          if (cameraPerm != PackageManager.PERMISSION_GRANTED) {
            needsPerms.add(Manifest.permission.CAMERA);
            requestPerms(needsPerms, CAMERA_PERMS);
            return false;
          }
        }
      }

      // resolve any pending callback first
      if (mFilePathCallback != null) {
        mFilePathCallback.onReceiveValue(null);
      }

      mFilePathCallback = filePathCallback;

      Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      // Without an app that can handle image capture, false is returned and no chooser opens.
      if (takePictureIntent.resolveActivity(getPackageManager()) == null) return false;

      // Create the File where the photo should go
      File photoFile;
      try {
        photoFile = createImageFile();
      } catch (IOException ex) {
        Log.e("PZL", "Unable to create Image File", ex);
        showModal("Sorry but we experienced an error launching the camera.");

        // send back an empty result to resolve callback in js
        mFilePathCallback.onReceiveValue(null);
        mFilePathCallback = null;
        return true;
      }

      // Continue only if the File was successfully created
      mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
      // The camera writes to a FileProvider content URI for the temp file. That file's length is
      // what onActivityResult later checks.
      Uri photoURI = FileProvider.getUriForFile(
          getBaseContext(),
          "com.selbetix.android.boise_kennels.fileprovider",
          photoFile);

      grantUriPermission(
          "com.android.camera",
          photoURI,
          Intent.FLAG_GRANT_WRITE_URI_PERMISSION
      );

      takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

      // second intent, for regular files
      Intent openableFileIntent = new Intent(Intent.ACTION_GET_CONTENT);

      openableFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
      openableFileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

      String[] acceptTypes = fileChooserParams.getAcceptTypes(); // array like [.pdf, .jpg, etc]

      acceptTypes = replaceMimeName(acceptTypes);

      // The first mapped type becomes the intent type, and the full list goes into
      // EXTRA_MIME_TYPES when there are more. For example, [".pdf", ".jpg"] gives type
      // "application/pdf" with the extra ["application/pdf", "image/jpg"]. With no mapped types,
      // no type is set.
      if (acceptTypes.length > 0) {
        openableFileIntent.setType(acceptTypes[0]);
        if (acceptTypes.length > 1) {
          openableFileIntent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
        }
      }

      // prepare intents (camera, media) that will render inside chooser
      Intent[] intentArray = new Intent[]{takePictureIntent};

      // prepare and render chooser
      Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
      chooserIntent.putExtra(Intent.EXTRA_INTENT, openableFileIntent);
      chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
      chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

      startActivityForResult(Intent.createChooser(chooserIntent, "Select images"), INPUT_FILE_REQUEST_CODE);
      return true;
    }

    /**
     * Maps extensions from the accept attribute to MIME types, in order, keeping duplicates and
     * dropping unknown entries. Matching is case-sensitive, so ".PDF" is dropped. Image extensions
     * become "image/" plus the extension without its dot, so ".jpeg" gives "image/jpeg" and ".jpg"
     * gives "image/jpg".
     */
    public String[] replaceMimeName(String[] acceptTypes) {
      List<String> mimeTypes = new ArrayList<>();

      for (String s : acceptTypes) {
        switch (s) {
          case ".doc" -> mimeTypes.add("application/msword");
          case ".pages" -> mimeTypes.add("application/vnd.apple.pages");
          case ".pdf" -> mimeTypes.add("application/pdf");
          case ".txt" -> mimeTypes.add("text/plain");
          case ".csv" -> mimeTypes.add("text/csv");
          case ".xls" -> mimeTypes.add("application/vnd.ms-excel");
          case ".rtf" -> mimeTypes.add("application/rtf");
          case ".docx" -> mimeTypes.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
          case "image/*" -> mimeTypes.add("image/*");
          // image extensions map to "image/" + extension without the dot
          case ".jfi", ".jpe", ".jfif", ".jpg", ".jpeg",
              ".png", ".bmp", ".gif",
              ".heic", ".heif" ->
              mimeTypes.add("image/" + new StringBuilder(s).deleteCharAt(0));
          case ".mp4" -> mimeTypes.add("video/mp4");
          default -> {}
        }
      }

      return mimeTypes.toArray(new String[0]);
    }

    /**
     * Returning true marks each console message as handled.
     */
    public boolean onConsoleMessage(ConsoleMessage cm) { return true;}
  }

  /**
   * Appends semicolon-separated fields to the stock agent. With profile id "42" on a phone, the
   * suffix is ";app_profile_id=42;client_platform=android;client_type=phone;client_version="
   * followed by the build's version name, then ";app_unique_id=" and the id when one is stored. A
   * null profile id appears as the text "null".
   */
  public static String getWebViewUserAgent(String appProfileId, String appUniqueId) {
    String userAgent = (
        ";app_profile_id=" + appProfileId +
            ";client_platform=android" +
            ";client_type=" + MainViewModal.deviceType +
            ";client_version=" + BuildConfig.VERSION_NAME
    );

    if (appUniqueId != null) {
      userAgent += ";app_unique_id=" + appUniqueId;
    }

    return originalWebViewUserAgent + userAgent;
  }

  /**
   * Applies the same configuration to either web view: the custom user agent, default caching,
   * JavaScript, pinch zoom without on-screen buttons, and no file or content URL access. It
   * attaches new WebClient and ChromeClient instances, and then the bridge object under the name
   * "_nb".
   */
  @SuppressLint("SetJavaScriptEnabled")
  private void initWebView(final WebView rootWebView, Object jSInterface) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      rootWebView.getSettings().setSafeBrowsingEnabled(false);
    }

    String appUniqueId = viewModal.getKey(MainActivity.this, "appUniqueId");
    String userAgent = getWebViewUserAgent(viewModal.getAppProfileId(), appUniqueId);
    rootWebView.getSettings().setUserAgentString(userAgent);

    rootWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    rootWebView.getSettings().setAppCacheEnabled(true);
    rootWebView.getSettings().setJavaScriptEnabled(true);
    rootWebView.getSettings().setBuiltInZoomControls(true);
    rootWebView.getSettings().setDisplayZoomControls(false);
    rootWebView.getSettings().setAllowFileAccess(false);
    rootWebView.getSettings().setAllowContentAccess(false);
    rootWebView.getSettings().setAllowFileAccessFromFileURLs(false);
    rootWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    rootWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    rootWebView.setWebViewClient(new WebClient());
    rootWebView.setWebChromeClient(new ChromeClient());

    rootWebView.addJavascriptInterface(jSInterface, "_nb");
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  /**
   * Besides requesting the permissions, this answers any callback still stored from an earlier
   * chooser with null and clears it.
   */
  private void requestPerms(List<String> perm, int requestCode) {
    String[] sPerm = new String[perm.size()];
    perm.toArray(sPerm);
    ActivityCompat.requestPermissions(this, sPerm, requestCode);

    if (mFilePathCallback != null) {
      mFilePathCallback.onReceiveValue(null);
      mFilePathCallback = null;
    }
  }

  /**
   * File.createTempFile adds a unique part between "paw." and ".jpg". The directory is chosen the
   * same way as in cleanupCachedFiles, and a null directory makes createTempFile fall back to the
   * system temp directory.
   */
  private File createImageFile() throws IOException {
    // Create an image file name
    String imageFileName = "paw.";
    String suffix = ".jpg";

    File storageDir;
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      storageDir = getExternalCacheDir();
    } else {
      storageDir = getCacheDir();
    }

    return File.createTempFile(imageFileName, suffix, storageDir);
  }

  /**
   * Action run after the user presses OK in showModal, provided the activity is not destroyed.
   */
  public interface AlertResult {
    void callback();
  }
}
