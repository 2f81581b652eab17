/*
 * Hands every print-framework call to the wrapped adapter unchanged, callbacks included, so layout
 * and write results reach the framework straight from it. Only onFinish adds a step: it calls the
 * listener once the wrapped adapter has finished.
 */
package com.selbetix.android.view;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

/**
 * Prints through the wrapped adapter, and tells the listener when the print job has finished.
 */
public class PrintAdapterWrapper extends PrintDocumentAdapter {
  private final PrintDocumentAdapter delegate;
  private final IPrintAdapterOnFinish listener;

  public PrintAdapterWrapper(PrintDocumentAdapter delegate, IPrintAdapterOnFinish listener) {
    this.delegate = delegate;
    this.listener = listener;
  }

  @Override
  public void onStart() {
    delegate.onStart();
  }

  @Override
  public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
      CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
    delegate.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, extras);
  }

  @Override
  public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
      CancellationSignal cancellationSignal, WriteResultCallback callback) {
    delegate.onWrite(pages, destination, cancellationSignal, callback);
  }

  /**
   * The delegate finishes first, so the listener runs after the delegate's cleanup; in the
   * activity tests the listener then hides the second view and calls the page back. An exception
   * thrown by the delegate would skip the listener.
   */
  @Override
  public void onFinish() {
    delegate.onFinish();
    listener.printAdapterOnFinish();
  }
}
