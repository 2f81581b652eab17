package com.selbetix.android.view;

/**
 * Told how the backend start-up tasks ended.
 */
public interface IAppBackendTasks {
  void initAppBackendTasksCompleted();

  /**
   * errorResId is a string resource id; both callbacks run on a background thread.
   */
  void initAppBackendTasksError(int errorResId);
}
