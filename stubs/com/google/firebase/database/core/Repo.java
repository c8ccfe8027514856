// Stand-in (stubs/) for Firebase's Realtime Database client, which is not served here; see README.md.
package com.google.firebase.database.core;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Stand-in (stubs/) for the Realtime Database's repo: reads a path by HTTP GET of
 * "<database URL>/<path>.json", the database's REST form, off the main thread, and hands the parsed
 * JSON value to the listener on the main thread.
 */
public final class Repo {
    private final String root;

    private Repo(String root) {
        this.root = root;
    }

    public static Repo createRepo(FirebaseApp.Options config, String repoInfo, FirebaseDatabase database) {
        // Ignores config and database; only the root URL is kept.
        return new Repo(repoInfo);
    }

    public void read(Path path, ValueEventListener listener) {
        new Thread(() -> {
            Runnable delivery;
            // Each read is a REST GET, with no auth, on a new thread, with no cache or offline
            // data as in Firebase.
            try (InputStream in = new URL(root + path + ".json").openStream()) {
                String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                Object value = new JSONTokener(body).nextValue();
                DataSnapshot snapshot = new DataSnapshot(value == JSONObject.NULL ? null : value);
                delivery = () -> listener.onDataChange(snapshot);
            } catch (IOException | JSONException | RuntimeException e) {
                DatabaseError error = new DatabaseError(String.valueOf(e.getMessage()));
                delivery = () -> listener.onCancelled(error);
            }
            new Handler(Looper.getMainLooper()).post(delivery);
        }).start();
    }
}
