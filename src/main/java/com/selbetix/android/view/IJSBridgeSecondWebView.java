package com.selbetix.android.view;

/**
 * The actions that the page in the second web view asks for.
 */
public interface IJSBridgeSecondWebView {
  /**
   * The primary page reaches these too, since IJSBridge extends this interface.
   */
  void dismissSecondWebView();

  void printSecondWebView();
}
