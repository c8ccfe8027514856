package app.bill;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.DownloadListener;

import com.garnonex.utilitybillspakistan.BillDisplayActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * WebView download hook that shows the download confirmation with the download details passed
 * through unchanged.
 */
public final class DownloadStartListener implements DownloadListener {
    public final BillDisplayActivity activity;

    public DownloadStartListener(BillDisplayActivity _activity) {
        activity = _activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        int SDK_INT = Build.VERSION.SDK_INT;
        boolean success;

        // Ask for storage access when it is denied, then check again
        if (SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Uses request code 101, the same code as the export dialog, so both land in
                // one result path. The answer arrives later, so a grant there shows this download.
                activity.setPendingDownload(() -> activity.showDownloadDialog(url, userAgent, contentDisposition, mimetype, contentLength));
                ActivityCompat.requestPermissions(activity, permissions, 101);
            }
            success = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            success = false;
        }

        if (success) {
            activity.showDownloadDialog(url, userAgent, contentDisposition, mimetype, contentLength);
        } else if (SDK_INT < Build.VERSION_CODES.M) {
            activity.showDownloadDialog(url, userAgent, contentDisposition, mimetype, contentLength);
        }
    }
}
