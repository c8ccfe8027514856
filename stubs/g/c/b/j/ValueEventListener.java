// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package g.c.b.j;

/** Stand-in (stubs/) for ValueEventListener: b gets the value at a path, a a failed read. */
public interface ValueEventListener {
    void b(DataSnapshot data);

    void a(DatabaseError error);
}
