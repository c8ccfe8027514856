package app.bill;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.bill.util.ReferenceStore;

/**
 * Writes the "ua" config value to preferences under the same key only when the value exists. Errors
 * are ignored.
 */
public final class UaListener implements ValueEventListener {

    @Override
    public void onDataChange(DataSnapshot data) {
        if (data.exists()) {
            String ua = String.valueOf(data.getValue());
            ReferenceStore.editor.putString("ua", ua).apply();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
