// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package g.c.b.j;

import g.c.b.j.n.l_2;
import g.c.b.j.n.w;

/** Stand-in (stubs/) for DatabaseReference: a path in a database. */
public final class DatabaseReference {
    private final w repo;
    private final l_2 path;

    public DatabaseReference(w repo, l_2 path) {
        this.repo = repo;
        this.path = path;
    }

    /** The reference to a child of this path. */
    public DatabaseReference b(String child) {
        return new DatabaseReference(repo, new l_2(path + "/" + child));
    }

    /** Hands the value at this path to the listener. */
    public void a(ValueEventListener listener) {
        repo.read(path, listener);
    }
}
