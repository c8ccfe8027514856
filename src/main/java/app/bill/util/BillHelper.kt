/*
 * Groups helpers that a bill screen uses to probe connectivity, ask for storage permission,
 * snapshot a WebView to a PNG and share that file. saveBillImage calls captureWebView and writes
 * the bitmap under the app's external files directory. shareBill then wraps the returned File in a
 * URI and opens a chooser. The image and share helpers report failures with a toast instead of
 * throwing, and saveBillImage returns null on failure. AppState supplies the folder names, so it
 * must be set before saving.
 */
package app.bill.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BillHelper {
    // Connectivity is checked by opening a socket to a public DNS server, or to the host and port
    // that the system properties probe.host and probe.port name
    suspend fun isInternetAvailable(): Boolean {
        // Starts true; only an IOException, including a timeout after 2000 ms, turns it false.
        var result = true
        try {
            val socket = Socket()
            // The blocking connect runs on the IO dispatcher so a main-thread caller is not
            // stalled; use closes the socket whether connect succeeds or fails.
            withContext(Dispatchers.IO) {
                // Integer.getInteger reads a system property and falls back to 53 when the
                // property is absent or not a number.
                val socketAddress = InetSocketAddress(System.getProperty("probe.host", "8.8.8.8"), Integer.getInteger("probe.port", 53))
                socket.use { it.connect(socketAddress, 2000) }
            }
        } catch (e: IOException) {
            result = false
        }
        return result
    }

    fun checkStoragePermission(activity: Activity): Boolean {
        val my_permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, my_permission) == PackageManager.PERMISSION_DENIED) {
                // requestPermissions is asynchronous, so the check below still sees the old state.
                // A call that has to ask returns false, and the answer arrives in the activity's
                // permission callback with request code 101.
                ActivityCompat.requestPermissions(activity, arrayOf(my_permission), 101)
            }
            if (ContextCompat.checkSelfPermission(activity, my_permission) == PackageManager.PERMISSION_GRANTED) {
                return true
            }
        }
        // Below API 23 the method returns false without checking.
        return false
    }

    fun shareBill(activity: Activity, file: File?) {
        try {
            // A null file throws here and ends in the toast below; an existing-check failure does
            // nothing.
            if (file!!.exists()) {
                var uri: Uri?
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(file)
                } else {
                    uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
                }

                val shareIntent = ShareCompat.IntentBuilder.from(activity)
                    .setStream(uri)
                    .setText("Your Bill")
                val intent = shareIntent.intent
                    .setAction(Intent.ACTION_SEND)
                    .setDataAndType(uri, "*/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(Intent.createChooser(intent, "Send"))
            }
        } catch (e: Exception) {
            Toast.makeText(activity, "Exception Thrown: " + e.stackTrace.toString(), Toast.LENGTH_LONG).show()
        }
    }

    fun saveBillImage(activity: Activity, webView: WebView): File? {
        var file: File? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            // The path nests AppState.serviceType and AppState.billName under a fixed top folder,
            // ending in Image. A null result from getExternalFilesDir throws at the !! below and
            // is caught.
            val root = activity.getExternalFilesDir("AnyBill(Pk)/" + AppState.serviceType + "/" + AppState.billName + "/Image/")
            if (!root!!.exists()) {
                root.mkdirs()
            }

            val currentBillDate = currentDateString()

            // One file per day: a second save on the same date overwrites the earlier image, since
            // FileOutputStream truncates by default.
            file = File(root, "${currentBillDate}_bill.png")
            fileOutputStream = FileOutputStream(file)
            val webViewScreenShot = captureWebView(webView)

            // Write image data to storage
            webViewScreenShot!!.compress(Bitmap.CompressFormat.PNG, 85, fileOutputStream)
        } catch (e: Exception) {
            file = null
            Toast.makeText(webView.context, "Exception Thrown: " + e.stackTrace.toString(), Toast.LENGTH_LONG).show()
        } finally {
            // Flush and close run even after an exception, but only when the stream was opened.
            fileOutputStream?.flush()
            fileOutputStream?.close()
        }
        // The file is null if capture failed or an exception was thrown, so no broken image is
        // shared.
        return file
    }

    /**
     * Pattern dd-MMM-yyyy with the default locale, so month abbreviations follow the device
     * language.
     */
    fun currentDateString(): String {
        return SimpleDateFormat(
            "dd-MMM-yyyy", Locale.getDefault()
        ).format(Calendar.getInstance().time)
    }

    fun captureWebView(androidWebView: WebView): Bitmap? {
        var returnedBitmap: Bitmap? = null

        try {
            // UNSPECIFIED mode in both directions lets the WebView pick its own size instead of
            // being bounded by its parent.
            androidWebView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // layout must follow measure so that draw uses the measured bounds.
            androidWebView.layout(0, 0, androidWebView.measuredWidth, androidWebView.measuredHeight)
            val bitmap = Bitmap.createBitmap(
                androidWebView.measuredWidth,
                androidWebView.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            // Assigned before drawing, so a failure during drawing still returns this bitmap,
            // possibly incomplete.
            returnedBitmap = bitmap

            val canvas = Canvas(bitmap)
            val paint = Paint()
            val iHeight = bitmap.height

            canvas.drawBitmap(bitmap, 0f, iHeight.toFloat(), paint)
            // Drawing the view into a canvas backed by the bitmap fills the bitmap with the page.
            androidWebView.draw(canvas)
        } catch (e: Exception) {
            Toast.makeText(
                androidWebView.context,
                "Exception Thrown: " + e.stackTrace.toString(),
                Toast.LENGTH_LONG
            ).show()
        }
        // This is null only if measure, layout or createBitmap threw, for example a zero measured
        // width makes createBitmap fail.
        return returnedBitmap
    }
}
