// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package com.google.firebase.database.core;

/** Stand-in (stubs/) for the Realtime Database's Path: its keys, written "/a/b". */
public final class Path {
    private final String keys;

    public Path(String path) {
        keys = path.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    @Override
    public String toString() {
        return "/" + keys;
    }
}
