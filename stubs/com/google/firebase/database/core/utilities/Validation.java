// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.DatabaseException;

import java.util.regex.Pattern;

/** Stand-in (stubs/) for the Realtime Database's path checks. */
public final class Validation {
    private static final Pattern INVALID = Pattern.compile("[\\[\\]\\.#$\\x00-\\x1f\\x7f]");

    /** Checks a root path; a path may not hold '.', '#', '$', '[', ']' or control characters. */
    public static void validateRootPathString(String path) {
        // Unlike Firebase, .info paths are rejected too; no prefix is exempted.
        if (INVALID.matcher(path).find()) {
            throw new DatabaseException("Invalid Firebase Database path: " + path
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
        }
    }
}
