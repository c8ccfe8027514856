// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabaseComponent;

/**
 * Stand-in (stubs/) for Firebase's FirebaseApp: the default app, whose options come from the app's
 * string resources firebase_database_url and project_id, and its Realtime Database component.
 */
public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    public final Options options;
    public final Components componentRuntime = new Components();

    private FirebaseApp(Options options) {
        this.options = options;
    }

    /** Sets up the default app from the application's resources, once per process. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            // Unlike Firebase, which returns null when the resources hold no app options, this
            // stub always makes an app, leaving a field null when its string resource is missing.
            defaultApp = new FirebaseApp(new Options(string(context, "firebase_database_url"), string(context, "project_id")));
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    /** The not-deleted check: apps of this stand-in are never deleted. */
    public void checkNotDeleted() {
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    /** The app's options: the database URL and the project id. */
    public static final class Options {
        public String databaseUrl;
        public String projectId;

        Options(String databaseUrl, String projectId) {
            this.databaseUrl = databaseUrl;
            this.projectId = projectId;
        }
    }

    /** The app's components; the Realtime Database's is the only one. */
    public static final class Components {
        private final FirebaseDatabaseComponent database = new FirebaseDatabaseComponent();

        public <T> T get(Class<T> type) {
            return type == FirebaseDatabaseComponent.class ? type.cast(database) : null;
        }
    }
}
