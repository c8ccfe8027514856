/*
 * Drives BillDisplayActivity with the same AppState values the cards set. It covers reference
 * number checks and form filling after a submit, the print and share menu, PDF and image export,
 * downloads, popup windows, permissions and back navigation. Two shadows supply what Robolectric
 * lacks. PrintingWebView gives the WebView a size and a print adapter that writes a short PDF
 * header at once. RecordingPrintManager records in static fields what would be printed. Screens
 * are built by openBill and checked through Robolectric's shadows of the WebView, dialogs, toasts
 * and started intents.
 */
package com.garnonex.utilitybillspakistan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CancellationSignal;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import app.bill.util.AppState;
import app.bill.util.BillHelper;
import app.bill.util.ReferenceStore;

@RunWith(RobolectricTestRunner.class)
public class BillDisplayActivityTest extends AppTest {
    /**
     * Set by RecordingPrintManager.print. The field is static because Robolectric, not the test,
     * creates the shadow instance.
     */
    static String printedJob;
    static PrintAttributes printedAttributes;

    /**
     * The host's printing and page size: Robolectric's WebView has no print adapter and measures
     * no page, and its PrintManager has no service.
     */
    @Implements(WebView.class)
    public static class PrintingWebView extends ShadowWebView {
        @RealObject WebView realWebView;

        @Implementation
        protected void onMeasure(int widthSpec, int heightSpec) {
            // A fixed 320 by 480 measure, so the WebView lays out with a nonzero size.
            ReflectionHelpers.callInstanceMethod(View.class, realWebView, "setMeasuredDimension",
                    ClassParameter.from(int.class, 320), ClassParameter.from(int.class, 480));
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            return new PrintDocumentAdapter() {
                @Override
                public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal, LayoutResultCallback callback, Bundle extras) {
                    // Layout finishes inside the call, so PdfExporter goes straight on to its
                    // write step on the same thread.
                    callback.onLayoutFinished(new PrintDocumentInfo.Builder(name).build(), true);
                }

                @Override
                public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal, WriteResultCallback callback) {
                    try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                        // These bytes are what shareOffersAPdfOrAnImage reads back from the
                        // exported file.
                        out.write("%PDF-1.4\n".getBytes());
                        callback.onWriteFinished(pages);
                    } catch (IOException e) {
                        // An IOException from the stream is reported through onWriteFailed, which
                        // PdfExporter turns into onFailed.
                        callback.onWriteFailed(e.getMessage());
                    }
                }
            };
        }
    }

    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            // Records the job name and attributes, then returns no PrintJob; nothing is printed.
            printedJob = name;
            printedAttributes = attributes;
            return null;
        }
    }

    private static BillDisplayActivity openBill(String type, String company, String url) {
        // AppState is set before the activity is created, so the activity sees these values from
        // its start.
        AppState.serviceType = type;
        AppState.billName = company;
        // A null url sets useResponsive. A submit then loads the stored ElectPITCUrl with the
        // number appended, as submitChecksTheNumberForTheCompany shows.
        AppState.useResponsive = url == null;
        return open(new Intent(Intent.ACTION_VIEW).putExtra("Url", url)
                .setClassName("com.garnonex.utilitybillspakistan", BillDisplayActivity.class.getName()));
    }

    private static EditText field(BillDisplayActivity activity) {
        return activity.findViewById(R.id.refNoEt);
    }

    private static String submit(BillDisplayActivity activity, String number) {
        // The old error is cleared first, so a null result means this submit raised none.
        field(activity).setError(null);
        field(activity).setText(number);
        activity.findViewById(R.id.btnSubmitRefNo).performClick();
        // Returns the field's error text, or null when the number was accepted.
        return field(activity).getError() == null ? null : field(activity).getError().toString();
    }

    private static Menu menu(BillDisplayActivity activity) {
        // RoboMenu lets onCreateOptionsMenu fill a real Menu, whose size shows which items the
        // bill offers.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    private static void grantStorage(BillDisplayActivity activity) {
        // Grants the permission on the shadow application, so later permission checks in the
        // activity find it granted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aManualSubmitFillsInTheSitesFormOnce() {
        BillDisplayActivity activity = openBill("GAS", "SSGC", "https://ssgc.example/bill");
        // A 10-digit number passes this company's check. The submit shows the progress bar, saves
        // the number under the company's _REF_NO key and loads the given url unchanged.
        assertEquals(null, submit(activity, "1234567890"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals("1234567890", ReferenceStore.prefs.getString("SSGC_REF_NO", null));
        assertEquals("https://ssgc.example/bill", loadedUrl(activity));

        WebView webView = webView(activity);
        // onPageFinished is called by hand because Robolectric loads no page. The script fills the
        // reference field with the quoted number and ends by clicking the submit element.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, loadedUrl(activity));
        assertEquals("document.getElementById('b').value = \"1234567890\";"
                + "document.querySelector(\"div > form > p > input[type='submit']\").click();",
                shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // The flag is now cleared, so a later page finish fills nothing more.
        assertFalse(AppState.isFirstLaunch);
    }

    @Test
    public void lescosNumberIsSplitIntoBatchSubDivisionAndReference() {
        BillDisplayActivity activity = openBill("ELECTRICITY", "LESCO", "https://lesco.example/bill");
        submit(activity, "01112345678901");
        WebView webView = webView(activity);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, loadedUrl(activity));
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The 14 digits 01112345678901 go to the three fields as 01, 11234 and 5678901. startsWith
        // is used because the submit click follows.
        assertTrue(script, script.startsWith("document.forms['form1'].elements['txtBatchNo'].value = \"01\";"
                + "document.forms['form1'].elements['txtSubDiv'].value = \"11234\";"
                + "document.forms['form1'].elements['txtRefNo'].value = \"5678901\";"));
    }

    @Test
    public void submitChecksTheNumberForTheCompany() {
        ReferenceStore.editor.putString("ElectPITCUrl", "https://bills.example/?refno=").commit();
        BillDisplayActivity iesco = openBill("ELECTRICITY", "IESCO", null);
        // For the responsive electricity company, a 7-digit number fails the length rule. A
        // 14-digit number can still be refused as not valid, and the test shows that the refused
        // number is saved all the same.
        assertEquals("Reference Number must be 14-digit long", submit(iesco, "0114123"));
        assertEquals("Not a valid reference number", submit(iesco, "01121234567890"));
        assertEquals("01121234567890", ReferenceStore.prefs.getString("IESCO_REF_NO", null));
        assertEquals(null, submit(iesco, "01141234567890"));
        // An accepted number is appended to the prefix stored at the start of this test.
        assertEquals("https://bills.example/?refno=01141234567890", loadedUrl(iesco));

        // The gas companies need 10 and 11 digits; one digit short gives the matching length
        // message.
        assertEquals("Reference Number must be 10-digit long", submit(openBill("GAS", "SSGC", "https://ssgc.example"), "123456789"));
        assertEquals("Reference Number must be 11-digit long", submit(openBill("GAS", "SNGPL", "https://sngpl.example"), "1234567890"));
    }

    @Test
    public void onlyElectricityWaterAndGasReadASavedNumber() {
        ReferenceStore.editor.putString("Nayatel_REF_NO", "555").putString("SSGC_REF_NO", "777").commit();
        AppState.serviceType = "GAS";
        AppState.billName = "SSGC";
        // A saved number is read for the gas company, but the internet company gets an empty
        // string even though a number is saved for it.
        assertEquals("777", ReferenceStore.instance.getReferenceNumber());
        AppState.serviceType = "INTERNET";
        AppState.billName = "Nayatel";
        assertEquals("", ReferenceStore.instance.getReferenceNumber());
    }

    @Test
    public void printAndShareAreOfferedByCompanyAndType() {
        // Only the responsive bill, opened with no url, offers its two items, print and share; the
        // others get an empty menu.
        assertEquals(2, menu(openBill("ELECTRICITY", "IESCO", null)).size());
        assertEquals(0, menu(openBill("ELECTRICITY", "LESCO", "https://lesco.example")).size());
        assertEquals(0, menu(openBill("GAS", "SNGPL", "https://sngpl.example")).size());
        assertEquals(0, menu(openBill("INTERNET", "Nayatel", "https://nayatel.example")).size());
    }

    @Test
    @Config(shadows = RecordingPrintManager.class)
    public void printSendsThePageOnA4AndWaitsEightSeconds() {
        BillDisplayActivity activity = openBill("ELECTRICITY", "IESCO", null);
        MenuItem print = menu(activity).findItem(R.id.btnPrintBill);
        // The print item sends the page to PrintManager as a job named after the app, on A4, and
        // disables itself.
        assertTrue(activity.onOptionsItemSelected(print));
        assertEquals(activity.getString(R.string.app_name), printedJob);
        assertEquals(PrintAttributes.MediaSize.ISO_A4, printedAttributes.getMediaSize());
        assertFalse(print.isEnabled());
        // The item is still disabled at seven seconds and enabled again after the eighth, so it
        // stays off for eight seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(print.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(print.isEnabled());
    }

    @Test
    @Config(shadows = PrintingWebView.class)
    public void shareOffersAPdfOrAnImage() throws Exception {
        BillDisplayActivity activity = openBill("ELECTRICITY", "IESCO", null);
        grantStorage(activity);
        MenuItem share = menu(activity).findItem(R.id.btnShare);

        activity.onOptionsItemSelected(share);
        // Share first offers a list whose first item is PDF. Choosing it exports through
        // PdfExporter into the app's external files, under type and company, with today's date in
        // the name.
        AlertDialog formats = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("PDF", shadowOf(formats).getItems()[0].toString());
        shadowOf(formats).clickOnItem(0);
        AlertDialog exported = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("File Exported", shadowOf(exported).getTitle().toString());
        File pdf = new File(activity.getExternalFilesDir("AnyBill(Pk)/ELECTRICITY/IESCO/PDF/"), BillHelper.INSTANCE.currentDateString() + "_bill.pdf");
        // The file holds exactly the bytes PrintingWebView wrote, so the export went through the
        // print adapter's write step.
        assertEquals("%PDF-1.4\n", new String(Files.readAllBytes(pdf.toPath())));
        exported.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation's positive button starts a chooser to send the file.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        activity.onOptionsItemSelected(share);
        // The second item shares an image instead. Its send intent points at a content URI from
        // the app's FileProvider authority that ends in _bill.png.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.garnonex.utilitybillspakistan.fileprovider", send.getData().getAuthority());
        assertTrue(send.getData().getPath().endsWith("_bill.png"));
    }

    @Test
    public void aDownloadAsksForStorageThenGoesToDownloadManager() {
        BillDisplayActivity activity = openBill("ELECTRICITY", "IESCO", null);
        android.webkit.DownloadListener listener = shadowOf(webView(activity)).getDownloadListener();
        listener.onDownloadStart("https://bills.example/bill.pdf", "UA", "", "application/pdf", 10);
        // A download first asks for storage with request code 101.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);

        grantStorage(activity);
        // With the permission granted, the result opens a confirm dialog. Its positive button
        // enqueues one DownloadManager request, titled with company and date, into the Download
        // folder.
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Download Bill", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        String name = "IESCO_Bill_" + BillHelper.INSTANCE.currentDateString() + ".pdf";
        assertEquals(name, shadowOf(request).getTitle().toString());
        assertTrue(shadowOf(request).getDestination().toString().endsWith("Download/" + name));
    }

    /** Has the page in the given WebView open a window, and returns the WebView made for it. */
    private static WebView openWindow(WebView opener) {
        // The new window's WebView comes back through a WebViewTransport carried in the Message,
        // as WebChromeClient.onCreateWindow hands it over.
        WebView.WebViewTransport transport = opener.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = transport;
        // A true result means the client accepted the window request and set a WebView on the
        // transport.
        assertTrue(shadowOf(opener).getWebChromeClient().onCreateWindow(opener, false, true, message));
        return transport.getWebView();
    }

    @Test
    public void sngplsPopupsShowInADialog() {
        BillDisplayActivity activity = openBill("GAS", "SNGPL", "https://sngpl.example");
        // For this company a popup opens in a dialog with SHARE and PRINT buttons.
        WebView first = openWindow(webView(activity));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("SHARE", popup.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("PRINT", popup.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        WebView second = openWindow(first);
        AlertDialog inner = ShadowAlertDialog.getLatestAlertDialog();
        // A popup opened from the popup gets its own dialog. Closing the outer dialog with its
        // neutral button dismisses it and destroys only its own WebView, leaving the inner dialog
        // showing.
        popup.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertFalse(popup.isShowing());
        assertTrue(shadowOf(first).wasDestroyCalled());
        assertFalse(shadowOf(second).wasDestroyCalled());
        assertTrue(inner.isShowing());
    }

    @Test
    public void thePermissionAnswerIsToasted() {
        BillDisplayActivity activity = openBill("ELECTRICITY", "IESCO", null);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The result for request 101 is toasted as granted or denied, following the first grant
        // result.
        activity.onRequestPermissionsResult(101, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(101, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backStepsThroughThePageThenLeaves() {
        BillDisplayActivity activity = openBill("ELECTRICITY", "IESCO", null);
        // While the WebView can go back, back steps one page back and keeps the activity open.
        // Once it cannot, back finishes the activity.
        shadowOf(webView(activity)).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView(activity)).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        BillDisplayActivity other = openBill("ELECTRICITY", "IESCO", null);
        // The up arrow finishes the activity and reports the event as handled.
        assertTrue(other.onSupportNavigateUp());
        assertTrue(other.isFinishing());
    }
}
