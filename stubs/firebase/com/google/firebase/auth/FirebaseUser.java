// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication); only the type is used.
package com.google.firebase.auth;

/**
 * A Firebase account. None is ever made here.
 */
public abstract class FirebaseUser {
}
