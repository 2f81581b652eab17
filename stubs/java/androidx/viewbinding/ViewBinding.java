// Stand-in for androidx.viewbinding (generated-binding support, not served by Maven Central):
// the type that every generated binding implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}
