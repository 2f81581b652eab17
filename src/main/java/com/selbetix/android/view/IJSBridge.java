package com.selbetix.android.view;

import android.app.Activity;

/**
 * The actions that the page in the primary web view asks for, beside those of the second one.
 */
public interface IJSBridge extends IJSBridgeSecondWebView {
  void showSecondWebView(String url);

  void autoPrintSecondWebView(String url);

  void cleanupCachedFiles();

  void clearCache();

  void clearCookies();

  /**
   * The object the primary web view exposes to its page as _nb.
   */
  JSInterfacePrimaryWebView getJavaScriptInterface();

  void loadHost(String loadThis);

  void switchHost();

  Activity getActivity();
}
