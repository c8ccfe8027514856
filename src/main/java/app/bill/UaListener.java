package app.bill;

import g.c.b.j.DataSnapshot;
import g.c.b.j.DatabaseError;
import g.c.b.j.ValueEventListener;

import app.bill.util.ReferenceStore;

/**
 * Writes the "ua" config value to preferences under the same key only when data.a() holds. Errors
 * are ignored.
 */
public final class UaListener implements ValueEventListener {

    @Override
    public void b(DataSnapshot data) {
        if (data.a()) {
            ReferenceStore store = ReferenceStore.instance;
            String ua = String.valueOf(data.b());
            ReferenceStore.editor.putString("ua", ua).apply();
        }
    }

    @Override
    public void a(DatabaseError error) {
    }
}
