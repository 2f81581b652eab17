package com.selbetix.android.repository;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP calls to the app host's backend. Each call blocks: run it off the main thread.
 */
public class Net {
  // the URL the primary web view last loaded
  public static String host;

  /** The body of a GET of url; throws unless the answer is 200. */
  public static String get(String url) throws IOException {
    return request(url, null);
  }

  /** Posts json to url and returns the answer's body; throws unless the answer is 200. */
  public static String post(String url, String json) throws IOException {
    return request(url, json);
  }

  /**
   * json null means GET; a non-null json turns on output, which makes HttpURLConnection send a
   * POST.
   */
  private static String request(String url, String json) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try {
      connection.setConnectTimeout(15000);
      connection.setReadTimeout(15000);
      if (json != null) {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
          out.write(json.getBytes(StandardCharsets.UTF_8));
        }
      }
      // Any status but 200 throws, even 201 or 204, so callers must answer exactly 200.
      int status = connection.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK) {
        throw new IOException(url + " answered HTTP " + status);
      }
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      try (InputStream in = connection.getInputStream()) {
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
          body.write(buf, 0, len);
        }
      }
      // The body is decoded as UTF-8 whatever charset the answer declares.
      return body.toString("UTF-8");
    } finally {
      // Runs on every path, including the throw for a non-200 status.
      connection.disconnect();
    }
  }
}
