// Stand-in for androidx.viewbinding (generated-binding support, not served by Maven Central):
// looks up the views that a binding binds.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.Nullable;

public final class ViewBindings {
  private ViewBindings() {
  }

  /** The view with this id in the tree below rootView, or null when there is none. */
  @Nullable
  public static <T extends View> T findChildViewById(View rootView, int id) {
    // Unlike androidx, which searches only rootView's children, this stub can also return rootView
    // itself.
    return rootView.findViewById(id);
  }
}
