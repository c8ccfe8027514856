// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package g.c.b;

import android.content.Context;

import g.c.b.j.FirebaseDatabaseComponent;

/**
 * Stand-in (stubs/) for Firebase's FirebaseApp: the default app, whose options come from the app's
 * string resources firebase_database_url and project_id, and its Realtime Database component.
 */
public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    public final Options c_3;
    public final Components d = new Components();

    private FirebaseApp(Options options) {
        c_3 = options;
    }

    /** Sets up the default app from the application's resources, once per process. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(new Options(string(context, "firebase_database_url"), string(context, "project_id")));
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp b() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    /** The not-deleted check: apps of this stand-in are never deleted. */
    public void a() {
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    /** The app's options: c is the database URL, g_4 the project id. */
    public static final class Options {
        public String c;
        public String g_4;

        Options(String databaseUrl, String projectId) {
            c = databaseUrl;
            g_4 = projectId;
        }
    }

    /** The app's components; the Realtime Database's is the only one. */
    public static final class Components {
        private final FirebaseDatabaseComponent database = new FirebaseDatabaseComponent();

        public <T> T a(Class<T> type) {
            return type == FirebaseDatabaseComponent.class ? type.cast(database) : null;
        }
    }
}
