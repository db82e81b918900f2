// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication). No sign-in service
// exists here: nobody is ever signed in through it.
package com.google.firebase.auth;

/**
 * Firebase sign-in state. The app signs in through its own backend, so this holds no user.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * The signed-in user, or null; always null here since nothing signs in.
     */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
