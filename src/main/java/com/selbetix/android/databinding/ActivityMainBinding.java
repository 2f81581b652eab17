/*
 * Gives typed access to eleven views of the activity_main layout, whose root is a RelativeLayout.
 * The inflate overloads inflate the layout and pass its root to bind. bind looks up each id in a
 * fixed order. It either builds the binding or throws a NullPointerException naming the first id
 * not found, so every field of a binding that was built is non-null.
 */
package com.selbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selbetix.android.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast rather than looked up by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final WebView secondWebView;

  @NonNull
  public final RelativeLayout secondWebViewFrame;

  @NonNull
  public final Button switchHostCancel;

  @NonNull
  public final Button switchHostGo;

  @NonNull
  public final RelativeLayout switchHostLayout;

  @NonNull
  public final EditText switchHostNameEditText;

  @NonNull
  public final EditText switchHostProfileIdEditText;

  @NonNull
  public final RecyclerView switchHostProfileIdsRecyclerView;

  @NonNull
  public final RecyclerView switchHostRecyclerView;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull WebView secondWebView, @NonNull RelativeLayout secondWebViewFrame,
      @NonNull Button switchHostCancel, @NonNull Button switchHostGo,
      @NonNull RelativeLayout switchHostLayout, @NonNull EditText switchHostNameEditText,
      @NonNull EditText switchHostProfileIdEditText,
      @NonNull RecyclerView switchHostProfileIdsRecyclerView,
      @NonNull RecyclerView switchHostRecyclerView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.secondWebView = secondWebView;
    this.secondWebViewFrame = secondWebViewFrame;
    this.switchHostCancel = switchHostCancel;
    this.switchHostGo = switchHostGo;
    this.switchHostLayout = switchHostLayout;
    this.switchHostNameEditText = switchHostNameEditText;
    this.switchHostProfileIdEditText = switchHostProfileIdEditText;
    this.switchHostProfileIdsRecyclerView = switchHostProfileIdsRecyclerView;
    this.switchHostRecyclerView = switchHostRecyclerView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root comes back detached and
    // without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false lets the parent supply layout params while root stays the
    // inflated layout. When attachToParent is true, the root is added to parent explicitly, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // All eleven lookups must succeed to reach the constructor call at the end of this block. They
    // run in the order listed, so when several views are missing only the earliest is reported,
    // for example content_frame if it is absent.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.second_web_view;
      WebView secondWebView = ViewBindings.findChildViewById(rootView, id);
      if (secondWebView == null) {
        break missingId;
      }

      id = R.id.second_web_view_frame;
      RelativeLayout secondWebViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondWebViewFrame == null) {
        break missingId;
      }

      id = R.id.switch_host_cancel;
      Button switchHostCancel = ViewBindings.findChildViewById(rootView, id);
      if (switchHostCancel == null) {
        break missingId;
      }

      id = R.id.switch_host_go;
      Button switchHostGo = ViewBindings.findChildViewById(rootView, id);
      if (switchHostGo == null) {
        break missingId;
      }

      id = R.id.switch_host_layout;
      RelativeLayout switchHostLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchHostLayout == null) {
        break missingId;
      }

      id = R.id.switch_host_name_edit_text;
      EditText switchHostNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (switchHostNameEditText == null) {
        break missingId;
      }

      id = R.id.switch_host_profile_id_edit_text;
      EditText switchHostProfileIdEditText = ViewBindings.findChildViewById(rootView, id);
      if (switchHostProfileIdEditText == null) {
        break missingId;
      }

      id = R.id.switch_host_profile_ids_recycler_view;
      RecyclerView switchHostProfileIdsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (switchHostProfileIdsRecyclerView == null) {
        break missingId;
      }

      id = R.id.switch_host_recycler_view;
      RecyclerView switchHostRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (switchHostRecyclerView == null) {
        break missingId;
      }

      // web_view is checked last, so a layout that lacks only this view fails after all ten other
      // ids were found.
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityMainBinding((RelativeLayout) rootView, contentFrame, secondWebView,
          secondWebViewFrame, switchHostCancel, switchHostGo, switchHostLayout, switchHostNameEditText,
          switchHostProfileIdEditText, switchHostProfileIdsRecyclerView, switchHostRecyclerView,
          webView);
    }
    // The break leaves id at the value of the failing lookup, and getResourceName turns it into a
    // readable name. For example, the name ends in switch_host_go when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
