package app.bill;

import g.c.b.j.DataSnapshot;
import g.c.b.j.DatabaseError;
import g.c.b.j.ValueEventListener;

import app.bill.util.ReferenceStore;

/**
 * Writes the "elect_pitc_url" config value to preferences as "ElectPITCUrl" only when data.a()
 * holds. Errors are ignored.
 */
public final class ElectPitcUrlListener implements ValueEventListener {

    @Override
    public void b(DataSnapshot data) {
        if (data.a()) {
            ReferenceStore store = ReferenceStore.instance;
            String url = String.valueOf(data.b());
            ReferenceStore.editor.putString("ElectPITCUrl", url).apply();
        }
    }

    @Override
    public void a(DatabaseError error) {
    }
}
