/*
 * Hides the progress bar on every page load. On the first load after a manual submit, it also
 * fills the site's form and clicks its submit control. The company in AppState.billName selects
 * which JavaScript selectors SelectorRegistry fills in. The saved number from ReferenceStore goes
 * into one field, or is split over three when the company has a batch field.
 */
package app.bill.util;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.json.JSONObject;

import java.util.Map;

/**
 * Hides the progress bar when a page finishes. After a manual submit (AppState.isFirstLaunch) it
 * fills the loaded form of AppState.billName with ReferenceStore's number and submits it, once.
 */
public final class PrintAwareWebViewClient extends WebViewClient {
    public final ProgressBar progressBar;

    public PrintAwareWebViewClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(View.GONE);
        if (!AppState.isFirstLaunch) {
            return;
        }
        // Cleared first, so the result page is not submitted again.
        AppState.isFirstLaunch = false;
        String company = AppState.billName;
        SelectorRegistry.selectedCompany = company;
        // The selector map is rebuilt for this company before any lookup. Its keys are the company
        // name followed by a suffix such as _elBtnSubmit.
        SelectorRegistry.populateSelectors();
        Map<String, String> selectors = SelectorRegistry.selectorMap;
        String submit = selectors.get(company + "_elBtnSubmit");
        // A company with no selectors is left alone.
        if (submit == null) {
            return;
        }
        String number = ReferenceStore.instance.getReferenceNumber();
        String script;
        if (selectors.containsKey(company + "_elBatchInput")) {
            // LESCO's 14 digits: batch (2), sub-division (5), then reference (7).
            script = fill(selectors.get(company + "_elBatchInput"), number.substring(0, 2))
                    + fill(selectors.get(company + "_elSdivInput"), number.substring(2, 7))
                    + fill(selectors.get(company + "_elRefNoInput"), number.substring(7));
        } else {
            script = fill(selectors.get(company + "_elRefNoInput"), number);
        }
        // The fill statements run first and the submit element's click comes last, in one
        // evaluation with no result callback.
        view.evaluateJavascript(script + submit + ".click();", null);
    }

    private static String fill(String element, String value) {
        // JSONObject.quote turns the value into a quoted, escaped JavaScript string, so 01 becomes
        // "01" with its quotes. The element expression is inserted as it stands.
        return element + ".value = " + JSONObject.quote(value) + ";";
    }
}
