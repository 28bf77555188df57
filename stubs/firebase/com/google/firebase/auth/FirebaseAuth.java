// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication, a sign-in
// service). The app calls no sign-in method, so nobody is ever signed in.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null when nobody has signed in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }
}
