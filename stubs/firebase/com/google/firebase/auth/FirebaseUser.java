// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication): the app only
// holds the value getCurrentUser() gives and calls nothing on it.
package com.google.firebase.auth;

public abstract class FirebaseUser {
}
