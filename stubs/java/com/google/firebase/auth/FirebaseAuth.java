// Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here: an anonymous
// sign-in always succeeds with a user of a fresh uid.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
  private static FirebaseAuth instance;
  private FirebaseUser currentUser;

  public static synchronized FirebaseAuth getInstance() {
    if (instance == null) {
      instance = new FirebaseAuth();
    }
    return instance;
  }

  /** Null until a sign-in has completed. */
  public FirebaseUser getCurrentUser() {
    return currentUser;
  }

  /** Sets the new user before the task completes, so its listeners can read getCurrentUser(). */
  public Task<FirebaseUser> signInAnonymously() {
    // This makes a fresh uid on every call, whereas Firebase returns the anonymous user already
    // signed in.
    currentUser = new FirebaseUser(UUID.randomUUID().toString());
    return Tasks.forResult(currentUser);
  }
}
