/*
 * Starts MainActivity, turns to a tab, clicks one company card and checks what the card opens:
 * either a BillDisplayActivity loading that company's page, or a browser intent. Saved numbers and
 * the ElectPITCUrl prefix are put into ReferenceStore before the screen starts, so both the cards
 * and the bill screen read them.
 */
package com.garnonex.utilitybillspakistan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.bill.util.AppState;
import app.bill.util.ReferenceStore;

@RunWith(RobolectricTestRunner.class)
public class CategoryCardsTest extends AppTest {
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void electricityCardsOpenTheBillWithTheSavedNumber() {
        // Each number is stored in full 14-digit form under its company's _REF_NO key.
        ReferenceStore.editor.putString("ElectPITCUrl", "https://bills.example/general?refno=")
                .putString("IESCO_REF_NO", "01141234567890")
                .putString("LESCO_REF_NO", "01112345678901").commit();
        MainActivity main = startMain();

        Intent iesco = clickCard(main, 0, R.id.electIescoCard);
        assertEquals(BillDisplayActivity.class.getName(), iesco.getComponent().getClassName());
        BillDisplayActivity bill = open(iesco);
        assertEquals("01141234567890", ((android.widget.EditText) bill.findViewById(R.id.refNoEt)).getText().toString());
        // The saved number fills the reference field and is appended to the stored prefix for the
        // responsive bill.
        assertEquals("https://bills.example/general?refno=01141234567890", loadedUrl(bill));

        // The company whose number is split over three fields skips the prefix and loads its page
        // address from resources.
        assertEquals(string(R.string.lesco_online_bill_url), loadedUrl(open(clickCard(main, 0, R.id.electLescoCard))));

        Intent kElectric = clickCard(main, 0, R.id.electKElectricCard);
        // Some cards leave the app and open their page with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, kElectric.getAction());
        assertEquals(string(R.string.k_electric_online_bill_url), kElectric.getDataString());
    }

    @Test
    public void gasCardsOpenTheirBillPage() {
        ReferenceStore.editor.putString("SNGPL_REF_NO", "12345678901").commit();
        MainActivity main = startMain();
        assertEquals(string(R.string.sngpl_online_bill_url), loadedUrl(open(clickCard(main, 1, R.id.gasSngplCard))));
    }

    @Test
    public void waterCardsOpenTheBrowserOrSayThereIsNone() {
        MainActivity main = startMain();
        Intent lahore = clickCard(main, 2, R.id.waterWasaLahoreCard);
        assertEquals(Intent.ACTION_VIEW, lahore.getAction());
        assertEquals(string(R.string.wasa_lhr_online_bill_url), lahore.getDataString());

        // checkActivities(true) makes startActivity throw when no activity handles the intent, and
        // the card answers with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.waterKwsbCard).performClick();
        assertEquals("No browser app found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void internetCardsOpenTheirPageWithoutTheSearchBarAndReloadTheLogos() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        BillDisplayActivity bill = open(clickCard(main, 3, R.id.netStormFiberCard));
        assertEquals(string(R.string.storm_fiber_online_bill_url), loadedUrl(bill));
        // Internet bills open with the reference search row hidden.
        assertEquals(View.GONE, bill.findViewById(R.id.billSearchLayout).getVisibility());

        ImageView logo = main.findViewById(R.id.ivWateen);
        // The logo arrives from work on another thread, so the test waits for it. After the logo
        // is cleared, pausing and resuming the activity loads it again.
        idleUntil(() -> logo.getDrawable() != null);
        logo.setImageDrawable(null);
        controller.pause().resume();
        idleUntil(() -> logo.getDrawable() != null);
        assertNotNull(logo.getDrawable());
    }

    @Test
    public void theLandlineCardOpensThePtclPage() {
        // lastMessage holds another page's address beforehand, yet the landline card still loads
        // its own page.
        AppState.lastMessage = string(R.string.nayatel_online_bill_url);
        MainActivity main = startMain();
        assertEquals(string(R.string.ptcl_landline_online_bill_url), loadedUrl(open(clickCard(main, 4, R.id.landlinePTCLCard))));
    }
}
