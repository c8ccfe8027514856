// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package com.google.firebase.database;

/**
 * Stand-in (stubs/) for ValueEventListener: onDataChange gets the value at a path, onCancelled a
 * failed read.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot data);

    void onCancelled(DatabaseError error);
}
