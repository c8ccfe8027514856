// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.core.Repo;

/**
 * Stand-in (stubs/) for FirebaseDatabase: the database's root URL, the app's options and the repo,
 * made once by its first user.
 */
public final class FirebaseDatabase {
    public final String repoInfo;
    public final FirebaseApp.Options config;
    public Repo repo;

    FirebaseDatabase(String repoInfo, FirebaseApp.Options config) {
        this.repoInfo = repoInfo;
        this.config = config;
    }
}
