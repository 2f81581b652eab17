/*
 * Exposes to the primary page's JavaScript, under the name `_nb`, two kinds of members: the second
 * view's two actions inherited from the superclass plus this page's own actions, each forwarded
 * unchanged to the bridge, and read-only getters for push, profile and device values. The WebView
 * calls these methods on a background thread of its own, not the main thread, so bridge code that
 * touches views must hand its work over to the main thread.
 */
package com.selbetix.android.view;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.selbetix.android.viewmodel.MainViewModal;

/**
 * The `_nb` object of the primary web view's page: the second page's actions and its own, and the
 * values the app holds for it.
 */
public class JSInterfacePrimaryWebView extends JSInterfaceSecondWebView {
  /**
   * Kept here as IJSBridge, the wider type, because the superclass holds its own copy only as
   * IJSBridgeSecondWebView.
   */
  private final IJSBridge bridge;
  private final MainViewModal viewModal;

  public JSInterfacePrimaryWebView(WebView webView, IJSBridge bridge, MainViewModal viewModal) {
    super(webView, bridge, viewModal);
    this.bridge = bridge;
    this.viewModal = viewModal;
  }

  @JavascriptInterface
  public void showSecondWebView(String url) {
    bridge.showSecondWebView(url);
  }

  @JavascriptInterface
  public void autoPrintSecondWebView(String url) {
    bridge.autoPrintSecondWebView(url);
  }

  @JavascriptInterface
  public void cleanupCachedFiles() {
    bridge.cleanupCachedFiles();
  }

  @JavascriptInterface
  public void clearCache() {
    bridge.clearCache();
  }

  @JavascriptInterface
  public void clearCookies() {
    bridge.clearCookies();
  }

  @JavascriptInterface
  public void loadHost(String url) {
    bridge.loadHost(url);
  }

  @JavascriptInterface
  public void switchHost() {
    bridge.switchHost();
  }

  /**
   * Read from the view model at call time, so a token set later through setPushToken is what the
   * page gets on its next call.
   */
  @JavascriptInterface
  public String getPushToken() {
    return viewModal.getPushToken();
  }

  @JavascriptInterface
  public boolean getNotificationsEnabled() {
    return viewModal.getNotificationsEnabled();
  }

  @JavascriptInterface
  public String getAppProfileId() {
    return viewModal.getAppProfileId();
  }

  @JavascriptInterface
  public String getFirebaseProjectId() {
    return viewModal.getFirebaseProjectId();
  }

  /**
   * Static on MainViewModal, so this getter and getDeviceType read values shared by every instance
   * rather than the one passed to the constructor.
   */
  @JavascriptInterface
  public String getFirebaseUserId() {
    return MainViewModal.firebaseUserId;
  }

  @JavascriptInterface
  public String getDeviceType() {
    return MainViewModal.deviceType;
  }
}
