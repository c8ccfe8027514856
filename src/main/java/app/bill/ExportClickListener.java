/*
 * Handles the choice made in the export dialog on the bill screen. Item 0 sends the activity's web
 * view and provider to its downloadBillPdf. Any other item saves an image of the web view with
 * BillHelper and passes the resulting file to shareBill. On Android 6.0 and later both paths need
 * storage permission first, and the dialog is dismissed afterwards.
 */
package app.bill;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

import com.garnonex.utilitybillspakistan.BillDisplayActivity;
import com.garnonex.utilitybillspakistan.R;

import app.bill.util.BillHelper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

public final class ExportClickListener implements  DialogInterface.OnClickListener {

    public final BillDisplayActivity activity;

    public ExportClickListener(BillDisplayActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int SDK_INT = Build.VERSION.SDK_INT;

        // Index 0 is the first list entry; every other index takes the image-and-share path.
        if (which != 0) {
            BillHelper helper = BillHelper.INSTANCE;
            // Below API 23 storage access is granted at install, so the helper check is bypassed
            // there.
            if (helper.checkStoragePermission(activity) || SDK_INT < Build.VERSION_CODES.M) {
                WebView webView = (WebView) activity._$_findCachedViewById(R.id.webView);
                File file = helper.saveBillImage(activity, webView);

                helper.shareBill(activity, file);
            }
        } else {
            // Ask for storage access when it is denied, then check again
            boolean granted;
            if (SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(activity, permissions, 101);
                }
                // The request returns at once and its answer arrives later through the activity,
                // so this check passes only if access was already held.
                granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            } else {
                granted = false;
            }

            // Example: on API 22 granted stays false but the second branch still exports; on API
            // 30 export runs only when access was already granted.
            if (granted) {
                activity.downloadBillPdf(activity, (WebView) activity._$_findCachedViewById(R.id.webView), activity.getProvider());
            } else if (SDK_INT < Build.VERSION_CODES.M) {
                activity.downloadBillPdf(activity, (WebView) activity._$_findCachedViewById(R.id.webView), activity.getProvider());
            }
        }

        // The dialog may be null, so dismissal is guarded; it runs after either path.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
