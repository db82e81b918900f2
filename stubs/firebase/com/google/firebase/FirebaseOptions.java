// Stand-in for com.google.firebase.FirebaseOptions (Firebase Common); the project only names the type.
package com.google.firebase;

/**
 * The options a Firebase app is set up with. No Firebase project exists here, so it holds nothing.
 */
public final class FirebaseOptions {
}
