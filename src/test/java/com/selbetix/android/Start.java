package com.selbetix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does, under Robolectric: creates MainActivity from the launcher
 * intent, runs its main looper until the page is loaded or a dialog shows, and prints what the app
 * shows. Run by `mvn test -Dtest=Start` (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void start() throws Exception {
    MainActivity activity = launch();
    // A showing dialog takes precedence, so the page fields are printed only when no dialog
    // showed; launch may return with no page loaded.
    if (dialogText() != null) {
      System.out.println("dialog: " + dialogText());
    } else {
      ShadowWebView page = shadowOf(activity.webView);
      System.out.println("loaded: " + page.getLastLoadedUrl());
      System.out.println("headers: " + page.getLastAdditionalHttpHeaders());
      System.out.println("user agent: " + activity.webView.getSettings().getUserAgentString());
    }
  }

  /** MainActivity, created from the launcher intent, once its page is loaded or a dialog shows. */
  static MainActivity launch() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // Gives null when the manifest declares no launcher activity, which then fails with a
    // NullPointerException on the next line.
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // The cast fails unless the manifest's launcher activity is MainActivity; setup() runs create,
    // start, resume and visible.
    MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    runUntil(() -> shadowOf(activity.webView).getLastLoadedUrl() != null || dialogText() != null);
    return activity;
  }

  /** Runs the main looper until done holds, for 20 s at most, while other threads work. */
  static void runUntil(BooleanSupplier done) throws InterruptedException {
    // After 20 s this returns without failing, so callers may see no loaded URL and no dialog.
    for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
      // Runs what is queued on the main looper; the sleep below gives background threads time to
      // post more.
      shadowOf(Looper.getMainLooper()).idle();
      if (done.getAsBoolean()) {
        return;
      }
      Thread.sleep(10);
    }
  }

  /** The message of the dialog showing, or null. */
  static String dialogText() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog == null || !dialog.isShowing()) {
      return null;
    }
    // Expects a dialog with an android.R.id.message TextView; other dialogs fail here.
    return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }
}
