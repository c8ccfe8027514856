package app.bill;

import g.c.b.j.DataSnapshot;
import g.c.b.j.DatabaseError;
import g.c.b.j.ValueEventListener;

import app.bill.util.ReferenceStore;

public final class VersionListener implements ValueEventListener {

    @Override
    public void b(DataSnapshot data) {
        if (data.a()) {
            ReferenceStore store = ReferenceStore.instance;
            // Parsed as a float, so "2.5" gives 2.5 and "1.10" gives 1.1. Non-numeric text throws
            // NumberFormatException.
            float latestVersion = Float.parseFloat(String.valueOf(data.b()));
            ReferenceStore.editor.putFloat("LatestVersion", latestVersion).apply();
        }
    }

    @Override
    public void a(DatabaseError databaseError) {
    }
}
