/*
 * Builds insertion-ordered maps of error details. The message goes under "message"; the second
 * overload adds the exception's stack-trace text under "exception", after the message.
 */
package com.selbetix.android.view;

import android.util.Log;

import java.util.LinkedHashMap;

/**
 * Builds the data of an error report.
 */
public class Util {
  public static LinkedHashMap<String, String> getErrorData(String message) {
    LinkedHashMap<String, String> errorData = new LinkedHashMap<>();
    errorData.put("message", message);
    return errorData;
  }

  public static LinkedHashMap<String, String> getErrorData(String message, Exception e) {
    LinkedHashMap<String, String> errorData = getErrorData(message);
    errorData.put("exception", Log.getStackTraceString(e));
    return errorData;
  }
}
