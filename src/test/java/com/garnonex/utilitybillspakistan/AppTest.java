/*
 * Base for the Robolectric tests. It resets the shared static app state before each test and wraps
 * the steps that start activities and drain the paused main looper.
 */
package com.garnonex.utilitybillspakistan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import app.bill.util.AppState;
import app.bill.util.ReferenceStore;

/** Starts the app's screens as the app does, and waits for work that other threads hand back. */
abstract class AppTest {
    @Before
    public void clearState() {
        // ReferenceStore and AppState hold static values, so without this reset a number or flag
        // left by one test would reach the next. commit writes synchronously.
        ReferenceStore.editor.clear().commit();
        ReferenceStore.referenceNumber = "";
        AppState.isFirstLaunch = false;
        AppState.lastMessage = "";
    }

    static void idleUntil(BooleanSupplier done) {
        // Runs up to 400 rounds of idling the main looper and sleeping 10 ms, about four seconds,
        // for work that other threads finish. When time runs out it returns without failing, and
        // the caller's assertion reports it.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more drain runs whatever the last result posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity startMain() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Shows the page of the given tab, clicks a card on it and returns the intent it started. */
    static Intent clickCard(MainActivity main, int page, int cardId) {
        ((ViewPager2) main.findViewById(R.id.viewPager)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(cardId).performClick();
        // Returns null when the click started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    static BillDisplayActivity open(Intent intent) {
        BillDisplayActivity activity = Robolectric.buildActivity(BillDisplayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static WebView webView(BillDisplayActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    static String loadedUrl(BillDisplayActivity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }
}
