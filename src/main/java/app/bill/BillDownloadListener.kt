/*
 * Handles a dialog button press by queuing a download of the given URL with the system
 * DownloadManager. It sends the WebView cookies for that URL and the supplied user agent, so the
 * server sees the same session as the page. The file is saved to the public Downloads folder under
 * a name built from the activity's provider and today's date, and a toast confirms the queueing.
 */
package app.bill

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.widget.Toast
import com.garnonex.utilitybillspakistan.BillDisplayActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BillDownloadListener(
    internal val activity: BillDisplayActivity,
    internal val url: String,
    internal val userAgent: String,
    internal val extra: String,
    internal val mimeType: String,
    internal val fileSize: Long
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val request = DownloadManager.Request(Uri.parse(url))
        request.setMimeType(mimeType)
        // Copying the stored cookies for this URL lets a download that depends on the page's
        // session work outside the WebView.
        request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url))
        request.addRequestHeader("User-Agent", userAgent)
        request.setDescription("Downloading File...")
        val titleTime: Date = Calendar.getInstance().time
        val titleDate = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(titleTime)
        // Title and file name use the same pattern, for example provider X gives
        // X_Bill_<dd-MMM-yyyy>.pdf, with the month abbreviation in the device locale.
        request.setTitle(activity.provider + "_Bill_" + titleDate + ".pdf")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        val fileTime: Date = Calendar.getInstance().time
        val fileDate = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(fileTime)
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            activity.provider + "_Bill_" + fileDate + ".pdf"
        )
        val downloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns at once and the transfer runs in the system service; the notification
        // stays after completion because of the visibility set above.
        downloadManager.enqueue(request)
        Toast.makeText(activity.applicationContext, "Downloading file", Toast.LENGTH_LONG).show()
    }
}
