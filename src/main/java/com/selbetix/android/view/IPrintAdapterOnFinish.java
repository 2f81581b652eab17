package com.selbetix.android.view;

/**
 * Told when a print job of the second web view has finished.
 */
public interface IPrintAdapterOnFinish {
  /**
   * Runs after the wrapped adapter's own onFinish has returned.
   */
  void printAdapterOnFinish();
}
