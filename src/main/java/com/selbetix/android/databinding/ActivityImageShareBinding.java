/*
 * Gives typed access to the views of the activity_image_share layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind. bind looks up every required child id and
 * either builds the binding or throws, naming the first id it could not find. A binding that was
 * built therefore has no null fields.
 */
package com.selbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selbetix.android.R;

public final class ActivityImageShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button shareImagePostButton;

  @NonNull
  public final Toolbar shareImageToolbar;

  @NonNull
  public final RecyclerView shareImagesRecyclerView;

  @NonNull
  public final EditText sharedCaptionEdittext;

  @NonNull
  public final TextView sharedImageCaptionSize;

  @NonNull
  public final ProgressBar sharedImagesProgressbar;

  private ActivityImageShareBinding(@NonNull LinearLayout rootView,
      @NonNull Button shareImagePostButton, @NonNull Toolbar shareImageToolbar,
      @NonNull RecyclerView shareImagesRecyclerView, @NonNull EditText sharedCaptionEdittext,
      @NonNull TextView sharedImageCaptionSize, @NonNull ProgressBar sharedImagesProgressbar) {
    this.rootView = rootView;
    this.shareImagePostButton = shareImagePostButton;
    this.shareImageToolbar = shareImageToolbar;
    this.shareImagesRecyclerView = shareImagesRecyclerView;
    this.sharedCaptionEdittext = sharedCaptionEdittext;
    this.sharedImageCaptionSize = sharedImageCaptionSize;
    this.sharedImagesProgressbar = sharedImagesProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false and attached by hand below, so the
    // binding's root is the inflated view itself rather than the parent. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageShareBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Reaching the return at the end of this block requires all six views. The order of the
    // lookups decides which id is reported when several views are missing.
    missingId: {
      id = R.id.share_image_post_button;
      Button shareImagePostButton = ViewBindings.findChildViewById(rootView, id);
      if (shareImagePostButton == null) {
        break missingId;
      }

      id = R.id.share_image_toolbar;
      Toolbar shareImageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (shareImageToolbar == null) {
        break missingId;
      }

      id = R.id.share_images_recycler_view;
      RecyclerView shareImagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shareImagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.shared_caption_edittext;
      EditText sharedCaptionEdittext = ViewBindings.findChildViewById(rootView, id);
      if (sharedCaptionEdittext == null) {
        break missingId;
      }

      id = R.id.shared_image_caption_size;
      TextView sharedImageCaptionSize = ViewBindings.findChildViewById(rootView, id);
      if (sharedImageCaptionSize == null) {
        break missingId;
      }

      id = R.id.shared_images_progressbar;
      ProgressBar sharedImagesProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (sharedImagesProgressbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; binding a view of any other type
      // throws ClassCastException here rather than the missing-view error.
      return new ActivityImageShareBinding((LinearLayout) rootView, shareImagePostButton,
          shareImageToolbar, shareImagesRecyclerView, sharedCaptionEdittext,
          sharedImageCaptionSize, sharedImagesProgressbar);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, a missing toolbar is reported by its share_image_toolbar entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
