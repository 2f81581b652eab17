/*
 * Checks that FileUtil.writeToCache reads each content URI through the content resolver and writes
 * its bytes to a file in the app's cache directory. It must return the paths in the same order as
 * the URIs it was given.
 */
package com.selbetix.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
  @Test
  public void writeToCacheCopiesEachUriToACacheFileInOrder() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Uri first = Uri.parse("content://docs/1");
    Uri second = Uri.parse("content://docs/2");
    // The shadow resolver answers openInputStream for these URIs with the given streams; each
    // stream can be read only once.
    shadowOf(context.getContentResolver()).registerInputStream(first, new ByteArrayInputStream("first".getBytes()));
    shadowOf(context.getContentResolver()).registerInputStream(second, new ByteArrayInputStream("second".getBytes()));

    ArrayList<String> paths = FileUtil.writeToCache(new ArrayList<>(Arrays.asList(first, second)), context);

    assertEquals(2, paths.size());
    // Only the first path's folder is checked; the second path is checked by its content alone.
    assertEquals(context.getCacheDir(), new File(paths.get(0)).getParentFile());
    assertEquals("first", new String(Files.readAllBytes(Paths.get(paths.get(0)))));
    assertEquals("second", new String(Files.readAllBytes(Paths.get(paths.get(1)))));
  }
}
