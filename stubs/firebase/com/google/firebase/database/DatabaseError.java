// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database client).
// The stand-in's in-memory database never refuses a read, so no listener is cancelled and
// nothing creates one of these; the type exists for the app's onCancelled signatures.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
