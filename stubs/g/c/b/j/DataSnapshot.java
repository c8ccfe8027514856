// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package g.c.b.j;

/** Stand-in (stubs/) for DataSnapshot: the value read at a path, null where there is none. */
public final class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value;
    }

    /** Whether the path holds a value. */
    public boolean a() {
        return value != null;
    }

    public Object b() {
        return value;
    }
}
