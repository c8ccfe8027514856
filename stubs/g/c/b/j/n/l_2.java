// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package g.c.b.j.n;

/** Stand-in (stubs/) for the Realtime Database's Path: its keys, written "/a/b". */
public final class l_2 {
    private final String keys;

    public l_2(String path) {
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
