// Stand-in for the Firebase sign-in service (no sign-in server here): one signed-in user per run.
package com.google.firebase.auth;

import java.util.UUID;

/** Always signed in as the one user of this run, whose uid is generated when first asked for. */
public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final FirebaseUser currentUser = new FirebaseUser(UUID.randomUUID().toString());

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
