// Stand-in for com.google.firebase.database.DatabaseException (Firebase Realtime Database
// client): thrown for values the database cannot store or a class cannot be filled from.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
