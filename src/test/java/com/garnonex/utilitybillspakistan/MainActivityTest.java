/*
 * Checks what starting MainActivity does: the five tabs and the card logos, the remote config
 * stored in ReferenceStore, refusal of a database address that carries a path, the update offer
 * and the offline notice. The config test runs a local HTTP server that answers config reads by
 * path. The update tests steer the app's online check through the probe.port system property,
 * which is always put back in a finally block. Work done on other threads is awaited with
 * idleUntil.
 */
package com.garnonex.utilitybillspakistan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import app.bill.FirebaseConfigCoroutine;
import app.bill.util.ReferenceStore;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseException;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {
    @Test
    public void startShowsFiveTabsAndTheCardsWithTheirLogos() {
        MainActivity activity = startMain();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        String[] titles = {"Electricity", "Gas", "Water", "Internet", "Landline"};
        assertEquals(5, tabs.getTabCount());
        // Each of the five tabs has its title in page order and an icon.
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertNotNull(tabs.getTabAt(i).getIcon());
        }
        ImageView logo = activity.findViewById(R.id.ivIesco);
        idleUntil(() -> logo.getDrawable() != null);
        assertNotNull(logo.getDrawable());
        ArrayList<View> names = new ArrayList<>();
        // Exactly one view in the card carries the company's name as its text.
        activity.findViewById(R.id.electKElectricCard).findViewsWithText(names, "K-Electric", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, names.size());
    }

    @Test
    public void startStoresTheRemoteConfigThatTheDatabaseSends() throws Exception {
        Map<String, String> answers = Map.of(
                "/config/elect_pitc_url.json", "\"https://bills.example/general?refno=\"",
                "/config/ua.json", "\"TestAgent/1.0\"",
                "/config/version.json", "2.5");
        // The server uses a fixed local port. The handler replies 200 with the JSON value for
        // known config paths and the literal null for any other path.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
        server.createContext("/", exchange -> {
            byte[] body = answers.getOrDefault(exchange.getRequestURI().getPath(), "null").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            startMain();
            // Waits until all three keys are stored. The finally stops the server even if starting
            // or waiting throws.
            idleUntil(() -> ReferenceStore.prefs.contains("ua") && ReferenceStore.prefs.contains("ElectPITCUrl")
                    && ReferenceStore.prefs.contains("LatestVersion"));
        } finally {
            server.stop(0);
        }
        assertEquals("https://bills.example/general?refno=", ReferenceStore.prefs.getString("ElectPITCUrl", null));
        assertEquals("TestAgent/1.0", ReferenceStore.prefs.getString("ua", null));
        // The version text 2.5 arrives as a JSON number and is kept as the float 2.5.
        assertEquals(2.5f, ReferenceStore.prefs.getFloat("LatestVersion", 0f), 0f);
    }

    @Test
    public void aDatabaseUrlThatCarriesAPathIsRefused() {
        MainActivity activity = startMain();
        FirebaseApp.Options options = FirebaseApp.getInstance().options;
        String url = options.databaseUrl;
        // Appends /config to the shared FirebaseApp options. The finally restores the old address
        // so later tests read from a working database.
        options.databaseUrl = url + "/config";
        try {
            DatabaseException error = assertThrows(DatabaseException.class,
                    () -> new FirebaseConfigCoroutine(activity, null).invokeSuspend(Unit.INSTANCE));
            assertTrue(error.getMessage().contains("includes a path: /config"));
        } finally {
            options.databaseUrl = url;
        }
    }

    @Test
    public void aNewerVersionOnlineOffersTheUpdate() throws Exception {
        // A stored LatestVersion of 9.5 makes the remote version newer than the installed one, so
        // the update dialog is expected.
        ReferenceStore.editor.putFloat("LatestVersion", 9.5f).commit();
        try (ServerSocket probe = new ServerSocket(0)) {
            // Pointing probe.port at a listening ServerSocket lets the app's online check pass.
            // The socket closes when the try block ends.
            System.setProperty("probe.port", String.valueOf(probe.getLocalPort()));
            MainActivity activity = startMain();
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            assertEquals("An update (version: 9.5) available!", title.getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The positive button opens this package's store page through a market URI and closes
            // the dialog.
            assertEquals("market://details?id=com.garnonex.utilitybillspakistan",
                    shadowOf(activity).getNextStartedActivity().getDataString());
            assertFalse(dialog.isShowing());

            startMain();
            // A second start offers the update again. The test waits for a dialog other than the
            // first one, and that dialog's negative button just closes it.
            idleUntil(() -> ShadowDialog.getLatestDialog() != dialog);
            Dialog second = ShadowDialog.getLatestDialog();
            ((androidx.appcompat.app.AlertDialog) second).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(second.isShowing());
        } finally {
            System.setProperty("probe.port", "9");
        }
    }

    @Test
    public void offlineSaysSoAndTheCurrentVersionSaysNothing() throws Exception {
        startMain();
        // With no listening probe port, the app reports the missing connection in an AlertDialog.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(offline).getTitle().toString());

        ShadowDialog.reset();
        try (ServerSocket probe = new ServerSocket(0)) {
            System.setProperty("probe.port", String.valueOf(probe.getLocalPort()));
            startMain();
            // A condition that never holds makes idleUntil wait the full four seconds, so any late
            // dialog would have appeared. None does, because with cleared preferences the stored
            // version defaults to the installed one.
            idleUntil(() -> false);
        } finally {
            System.setProperty("probe.port", "9");
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
