// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.core.Path;

import java.net.URI;
import java.net.URISyntaxException;

/** Stand-in (stubs/) for the Realtime Database's URL parser. */
public final class Utilities {
    public static ParsedUrl parseUrl(String url) {
        try {
            URI uri = new URI(url);
            // Firebase's parser also reads an ns query parameter; this stub drops the query.
            if (uri.getScheme() == null || uri.getHost() == null) {
                throw new URISyntaxException(url, "no scheme or host");
            }
            String path = uri.getPath() == null ? "" : uri.getPath();
            return new ParsedUrl(uri.getScheme() + "://" + uri.getRawAuthority(), new Path(path));
        } catch (URISyntaxException e) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        }
    }
}
