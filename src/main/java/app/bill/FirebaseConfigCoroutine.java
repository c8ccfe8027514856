package app.bill;

import android.text.TextUtils;

import com.garnonex.utilitybillspakistan.MainActivity;

import g.c.b.FirebaseApp;
import g.c.b.j.DatabaseException;
import g.c.b.j.DatabaseReference;
import g.c.b.j.FirebaseDatabase;
import g.c.b.j.FirebaseDatabaseComponent;
import g.c.b.j.n.w;

import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Opens the project's Realtime Database and points a reference at "config". It registers listeners
 * that copy three children into preferences.
 */
@DebugMetadata(c = "com.garnonex.utilitybillspakistan.MainActivity$checkFirebaseConfig$1", f = "MainActivity.kt",l = {}, m = "invokeSuspend")
public final class FirebaseConfigCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope scope;

    public final MainActivity activity;


    public FirebaseConfigCoroutine(MainActivity _activity, Continuation continuation) {
        super(2, continuation);
        activity = _activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each run gets a fresh instance, so scope is never shared between runs.
        FirebaseConfigCoroutine coroutine = new FirebaseConfigCoroutine(activity,completion);
        coroutine.scope = (CoroutineScope)  value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(CoroutineScope value, Continuation<? super Unit> continuation) {
        FirebaseConfigCoroutine firebaseConfigCoroutine = new FirebaseConfigCoroutine(activity,continuation);
        firebaseConfigCoroutine.scope = value;
        Unit unit = Unit.INSTANCE;
        // Runs the body directly and always returns Unit, because the body never suspends.
        firebaseConfigCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        FirebaseApp app = FirebaseApp.b();
        app.a();
        String databaseUrl = app.c_3.c;
        if (databaseUrl == null) {
            // Fall back to the default database URL of the project
            app.a();
            if (app.c_3.g_4 == null) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            StringBuilder builder = new StringBuilder().append("https://");
            app.a();
            databaseUrl = builder.append(app.c_3.g_4).append("-default-rtdb.firebaseio.com").toString();
        }
        FirebaseDatabase database;
        // The URL checks and lookup run under the FirebaseDatabase class lock, so concurrent
        // callers are serialized.
        synchronized (FirebaseDatabase.class) {
            if (TextUtils.isEmpty(databaseUrl)) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
            Objects.requireNonNull(app, "Provided FirebaseApp must not be null.");
            app.a();
            FirebaseDatabaseComponent component = app.d.a(FirebaseDatabaseComponent.class);
            Objects.requireNonNull(component, "Firebase Database component is not present.");
            g.c.b.j.n.w0.f_2 parsedUrl = g.c.b.j.n.w0.j_2.c(databaseUrl);
            // The URL must name the database root. For example, ".../config" is rejected for
            // carrying a path.
            if (!parsedUrl.b.isEmpty()) {
                throw new DatabaseException("Specified Database URL '" + databaseUrl
                        + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                        + parsedUrl.b.toString());
            }
            database = component.a(parsedUrl.a);
        }
        // database.c is filled at most once, under the instance lock, so concurrent callers never
        // build it twice.
        synchronized (database) {
            if (database.c == null) {
                database.c = w.a(database.b, database.a, database);
            }
        }
        g.c.b.j.n.w0.k_2.b("config");
        g.c.b.j.n.l_2 path = new g.c.b.j.n.l_2("config");
        DatabaseReference reference = new DatabaseReference(database.c, path);
        // Must be set before the next lines, which read it back.
        activity.configReference = reference;
        activity.configReference.b("elect_pitc_url").a(new ElectPitcUrlListener());
        activity.configReference.b("ua").a(new UaListener());
        activity.configReference.b("version").a(new VersionListener());
        return Unit.INSTANCE;
    }
}
