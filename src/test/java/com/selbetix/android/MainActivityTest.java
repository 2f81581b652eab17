/*
 * Exercises MainActivity under Robolectric from the outside: through the `_nb` object the primary
 * page would call, the WebViewClient and WebChromeClient the activity installed, broadcasts,
 * dialogs, and a loopback HTTP server. Each test starts from the activity launched in launch().
 * Most tests drain the main looper with idle() after an action, because the activity posts its
 * work there; actions that wait on the backend thread poll with Start.runUntil instead. The
 * helpers at the end build the inputs the callbacks take, and the nested shadows replace the print
 * manager and WebView methods the print and debugging tests watch.
 */
package com.selbetix.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selbetix.android.repository.Net;
import com.selbetix.android.view.JSInterfacePrimaryWebView;
import com.selbetix.android.view.JSInterfaceSecondWebView;
import com.selbetix.android.view.PrintAdapterWrapper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * The page the activity loads at start; DOC shares its host and is loaded into the second view.
   */
  private static final String HOST = "https://app-host.example/pz/splash";
  private static final String DOC = "https://app-host.example/pz/document";

  private MainActivity activity;
  private JSInterfacePrimaryWebView nb;

  @Before
  public void launch() throws Exception {
    activity = Start.launch();
    // The interface object registered on the primary view, the same one the page's JavaScript
    // reaches.
    nb = (JSInterfacePrimaryWebView) shadowOf(activity.webView).getJavascriptInterface("_nb");
  }

  /**
   * Launching alone should do five things: load HOST with the three client headers, append the
   * profile and client fields to the user agent, lock a phone to portrait, register a receiver for
   * each of the four broadcast actions, and leave web contents debugging off.
   */
  @Test
  @Config(shadows = DebuggableWebView.class)
  public void startLoadsTheHostPageWithClientHeadersOnceTheBackendAnswered() {
    ShadowWebView page = shadowOf(activity.webView);
    assertEquals(HOST, page.getLastLoadedUrl());
    Map<String, String> headers = new HashMap<>();
    headers.put("xclientplatform", "android");
    headers.put("xclienttype", "phone");
    headers.put("xclientversion", "1.5.5");
    assertEquals(headers, page.getLastAdditionalHttpHeaders());
    assertTrue(activity.webView.getSettings().getUserAgentString().endsWith(
        ";app_profile_id=boise_kennels;client_platform=android;client_type=phone;client_version=1.5.5"));
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    for (String action : new String[]{"pushNotificationReceiver", "pushTokenRefreshReceiver",
        "pushNotificationReceiverError", "addPreferenceKey"}) {
      assertFalse(action, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(action)).isEmpty());
    }
    for (ShadowApplication.Wrapper receiver : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
      // Passes only if each receiver was registered with the not-exported flag bit set; flags
      // holding RECEIVER_EXPORTED alone give zero here and fail.
      assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
    }
    assertFalse(DebuggableWebView.debugging);
  }

  /**
   * The sw600dp qualifier gives a smallest width of 600dp, which the activity treats as a tablet:
   * landscape orientation, and "tablet" in the client-type header.
   */
  @Test
  @Config(qualifiers = "sw600dp")
  public void aTabletTurnsToLandscape() {
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    assertEquals("tablet", shadowOf(activity.webView).getLastAdditionalHttpHeaders().get("xclienttype"));
  }

  /**
   * Switching to a profile id the backend cannot serve makes the backend tasks fail with
   * url_failed_loading, and the dialog shows that resource id in parentheses. OK retries, so a
   * second dialog object appears with the same text.
   */
  @Test
  public void backendFailureShowsADialogWhoseOkRetries() throws Exception {
    nb.switchHost();
    ((TextView) activity.findViewById(R.id.switch_host_name_edit_text)).setText("https://app-host.example");
    ((TextView) activity.findViewById(R.id.switch_host_profile_id_edit_text)).setText("no_such_profile");
    activity.findViewById(R.id.switch_host_go).performClick();
    // The backend call runs on its own thread, so the test waits for the dialog instead of idling
    // once.
    Start.runUntil(() -> Start.dialogText() != null);
    assertEquals("An error occurred. Will try again. (" + R.string.url_failed_loading + ")", Start.dialogText());
    Dialog first = ShadowDialog.getLatestDialog();
    clickOk();
    Start.runUntil(() -> ShadowDialog.getLatestDialog() != first);
    assertEquals("An error occurred. Will try again. (" + R.string.url_failed_loading + ")", Start.dialogText());
  }

  /**
   * shouldOverrideUrlLoading returning false keeps a URL in the web view; returning true means the
   * activity took it. The host match ignores case and an explicit default port 443, and
   * whitelisted hosts stay. A host that merely ends with a whitelisted name leaves, and so does
   * the app's host under plain http, opened with ACTION_VIEW.
   */
  @Test
  public void linksOfTheHostAndWhitelistStayOthersOpenAnActivity() {
    WebViewClient client = client(activity.webView);
    assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://APP-HOST.example:443/pz/other"));
    assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://shop.payments.example/pay"));
    assertFalse(client.shouldOverrideUrlLoading(activity.webView, "http://docs.example/a"));
    assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://notpayments.example/"));
    assertEquals("https://notpayments.example/", shadowOf(activity).getNextStartedActivity().getDataString());
    assertTrue(client.shouldOverrideUrlLoading(activity.webView, "http://app-host.example/pz/other"));
    assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    assertNull(Start.dialogText());

    // From here on, startActivity fails when nothing resolves the intent, so the mailto link gets
    // the open_url_intent_failed dialog.
    shadowOf(activity.getApplication()).checkActivities(true);
    assertTrue(client.shouldOverrideUrlLoading(activity.webView, "mailto:someone@example.com"));
    assertEquals(activity.getString(R.string.open_url_intent_failed), Start.dialogText());
  }

  /**
   * A main-frame load error blanks the view and shows the error code, -6 for ERROR_CONNECT. In the
   * primary view, OK reloads HOST; in the second view, OK hides its frame instead.
   */
  @Test
  public void loadErrorBlanksTheViewAndOkReloadsTheHostOrClosesTheSecondView() {
    WebView page = activity.webView;
    client(page).onReceivedError(page, request(HOST), error(WebViewClient.ERROR_CONNECT));
    assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
    assertEquals("The page could not be loaded. (-6)", Start.dialogText());
    clickOk();
    idle();
    assertEquals(HOST, shadowOf(page).getLastLoadedUrl());

    nb.showSecondWebView(DOC);
    WebView second = activity.findViewById(R.id.second_web_view);
    client(second).onReceivedError(second, request(DOC), error(WebViewClient.ERROR_TIMEOUT));
    assertEquals("about:blank", shadowOf(second).getLastLoadedUrl());
    clickOk();
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.second_web_view_frame).getVisibility());
  }

  /**
   * None of the first five errors may show a dialog or move the page. They are an analytics URL,
   * ERROR_UNKNOWN, a 404 for the page itself, and both failures of a script, which request() marks
   * as not main-frame. A 503 for the page then clears the cache and shows a dialog; a 502 while
   * that dialog is open adds no second one.
   */
  @Test
  public void loadErrorRulesIgnoreAnalyticsAndUnknownAndShowOneDialogAtATime() {
    WebView page = activity.webView;
    WebViewClient client = client(page);
    client.onReceivedError(page, request("https://www.google-analytics.com/g/collect"), error(WebViewClient.ERROR_CONNECT));
    client.onReceivedError(page, request(HOST), error(WebViewClient.ERROR_UNKNOWN));
    client.onReceivedHttpError(page, request(HOST), response(404));
    client.onReceivedError(page, request("https://app-host.example/pz/app.js"), error(WebViewClient.ERROR_CONNECT));
    client.onReceivedHttpError(page, request("https://app-host.example/pz/app.js"), response(503));
    assertNull(Start.dialogText());
    assertEquals(HOST, shadowOf(page).getLastLoadedUrl());

    client.onReceivedHttpError(page, request(HOST), response(503));
    idle();
    assertTrue(shadowOf(page).wasClearCacheCalled());
    assertEquals("The page could not be loaded. (503)", Start.dialogText());
    Dialog first = ShadowDialog.getLatestDialog();
    client.onReceivedHttpError(page, request(HOST), response(502));
    assertSame(first, ShadowDialog.getLatestDialog());
  }

  /**
   * Three cases follow, each returning true so the system treats the loss as handled. First, the
   * second view is destroyed and dropped from the layout with a dialog, and it comes back on the
   * next showSecondWebView. Second, a primary renderer that did not crash is replaced silently and
   * HOST reloaded. Third, one that crashed is destroyed after idle and replaced, with `_nb`
   * registered again and a dialog shown.
   */
  @Test
  public void rendererGoneTearsDownTheSecondViewAndRebuildsThePrimary() {
    nb.showSecondWebView(DOC);
    WebView second = activity.findViewById(R.id.second_web_view);
    assertTrue(client(second).onRenderProcessGone(second, gone(false)));
    assertTrue(shadowOf(second).wasDestroyCalled());
    assertNull(activity.findViewById(R.id.second_web_view));
    assertEquals(activity.getString(R.string.webview_renderer_gone), Start.dialogText());
    clickOk();
    nb.showSecondWebView(DOC);
    assertEquals(DOC, shadowOf((WebView) activity.findViewById(R.id.second_web_view)).getLastLoadedUrl());

    WebView old = activity.webView;
    assertTrue(client(old).onRenderProcessGone(old, gone(false)));
    assertNotSame(old, activity.webView);
    assertEquals(HOST, shadowOf(activity.webView).getLastLoadedUrl());
    assertNull(Start.dialogText());

    old = activity.webView;
    assertTrue(client(old).onRenderProcessGone(old, gone(true)));
    idle();
    assertTrue(shadowOf(old).wasDestroyCalled());
    assertEquals(HOST, shadowOf(activity.webView).getLastLoadedUrl());
    assertNotNull(shadowOf(activity.webView).getJavascriptInterface("_nb"));
    assertEquals(activity.getString(R.string.webview_renderer_gone), Start.dialogText());
  }

  /**
   * Back first steps through the second view's history, then hides the view, then, with nothing
   * shown, moves the task to the back. The second page's own `_nb` dismiss also hides the view.
   */
  @Test
  public void secondWebViewShowsAndBackGoesBackThenDismissesThenLeaves() {
    View frame = activity.findViewById(R.id.second_web_view_frame);
    WebView second = activity.findViewById(R.id.second_web_view);
    nb.showSecondWebView(DOC);
    assertEquals(View.VISIBLE, frame.getVisibility());
    assertEquals(DOC, shadowOf(second).getLastLoadedUrl());

    shadowOf(second).setCanGoBack(true);
    activity.onBackPressed();
    assertEquals(1, shadowOf(second).getGoBackInvocations());
    shadowOf(second).setCanGoBack(false);
    activity.onBackPressed();
    assertEquals(View.INVISIBLE, frame.getVisibility());
    activity.onBackPressed();
    assertTrue(shadowOf(activity).isTaskMovedToBack());

    nb.showSecondWebView(DOC);
    ((JSInterfaceSecondWebView) shadowOf(second).getJavascriptInterface("_nb")).dismissSecondWebView();
    assertEquals(View.INVISIBLE, frame.getVisibility());
  }

  /**
   * With PrintFramework keeping the adapter, plain printing hands over the second view's own
   * adapter unwrapped, and the result callback runs in the primary page.
   */
  @Test
  @Config(shadows = {PrintFramework.class, PrintableWebView.class})
  public void printPrintsTheSecondViewAndCallsBack() {
    nb.showSecondWebView(DOC);
    nb.printSecondWebView();
    idle();
    // Printable comes from PrintableWebView, so this shows no wrapper was added.
    assertTrue(PrintFramework.adapter instanceof Printable);
    assertEquals("javascript:jrSelbetix_print_second_webview_callback({\"status\":\"ok\"});", lastJavascript());
  }

  /**
   * Auto print loads the URL and prints only once onPageFinished runs, going through a
   * PrintAdapterWrapper. The wrapper's onFinish reaches the view's adapter, then hides the frame
   * and calls the page back with ok.
   */
  @Test
  @Config(shadows = {PrintFramework.class, PrintableWebView.class})
  public void autoPrintPrintsTheLoadedPageThenDismissesAndCallsBack() {
    nb.autoPrintSecondWebView(DOC);
    WebView second = activity.findViewById(R.id.second_web_view);
    assertEquals(DOC, shadowOf(second).getLastLoadedUrl());
    client(second).onPageFinished(second, DOC);
    idle();
    assertTrue(PrintFramework.adapter instanceof PrintAdapterWrapper);

    PrintFramework.adapter.onFinish();
    idle();
    assertTrue(Printable.finished);
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.second_web_view_frame).getVisibility());
    assertEquals("javascript:jrSelbetix_auto_print_second_webview_callback({\"ok\":\"1\"});", lastJavascript());
  }

  /**
   * With no second view shown, each of the three print paths reports an error to the primary page,
   * numbered 0 for print, 1 for auto print and 2 for the finish callback.
   */
  @Test
  public void printingWithNoSecondViewCallsBackAnError() {
    nb.printSecondWebView();
    idle();
    assertTrue(lastJavascript().contains("print_second_webview_callback({\"error\":\"second webview not visible (0)\"})"));
    activity.doAutoPrintSecondWebView();
    assertTrue(lastJavascript().contains("auto_print_second_webview_callback({\"error\":\"second webview not visible (1)\"})"));
    activity.printAdapterOnFinish();
    assertTrue(lastJavascript().contains("auto_print_second_webview_callback({\"error\":\"second webview not visible (2)\"})"));
  }

  /**
   * A paw.*.jpg file created in the cache directory must be gone after cleanupCachedFiles. The
   * cookie must be gone after clearCookies. clearCache must include disk files and also clear
   * history.
   */
  @Test
  public void bridgeClearsCacheCookiesAndCachedFiles() throws Exception {
    File cached = File.createTempFile("paw.", ".jpg", activity.getCacheDir());
    nb.cleanupCachedFiles();
    assertFalse(cached.exists());

    CookieManager.getInstance().setCookie(HOST, "session=1");
    nb.clearCookies();
    assertNull(CookieManager.getInstance().getCookie(HOST));

    nb.clearCache();
    idle();
    assertTrue(shadowOf(activity.webView).didClearCacheIncludeDiskFiles());
    assertTrue(shadowOf(activity.webView).wasClearHistoryCalled());
  }

  /**
   * loadHost loads the URL and also keeps it in Net.host and under the "host" key of the
   * package-named preferences; mode 0 is MODE_PRIVATE.
   */
  @Test
  public void loadHostLoadsTheUrlAndKeepsIt() {
    nb.loadHost("https://localhost/pz/splash");
    idle();
    assertEquals("https://localhost/pz/splash", shadowOf(activity.webView).getLastLoadedUrl());
    assertEquals("https://localhost/pz/splash", Net.host);
    assertEquals("https://localhost/pz/splash",
        activity.getSharedPreferences(activity.getPackageName(), 0).getString("host", null));
  }

  /**
   * Cancel hides the switch screen. Row 1 of the host list is the second HOSTS entry; tapping it
   * fills the host field and lists that host's profile entries. Tapping the first entry fills the
   * profile field with the id after the colon. Go then loads that host's /pz/splash with the new
   * id in the user agent and hides the screen.
   */
  @Test
  public void switchHostPicksAHostAndProfileThenLoadsIt() throws Exception {
    View screen = activity.findViewById(R.id.switch_host_layout);
    nb.switchHost();
    idle();
    assertEquals(View.VISIBLE, screen.getVisibility());
    activity.findViewById(R.id.switch_host_cancel).performClick();
    assertEquals(View.INVISIBLE, screen.getVisibility());

    nb.switchHost();
    idle();
    RecyclerView hosts = activity.findViewById(R.id.switch_host_recycler_view);
    assertEquals("https://localhost", ((TextView) hosts.getChildAt(1)).getText().toString());
    hosts.getChildAt(1).performClick();
    idle();
    TextView host = activity.findViewById(R.id.switch_host_name_edit_text);
    assertEquals("https://localhost", host.getText().toString());
    RecyclerView profileIds = activity.findViewById(R.id.switch_host_profile_ids_recycler_view);
    profileIds.getChildAt(0).performClick();
    TextView profileId = activity.findViewById(R.id.switch_host_profile_id_edit_text);
    assertEquals("boise_kennels", profileId.getText().toString());

    activity.findViewById(R.id.switch_host_go).performClick();
    // Loading waits for the backend thread, hence the polling.
    Start.runUntil(() -> "https://localhost/pz/splash".equals(shadowOf(activity.webView).getLastLoadedUrl()));
    assertEquals("https://localhost/pz/splash", shadowOf(activity.webView).getLastLoadedUrl());
    assertTrue(activity.webView.getSettings().getUserAgentString().contains(";app_profile_id=boise_kennels;"));
    assertEquals(View.INVISIBLE, screen.getVisibility());
  }

  /**
   * Each getter returns what the app gathered at launch: the messaging token, the signed-in user's
   * uid, the profile id and project id of the default host, and the phone device type.
   */
  @Test
  public void pageReadsTheValuesTheAppHolds() {
    assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), nb.getPushToken());
    assertTrue(nb.getNotificationsEnabled());
    assertEquals("boise_kennels", nb.getAppProfileId());
    assertEquals("boise-kennels", nb.getFirebaseProjectId());
    assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), nb.getFirebaseUserId());
    assertEquals("phone", nb.getDeviceType());
  }

  /**
   * The broadcast stores appUniqueId, and a second view created afterwards appends it as
   * app_unique_id after client_version in its user agent.
   */
  @Test
  public void addPreferenceKeyStoresTheAppUniqueIdForTheNextUserAgent() {
    activity.sendBroadcast(new Intent("addPreferenceKey").putExtra("key", "appUniqueId").putExtra("value", "u-7"));
    idle();
    nb.showSecondWebView(DOC);
    WebView second = activity.findViewById(R.id.second_web_view);
    assertTrue(second.getSettings().getUserAgentString().endsWith(";client_version=1.5.5;app_unique_id=u-7"));
  }

  /**
   * A token refresh in the messaging service reaches the app through its broadcast, so the page's
   * next read returns the new token.
   */
  @Test
  public void refreshedPushTokenReachesTheApp() {
    Robolectric.setupService(AppFirebaseMessagingService.class).onNewToken("token-2");
    idle();
    assertEquals("token-2", nb.getPushToken());
  }

  /**
   * A loopback server on a free port serves /pz/log, and loadHost points the backend URL at it. A
   * push-error broadcast must then send a report of level MAJ carrying the error text, and a
   * renderer crash must send one naming WebView-Renderer-Gone.
   */
  @Test
  public void errorReportsReachTheHost() throws Exception {
    BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    host.createContext("/pz/log", exchange -> {
      reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      // A length of -1 sends 200 with no body, which Net.post accepts because it checks only the
      // status.
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    host.start();
    try {
      nb.loadHost("http://localhost:" + host.getAddress().getPort() + "/pz/splash");
      activity.sendBroadcast(new Intent("pushNotificationReceiverError").putExtra("error", "no push service"));
      idle();
      // Reports are sent from their own thread, so the queue is polled with a timeout rather than
      // read once.
      String report = reports.poll(10, TimeUnit.SECONDS);
      assertTrue(report, report.contains("\"level\":\"MAJ\"") && report.contains("no push service"));

      client(activity.webView).onRenderProcessGone(activity.webView, gone(true));
      report = reports.poll(10, TimeUnit.SECONDS);
      assertTrue(report, report.contains("WebView-Renderer-Gone"));
    } finally {
      // Stopped in finally so the port is released even when an assertion fails.
      host.stop(0);
    }
  }

  /**
   * Without storage permission, the chooser asks for read and write storage and returns false.
   * Once those are granted, it asks for the camera next, again returning false.
   */
  @Test
  public void fileChooserAsksForStorageThenCameraPermission() {
    WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
    assertFalse(chrome.onShowFileChooser(activity.webView, value -> { }, accepting(".pdf")));
    assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
        shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    shadowOf(activity.getApplication()).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    assertFalse(chrome.onShowFileChooser(activity.webView, value -> { }, accepting(".pdf")));
    assertArrayEquals(new String[]{Manifest.permission.CAMERA},
        shadowOf(activity).getLastRequestedPermission().requestedPermissions);
  }

  /**
   * With every permission granted and a camera activity registered for ACTION_IMAGE_CAPTURE, the
   * chooser returns true. It then sends four results in turn: a taken photo, one picked URI, two
   * picked URIs from ClipData, and null on cancel.
   */
  @Test
  public void fileChooserGivesThePageAPhotoOneOrSeveralPicksOrNull() throws Exception {
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
    // Registering the camera activity with a capture filter lets the photo intent resolve, so it
    // is offered.
    shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
    IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
    capture.addCategory(Intent.CATEGORY_DEFAULT);
    shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capture);
    WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
    List<Uri[]> results = new ArrayList<>();

    assertTrue(chrome.onShowFileChooser(activity.webView, results::add, accepting(".pdf", ".jpg", ".zip")));
    Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
    Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    Intent documents = picker.getParcelableExtra(Intent.EXTRA_INTENT);
    // Accept types map by extension: .pdf to application/pdf and .jpg to image/jpg, while .zip
    // maps to nothing. The first mapped type becomes the intent's type.
    assertEquals("application/pdf", documents.getType());
    assertArrayEquals(new String[]{"application/pdf", "image/jpg"}, documents.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
    Intent photo = (Intent) picker.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
    Uri photoUri = photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    // Writes the file the photo URI names in the cache directory. A RESULT_OK with no data then
    // gives the page that file's file: URI, a paw.*.jpg.
    Files.write(new File(activity.getCacheDir(), photoUri.getLastPathSegment()).toPath(), new byte[]{1, 2, 3});
    shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
    assertTrue(results.get(0)[0].toString().matches("file:/.*/paw\\..*\\.jpg"));

    chrome.onShowFileChooser(activity.webView, results::add, accepting("image/*"));
    chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/1")));
    assertArrayEquals(new Uri[]{Uri.parse("content://docs/1")}, results.get(1));

    chrome.onShowFileChooser(activity.webView, results::add, accepting("image/*"));
    chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
    ClipData picks = ClipData.newRawUri("picks", Uri.parse("content://docs/2"));
    picks.addItem(new ClipData.Item(Uri.parse("content://docs/3")));
    Intent several = new Intent();
    several.setClipData(picks);
    shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, several);
    assertArrayEquals(new Uri[]{Uri.parse("content://docs/2"), Uri.parse("content://docs/3")}, results.get(2));

    chrome.onShowFileChooser(activity.webView, results::add, accepting("image/*"));
    chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
    // A cancel still invokes the callback, with null, so the list grows to four entries.
    shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
    assertEquals(4, results.size());
    assertNull(results.get(3));
  }

  /**
   * Runs every task posted to the main looper, where the activity does its UI work.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * The dialogs' OK is their neutral button; idle lets the work the click posts run.
   */
  private static void clickOk() {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    idle();
  }

  private String lastJavascript() {
    return shadowOf(activity.webView).getLastEvaluatedJavascript();
  }

  private static WebViewClient client(WebView webView) {
    return shadowOf(webView).getWebViewClient();
  }

  private static WebResourceRequest request(String url) {
    return new WebResourceRequest() {
      public Uri getUrl() { return Uri.parse(url); }
      // Only requests whose URL ends in .js count as subresources, which the error rules ignore.
      public boolean isForMainFrame() { return !url.endsWith(".js"); } // scripts are subresources
      public boolean isRedirect() { return false; }
      public boolean hasGesture() { return false; }
      public String getMethod() { return "GET"; }
      public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
    };
  }

  private static WebResourceError error(int errorCode) {
    return new WebResourceError() {
      public int getErrorCode() { return errorCode; }
      public CharSequence getDescription() { return "failed"; }
    };
  }

  private static WebResourceResponse response(int statusCode) {
    return new WebResourceResponse("text/html", "utf-8", statusCode, "status", null, null);
  }

  /**
   * didCrash false means the system ended the renderer; true means the renderer crashed.
   */
  private static RenderProcessGoneDetail gone(boolean didCrash) {
    return new RenderProcessGoneDetail() {
      public boolean didCrash() { return didCrash; }
      public int rendererPriorityAtExit() { return 0; }
    };
  }

  /**
   * Reports MODE_OPEN_MULTIPLE with the given accept types; every other field stays null or false.
   */
  private static WebChromeClient.FileChooserParams accepting(String... acceptTypes) {
    return new WebChromeClient.FileChooserParams() {
      public int getMode() { return MODE_OPEN_MULTIPLE; }
      public String[] getAcceptTypes() { return acceptTypes; }
      public boolean isCaptureEnabled() { return false; }
      public CharSequence getTitle() { return null; }
      public String getFilenameHint() { return null; }
      public Intent createIntent() { return null; }
    };
  }

  /** Plays the print framework: keeps the adapter it is handed. */
  @Implements(PrintManager.class)
  public static class PrintFramework {
    /**
     * Static, so the adapter from the last print call stays readable after the activity's call
     * returns.
     */
    static PrintDocumentAdapter adapter;

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
      adapter = documentAdapter;
      return null;
    }
  }

  /** A web view that notes whether its contents were opened to debugging. */
  @Implements(WebView.class)
  public static class DebuggableWebView extends ShadowWebView {
    /**
     * Records the last value passed, so the launch test can check that debugging was not enabled.
     */
    static boolean debugging;

    @Implementation
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
      debugging = enabled;
    }
  }

  /** A web view whose print adapter notes when its print job has finished. */
  @Implements(WebView.class)
  public static class PrintableWebView extends ShadowWebView {
    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
      return new Printable();
    }
  }

  /**
   * An adapter that does no layout or writing and only notes, in a static flag, that onFinish was
   * called.
   */
  static class Printable extends PrintDocumentAdapter {
    static boolean finished;

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
        CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
        CancellationSignal cancellationSignal, WriteResultCallback callback) {
    }

    @Override
    public void onFinish() {
      finished = true;
    }
  }
}
