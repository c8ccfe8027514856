// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package com.google.firebase.database;

/** Stand-in (stubs/) for DatabaseException. */
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
