/*
 * Gives typed access to nine views of the activity_url_share layout, whose root is a LinearLayout.
 * Both inflate overloads route through bind. bind searches for each id in turn and throws a
 * NullPointerException naming the first one missing, so a binding that was built holds no nulls.
 */
package com.selbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selbetix.android.R;

public final class ActivityUrlShareBinding implements ViewBinding {
  /**
   * Kept apart from the child fields because it is the view given to bind, not one found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button post;

  @NonNull
  public final Toolbar shareUrlToolbar;

  @NonNull
  public final EditText sharedCaption;

  @NonNull
  public final TextView sharedUrl;

  @NonNull
  public final TextView sharedUrlCaptionSize;

  @NonNull
  public final ImageView sharedUrlImage;

  /**
   * A LinearLayout found under the root by id, distinct from rootView even though both have the
   * same type.
   */
  @NonNull
  public final LinearLayout sharedUrlLayout;

  @NonNull
  public final ProgressBar sharedUrlProgressbar;

  @NonNull
  public final TextView sharedUrlTitle;

  private ActivityUrlShareBinding(@NonNull LinearLayout rootView, @NonNull Button post,
      @NonNull Toolbar shareUrlToolbar, @NonNull EditText sharedCaption,
      @NonNull TextView sharedUrl, @NonNull TextView sharedUrlCaptionSize,
      @NonNull ImageView sharedUrlImage, @NonNull LinearLayout sharedUrlLayout,
      @NonNull ProgressBar sharedUrlProgressbar, @NonNull TextView sharedUrlTitle) {
    this.rootView = rootView;
    this.post = post;
    this.shareUrlToolbar = shareUrlToolbar;
    this.sharedCaption = sharedCaption;
    this.sharedUrl = sharedUrl;
    this.sharedUrlCaptionSize = sharedUrlCaptionSize;
    this.sharedUrlImage = sharedUrlImage;
    this.sharedUrlLayout = sharedUrlLayout;
    this.sharedUrlProgressbar = sharedUrlProgressbar;
    this.sharedUrlTitle = sharedUrlTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUrlShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not attached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUrlShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attachment is done by addView below, so the binding's
    // root stays the inflated layout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_url_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUrlShareBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order the fields are declared, and reaching the constructor call below
    // needs all nine to succeed. If post and shared_url are both absent, only post is reported.
    missingId: {
      id = R.id.post;
      Button post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R.id.share_url_toolbar;
      Toolbar shareUrlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (shareUrlToolbar == null) {
        break missingId;
      }

      id = R.id.shared_caption;
      EditText sharedCaption = ViewBindings.findChildViewById(rootView, id);
      if (sharedCaption == null) {
        break missingId;
      }

      id = R.id.shared_url;
      TextView sharedUrl = ViewBindings.findChildViewById(rootView, id);
      if (sharedUrl == null) {
        break missingId;
      }

      id = R.id.shared_url_caption_size;
      TextView sharedUrlCaptionSize = ViewBindings.findChildViewById(rootView, id);
      if (sharedUrlCaptionSize == null) {
        break missingId;
      }

      id = R.id.shared_url_image;
      ImageView sharedUrlImage = ViewBindings.findChildViewById(rootView, id);
      if (sharedUrlImage == null) {
        break missingId;
      }

      id = R.id.shared_url_layout;
      LinearLayout sharedUrlLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharedUrlLayout == null) {
        break missingId;
      }

      id = R.id.shared_url_progressbar;
      ProgressBar sharedUrlProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (sharedUrlProgressbar == null) {
        break missingId;
      }

      id = R.id.shared_url_title;
      TextView sharedUrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (sharedUrlTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; otherwise a ClassCastException is
      // thrown instead of the missing-view error.
      return new ActivityUrlShareBinding((LinearLayout) rootView, post, shareUrlToolbar,
          sharedCaption, sharedUrl, sharedUrlCaptionSize, sharedUrlImage, sharedUrlLayout,
          sharedUrlProgressbar, sharedUrlTitle);
    }
    // getResourceName maps the id left by the break to its resource name for the message. For
    // example, the name ends in shared_url_title when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
