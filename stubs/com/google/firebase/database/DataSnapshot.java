// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package com.google.firebase.database;

/** Stand-in (stubs/) for DataSnapshot: the value read at a path, null where there is none. */
public final class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value;
    }

    /** Whether the path holds a value. */
    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        // Gives org.json objects, not Firebase's Maps or Lists.
        return value;
    }
}
