/*
 * Exposes to the second web view's page, as `_nb`, two actions that only forward to the bridge;
 * the primary page's interface extends this class to offer the same two.
 */
package com.selbetix.android.view;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.selbetix.android.viewmodel.MainViewModal;

/**
 * The `_nb` object of the second web view's page.
 */
public class JSInterfaceSecondWebView {
  private final IJSBridgeSecondWebView bridge;

  public JSInterfaceSecondWebView(WebView webView, IJSBridgeSecondWebView bridge, MainViewModal viewModal) {
    this.bridge = bridge;
  }

  /**
   * Only methods carrying this annotation can be called from the page's JavaScript.
   */
  @JavascriptInterface
  public void dismissSecondWebView() {
    bridge.dismissSecondWebView();
  }

  @JavascriptInterface
  public void printSecondWebView() {
    bridge.printSecondWebView();
  }
}
