/*
 * Gives typed access to the two views of one activity_image_share_item row under its LinearLayout
 * root. inflate hands off to bind, which either returns a binding whose fields are all non-null or
 * throws a NullPointerException naming the first missing id.
 */
package com.selbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selbetix.android.R;

public final class ActivityImageShareItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button sharedImageDeleteButton;

  @NonNull
  public final ImageView sharedImageView;

  private ActivityImageShareItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button sharedImageDeleteButton, @NonNull ImageView sharedImageView) {
    this.rootView = rootView;
    this.sharedImageDeleteButton = sharedImageDeleteButton;
    this.sharedImageView = sharedImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the returned root as
    // the row itself. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_image_share_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageShareItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.shared_image_delete_button;
      Button sharedImageDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (sharedImageDeleteButton == null) {
        break missingId;
      }

      id = R.id.shared_image_view;
      ImageView sharedImageView = ViewBindings.findChildViewById(rootView, id);
      if (sharedImageView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the row layout's root to be a
      // LinearLayout.
      return new ActivityImageShareItemBinding((LinearLayout) rootView, sharedImageDeleteButton,
          sharedImageView);
    }
    // If the delete button is missing, id still holds its id here and the image view lookup never
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
