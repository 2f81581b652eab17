/*
 * Checks the generated view bindings under Robolectric, inflating each layout from the test
 * application's context. One test checks that each binding's inflate fills its field with the view
 * whose id is the layout's. The other checks that bind on a tree lacking a required view throws a
 * NullPointerException naming that view's id.
 */
package com.selbetix.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selbetix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
  private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

  @Test
  public void eachBindingInflatesAndBindsItsLayout() {
    assertEquals(R.id.web_view, ActivityMainBinding.inflate(inflater).webView.getId());
    assertEquals(R.id.shared_images_progressbar,
        ActivityImageShareBinding.inflate(inflater).sharedImagesProgressbar.getId());
    assertEquals(R.id.shared_url_title, ActivityUrlShareBinding.inflate(inflater).sharedUrlTitle.getId());
    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    // With attachToParent true, the item's root is added to parent, so its parent must be that
    // same FrameLayout and not a copy.
    ActivityImageShareItemBinding item = ActivityImageShareItemBinding.inflate(inflater, parent, true);
    assertEquals(R.id.shared_image_view, item.sharedImageView.getId());
    assertSame(parent, item.getRoot().getParent());
  }

  @Test
  public void aLayoutMissingAViewThrowsNamingIt() {
    ActivityMainBinding main = ActivityMainBinding.inflate(inflater);
    ((ViewGroup) main.webView.getParent()).removeView(main.webView);
    NullPointerException missing = assertThrows(NullPointerException.class, () -> ActivityMainBinding.bind(main.getRoot()));
    // The message carries the id's full resource name, package, type and entry, not its number.
    assertEquals("Missing required view with ID: com.selbetix.android:id/web_view", missing.getMessage());
  }
}
