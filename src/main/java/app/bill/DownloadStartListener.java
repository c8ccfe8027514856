package app.bill;

import android.Manifest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.DownloadListener;

import com.garnonex.utilitybillspakistan.BillDisplayActivity;

import f.h.c.a;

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
        if (SDK_INT >= 23) {
            if (a.a(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                int compatState = f.h.b.c.b;
                if (SDK_INT >= 23) {
                    activity.b(101);
                    // Uses request code 101, the same code as the export dialog, so both land in
                    // one result path.
                    activity.requestPermissions(permissions, 101);
                } else {
                    new Handler(Looper.getMainLooper()).post(new f.h.b.a(permissions, activity, 101));
                }
            }
            success = a.a(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0;
        } else {
            success = false;
        }

        if (success) {
            BillDisplayActivity.showDownloadConfirm(activity, url, userAgent, contentDisposition, mimetype, contentLength);
        } else if (SDK_INT < 23) {
            BillDisplayActivity.showDownloadConfirm(activity, url, userAgent, contentDisposition, mimetype, contentLength);
        }
    }
}
