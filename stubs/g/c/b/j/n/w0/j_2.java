// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package g.c.b.j.n.w0;

import g.c.b.j.DatabaseException;
import g.c.b.j.n.l_2;

import java.net.URI;
import java.net.URISyntaxException;

/** Stand-in (stubs/) for the Realtime Database's URL parser. */
public final class j_2 {
    public static f_2 c(String url) {
        try {
            URI uri = new URI(url);
            if (uri.getScheme() == null || uri.getHost() == null) {
                throw new URISyntaxException(url, "no scheme or host");
            }
            String path = uri.getPath() == null ? "" : uri.getPath();
            return new f_2(uri.getScheme() + "://" + uri.getRawAuthority(), new l_2(path));
        } catch (URISyntaxException e) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        }
    }
}
