/*
 * Runs a connectivity probe and then either tells the user there is no internet, offers an update,
 * or does nothing. The probe runs first on the caller's context. The dialog work then moves to the
 * main dispatcher, because dialogs must be shown on the UI thread. Versions are compared as floats
 * supplied by the caller.
 */
package app.bill

import android.app.AlertDialog
import android.util.Log
import app.bill.util.BillHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.garnonex.utilitybillspakistan.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkAppUpdate(activity: MainActivity, localVersion: Float, remoteVersion: Float) {
    val isConnected = BillHelper.isInternetAvailable()

    withContext(Dispatchers.Main) {
        // Connectivity is checked first, so without internet no version comparison happens, even
        // when remoteVersion is larger.
        when {
            !isConnected -> {
                // Internet not open, turn on internet
                val builder = AlertDialog.Builder(activity)
                builder.setTitle("No Internet Connection")
                builder.setMessage("Turn on internet connection")
                builder.setPositiveButton("OK", ErrorDismissListener.instance)
                builder.show()
            }
            // Float comparison treats 1.10 as 1.1, so local 1.9 against remote 1.10 offers no
            // update.
            localVersion < remoteVersion -> {
                // New version available, take the update
                val msg = "An update (version: $remoteVersion) available!"

                val builder = MaterialAlertDialogBuilder(activity)
                builder.setTitle(msg)
                builder.setMessage("Any Bill recommends that you update to the latest version.")
                builder.setPositiveButton("UPDATE", RateAppClickListener(activity))
                builder.setNegativeButton("CANCEL", PromptDismissListener.instance)
                Log.d("TAG", "Testing him")
                builder.create().setCanceledOnTouchOutside(false)
                // With cancelable false on the builder, the shown dialog cannot be dismissed with
                // back or an outside touch; only UPDATE or CANCEL closes it.
                builder.setCancelable(false)
                builder.create().show()
            }
            else -> {
                // Version latest, continue normal functioning
            }
        }
    }
}
