package app.bill;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.bill.util.ReferenceStore;

/**
 * Writes the "elect_pitc_url" config value to preferences as "ElectPITCUrl" only when the value
 * exists. Errors are ignored.
 */
public final class ElectPitcUrlListener implements ValueEventListener {

    @Override
    public void onDataChange(DataSnapshot data) {
        if (data.exists()) {
            String url = String.valueOf(data.getValue());
            ReferenceStore.editor.putString("ElectPITCUrl", url).apply();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
