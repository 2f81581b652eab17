package com.selbetix.android.view;

import android.app.Activity;

/**
 * The actions that the page in the primary web view asks for.
 */
public interface IJSBridge {
  void showSecondWebView(String url);

  void dismissSecondWebView();

  void printSecondWebView();

  void autoPrintSecondWebView(String url);

  void cleanupCachedFiles();

  void clearCache();

  void clearCookies();

  JSInterfacePrimaryWebView getJavScriptInterface();

  void loadHost(String loadThis);

  void switchHost();

  Activity getActivity();
}
