// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package g.c.b.j;

import g.c.b.FirebaseApp;
import g.c.b.j.n.w;

/**
 * Stand-in (stubs/) for FirebaseDatabase: a is the database's root URL, b the app's options, c the
 * repo, made once by its first user.
 */
public final class FirebaseDatabase {
    public final String a;
    public final FirebaseApp.Options b;
    public w c;

    FirebaseDatabase(String repoInfo, FirebaseApp.Options config) {
        a = repoInfo;
        b = config;
    }
}
