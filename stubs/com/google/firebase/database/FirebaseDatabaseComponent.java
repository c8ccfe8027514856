// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

/** Stand-in (stubs/) for the Realtime Database's component: one FirebaseDatabase per database. */
public final class FirebaseDatabaseComponent {
    private final Map<String, FirebaseDatabase> instances = new HashMap<>();

    public synchronized FirebaseDatabase get(String repoInfo) {
        FirebaseDatabase database = instances.get(repoInfo);
        if (database == null) {
            // Always takes the default app's options, not those of the component's own app.
            database = new FirebaseDatabase(repoInfo, FirebaseApp.getInstance().options);
            instances.put(repoInfo, database);
        }
        return database;
    }
}
