// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package com.google.firebase.database;

/** Stand-in (stubs/) for DatabaseError: why a read failed. */
public final class DatabaseError {
    /**
     * No error code, unlike Firebase.
     */
    public final String message;

    public DatabaseError(String message) {
        this.message = message;
    }
}
