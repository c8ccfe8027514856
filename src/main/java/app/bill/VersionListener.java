/*
 * Reads the remote "version" value once and stores it as a float under "LatestVersion" when it
 * exists; read errors are ignored.
 */
package app.bill;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.bill.util.ReferenceStore;

public final class VersionListener implements ValueEventListener {

    @Override
    public void onDataChange(DataSnapshot data) {
        if (data.exists()) {
            // The value must parse as a number; "2.1" becomes 2.1f, while non-numeric text throws
            // NumberFormatException.
            float latestVersion = Float.parseFloat(String.valueOf(data.getValue()));
            ReferenceStore.editor.putFloat("LatestVersion", latestVersion).apply();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
