/*
 * Coroutine body that opens the Firebase Realtime Database of the default app and reads three
 * remote config values once. invokeSuspend resolves the database URL, gets or creates the database
 * instance and its repo, and points a reference at the root child "config". It stores that
 * reference on the activity, then attaches one-shot listeners for "elect_pitc_url", "ua" and
 * "version", which copy their values into preferences. The coroutine machinery reaches
 * invokeSuspend through create or invoke, and both first copy the activity and scope into a new
 * instance.
 */
package app.bill;

import android.text.TextUtils;

import com.garnonex.utilitybillspakistan.MainActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.FirebaseDatabaseComponent;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.utilities.ParsedUrl;
import com.google.firebase.database.core.utilities.Utilities;
import com.google.firebase.database.core.utilities.Validation;

import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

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
        FirebaseConfigCoroutine coroutine = new FirebaseConfigCoroutine(activity,completion);
        coroutine.scope = (CoroutineScope)  value;
        // The double cast only widens the generic type; the object returned is the new coroutine.
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(CoroutineScope value, Continuation<? super Unit> continuation) {
        FirebaseConfigCoroutine firebaseConfigCoroutine = new FirebaseConfigCoroutine(activity,continuation);
        firebaseConfigCoroutine.scope = value;
        Unit unit = Unit.INSTANCE;
        firebaseConfigCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(result);
        FirebaseApp app = FirebaseApp.getInstance();
        // checkNotDeleted throws if the app has been deleted, which is why it precedes each read
        // of app.options.
        app.checkNotDeleted();
        String databaseUrl = app.options.databaseUrl;
        if (databaseUrl == null) {
            // Fall back to the default database URL of the project
            app.checkNotDeleted();
            if (app.options.projectId == null) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            StringBuilder builder = new StringBuilder().append("https://");
            app.checkNotDeleted();
            databaseUrl = builder.append(app.options.projectId).append("-default-rtdb.firebaseio.com").toString();
        }
        FirebaseDatabase database;
        // The lookup runs under the class lock so callers asking for the same URL get the one
        // instance held by the component.
        synchronized (FirebaseDatabase.class) {
            if (TextUtils.isEmpty(databaseUrl)) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
            Objects.requireNonNull(app, "Provided FirebaseApp must not be null.");
            app.checkNotDeleted();
            FirebaseDatabaseComponent component = app.componentRuntime.get(FirebaseDatabaseComponent.class);
            Objects.requireNonNull(component, "Firebase Database component is not present.");
            ParsedUrl parsedUrl = Utilities.parseUrl(databaseUrl);
            if (!parsedUrl.path.isEmpty()) {
                throw new DatabaseException("Specified Database URL '" + databaseUrl
                        + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                        + parsedUrl.path.toString());
            }
            database = component.get(parsedUrl.repoInfo);
        }
        // database.repo is filled at most once, under the instance lock, so concurrent callers never
        // build it twice.
        synchronized (database) {
            if (database.repo == null) {
                database.repo = Repo.createRepo(database.config, database.repoInfo, database);
            }
        }
        Validation.validateRootPathString("config");
        Path path = new Path("config");
        DatabaseReference reference = new DatabaseReference(database.repo, path);
        // Must be set before the next lines, which read it back.
        activity.configReference = reference;
        // Single-value listeners fire once with the current value and then detach, so later remote
        // changes are read only when this coroutine runs again.
        activity.configReference.child("elect_pitc_url").addListenerForSingleValueEvent(new ElectPitcUrlListener());
        activity.configReference.child("ua").addListenerForSingleValueEvent(new UaListener());
        activity.configReference.child("version").addListenerForSingleValueEvent(new VersionListener());
        return Unit.INSTANCE;
    }
}
