// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package g.c.b.j.n.w0;

import g.c.b.j.n.l_2;

/** Stand-in (stubs/) for a parsed database URL: a is the database's root URL, b the path after it. */
public final class f_2 {
    public final String a;
    public final l_2 b;

    f_2(String repoInfo, l_2 path) {
        a = repoInfo;
        b = path;
    }
}
