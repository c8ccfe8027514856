// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.core.Path;

/** Stand-in (stubs/) for a parsed database URL: the database's root URL and the path after it. */
public final class ParsedUrl {
    public final String repoInfo;
    public final Path path;

    ParsedUrl(String repoInfo, Path path) {
        this.repoInfo = repoInfo;
        this.path = path;
    }
}
