// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;

/** Stand-in (stubs/) for DatabaseReference: a path in a database. */
public final class DatabaseReference {
    private final Repo repo;
    private final Path path;

    public DatabaseReference(Repo repo, Path path) {
        this.repo = repo;
        this.path = path;
    }

    /** The reference to a child of this path. */
    public DatabaseReference child(String child) {
        // Firebase rejects a null or invalid child name; this stub only appends it as text.
        return new DatabaseReference(repo, new Path(path + "/" + child));
    }

    /** Hands the value at this path to the listener. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.read(path, listener);
    }
}
