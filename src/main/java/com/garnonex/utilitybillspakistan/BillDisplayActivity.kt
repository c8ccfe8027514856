package com.garnonex.utilitybillspakistan

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.InputFilter
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import app.bill.BillDownloadListener
import app.bill.DismissOnClick
import app.bill.DownloadStartListener
import app.bill.ExportClickListener
import app.bill.ExportResultHandler
import app.bill.NoticeDismissListener
import app.bill.util.AppState
import app.bill.util.BillHelper
import app.bill.util.PdfExporter
import app.bill.util.PrintAwareWebViewClient
import app.bill.util.ProgressDialog
import app.bill.util.ReferenceStore
import app.bill.util.UtilityType

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BillDisplayActivity : AppCompatActivity() {
    private var billType: String = AppState.serviceType
    var provider: String = AppState.billName
    private var billUrl: String? = null
    private var downloadDialog: ProgressDialog? = null
    private var popupWebView: WebView? = null
    private var popupDialog: AlertDialog? = null
    var pendingDownload: Runnable? = null
    private var viewCache: HashMap<Int, View?>? = null

    private val webView: WebView get() = `_$_findCachedViewById`(R.id.webView) as WebView
    private val progressBar: ProgressBar get() = `_$_findCachedViewById`(R.id.progressBar) as ProgressBar
    private val btnSubmitRefNo: Button get() = `_$_findCachedViewById`(R.id.btnSubmitRefNo) as Button
    private val billSearchLayout: View get() = `_$_findCachedViewById`(R.id.billSearchLayout)!!

    // Looks a view up by id once and caches it
    fun `_$_findCachedViewById`(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Enable drawing of web content, even when it is off-screen
        WebView.enableSlowWholeDocumentDraw()

        // This must come after enableSlowWholeDocumentDraw, because that call only affects
        // WebViews created later, and inflating this layout creates webView.
        setContentView(R.layout.activity_bill_display)

        val toolbar: Toolbar = findViewById<Toolbar>(R.id.myToolBar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setDisplayShowHomeEnabled(true)

        val toolBarTitle: TextView = findViewById<TextView>(R.id.myToolBarTitle)
        toolBarTitle.text = AppState.billName

        if(AppState.useResponsive) {
            // In responsive mode the base URL comes from the "ElectPITCUrl" preference and may be
            // null; otherwise it comes from the launching intent's "Url" extra.
            billUrl = ReferenceStore.prefs.getString("ElectPITCUrl", null)
        } else {
            billUrl = intent.getStringExtra("Url")
        }

        val refNoEt = findViewById<EditText>(R.id.refNoEt)

        refNoEt.setText(ReferenceStore.instance.getReferenceNumber())

        //Popup windows are handled only for SNGPL
        if (provider == "SNGPL") {
            webView!!.webChromeClient = PopupChromeClient()
        }

        webView!!.webViewClient = PrintAwareWebViewClient(progressBar)

        val webSettings = webView!!.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.builtInZoomControls = true
        webSettings.setSupportZoom(true)
        // A null user agent from the "ua" preference leaves WebView on its default string.
        webSettings.userAgentString = ReferenceStore.prefs.getString("ua", null)
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // The page can open windows only when the chrome client overrides onCreateWindow, which is
        // set for SNGPL alone.
        webSettings.setSupportMultipleWindows(true)
        webView.setDownloadListener(DownloadStartListener(this))
        // The initial scale of 1 percent, with overview mode and a wide viewport, makes the page
        // open zoomed out to fit the screen width.
        webView.setInitialScale(1)
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        AppState.lastOpened = refNoEt.text.toString()

        btnSubmitRefNo.setOnClickListener {
            // Only manual submits set this flag, so the automatic submitRefNo at the end of
            // onCreate leaves it as it was.
            if (billType == "WATER" || billType == "GAS" || provider == "LESCO")
                AppState.isFirstLaunch = true
            val view = getCurrentFocus()
            // The keyboard is hidden only when a view holds focus, since its window token is
            // needed.
            if (view != null) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
            }
            submitRefNo()
        }
        AppState.isLoaded = true
        // The bill loads once on open, using the number prefilled from ReferenceStore.
        submitRefNo()
    }

    /**
     * Reads the field, stores the number if it changed, then validates it by bill type and either
     * loads the bill page or shows an error on the field. Only ELECTRICITY and GAS are validated.
     * Every other type hides the search bar and loads AppState.lastMessage.
     */
    private fun submitRefNo() {
        val refNoEt = findViewById<EditText>(R.id.refNoEt)

        AppState.lastOpened = refNoEt.text.toString()

        if (ReferenceStore.referenceNumber != AppState.lastOpened) {
            ReferenceStore.category = AppState.serviceType
            ReferenceStore.companyName = AppState.billName
            ReferenceStore.referenceNumber = AppState.lastOpened

            // The number is persisted under "<provider>_REF_NO", for example "LESCO_REF_NO", and
            // only for these three categories. Other categories update ReferenceStore in memory
            // only.
            if (ReferenceStore.category == "ELECTRICITY" || ReferenceStore.category == "WATER" || ReferenceStore.category == "GAS") {
                ReferenceStore.editor.putString(ReferenceStore.companyName + "_REF_NO", ReferenceStore.referenceNumber)
                ReferenceStore.editor.apply()
            }
            refNoEt.setText(ReferenceStore.instance.getReferenceNumber())
        }

        // Every branch that loads a page or sets its own error returns early. The value reaching
        // the end is the error message for the field.
        val errorMessage = if (billType == "ELECTRICITY") {
            refNoEt.hint = "Enter 14-digit Reference No"
            refNoEt.filters = arrayOf(InputFilter.LengthFilter(14))
            val txtRefNo: String? = refNoEt?.text?.toString()
            if (txtRefNo!!.length >= 14) {
                // The third and fourth characters must equal the provider's code. For example, a
                // GEPCO number needs "12" there. Providers not listed, LESCO among them, expect
                // "11".
                val codeInNumber = txtRefNo.substring(2, 4)
                var companyCode = "11"
                when (provider) {
                    "GEPCO" -> companyCode = "12"
                    "MEPCO" -> companyCode = "15"
                    "FESCO" -> companyCode = "13"
                    "IESCO" -> companyCode = "14"
                    "HESCO" -> companyCode = "37"
                    "SEPCO" -> companyCode = "38"
                    "QESCO" -> companyCode = "48"
                    "TESCO" -> companyCode = "59"
                    "PESCO" -> companyCode = "26"
                }

                val isValid = txtRefNo.isNotEmpty() && codeInNumber == companyCode

                if (isValid) {
                    var requestedUrl = if (provider == "LESCO") {
                        // LESCO needs the intent's "Url" extra and loads it without appending the
                        // number.
                        intent.getStringExtra("Url")!!
                    } else {
                        //Reference number is appended to the company's bill URL
                        "$billUrl$txtRefNo"
                    }
                    webView!!.loadUrl(requestedUrl)
                    progressBar.visibility = View.VISIBLE
                } else {
                    progressBar.visibility = View.GONE
                    refNoEt.error = "Not a valid reference number"
                }
                // A number of 14 or more characters ends here. Shorter numbers fall through to the
                // shared length error below.
                return
            } else {
                "Reference Number must be 14-digit long"
            }
        } else if (billType == "GAS") {
            val registrationId  = refNoEt?.text?.toString()

            // Unlisted gas providers get no length check.
            val lengthError = when (provider) {
                "SSGC" -> {
                    refNoEt.hint = "Enter 10-digit Customer No"
                    refNoEt.filters = arrayOf(InputFilter.LengthFilter(10))

                    if (registrationId!!.length < 10) "Reference Number must be 10-digit long"
                    else null
                }
                "SNGPL" -> {
                    refNoEt.hint = "Enter 11-digit Account ID"
                    refNoEt.filters = arrayOf(InputFilter.LengthFilter(11))

                    if (registrationId!!.length < 11) "Reference Number must be 11-digit long"
                    else null
                } else -> {
                refNoEt.hint = "Enter Bill ID"
                null
            }
            }
            if (lengthError == null) {
                // For gas the number is not appended, so billUrl is loaded as it is and must be
                // non-null.
                webView!!.loadUrl(billUrl!!)
                progressBar.visibility = View.VISIBLE
                return
            }
            lengthError
        } else {
            billSearchLayout.visibility = View.GONE
            // For non-electricity, non-gas types, lastMessage is loaded as the page URL.
            webView!!.loadUrl(AppState.lastMessage)
            progressBar.visibility = View.VISIBLE
            return
        }
        refNoEt?.error = errorMessage
        progressBar.visibility = View.GONE
    }

    /**
     * Initialize the contents of the Activity's standard options menu.
     * @param menu The options menu in which you place your items.
     *
     * @return You must return true for the menu to be displayed;
     * if you return false it will not be shown.
     *
     * @see .onPrepareOptionsMenu
     * @see .onOptionsItemSelected
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val companyLESCO = getString(R.string.cat_elect_name_lesco)
        val companySNGPL = getString(R.string.cat_gas_name_sngpl)
        val type = UtilityType.INTERNET.name

        // The print and share menu is only shown when the provider is neither SNGPL nor LESCO and
        // the type is not INTERNET. The names are compared with string resource values.
        if (provider != companySNGPL && provider != companyLESCO && billType != type) {
            menuInflater.inflate(R.menu.menu, menu)
        }

        return true
    }

    /**
     * Any of these may be null. The popup WebView is destroyed before its dialog is dismissed.
     */
    fun dismissDialogs() {
        downloadDialog?.dialog?.dismiss()
        popupWebView?.destroy()
        popupDialog?.dismiss()
    }

    fun downloadBillPdf(
        activity: Activity,
        webView: WebView,
        companyName: String
    ) {
        try {
            // If external storage is unavailable, getExternalFilesDir returns null, !! throws, and
            // the catch below closes the progress dialog and tells the user.
            val outputDirectory = activity.getExternalFilesDir("AnyBill(Pk)/$billType/$companyName/PDF/")!!
            val now: Date = Calendar.getInstance().time
            val df = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
            val formattedDate: String = df.format(now)

            // The name is "dd-MMM-yyyy_bill.pdf" with the month in the device locale. Two
            // downloads on the same day for the same type and company get the same name.
            val outputFileName = "${formattedDate}_bill.pdf"

            if (!outputDirectory.exists())
                outputDirectory.mkdir()

            val outputFile = File(outputDirectory, outputFileName)

            // Kept in a field so dismissDialogs can close it.
            downloadDialog = ProgressDialog(activity).apply {
                show("Downloading File")
            }

            PdfExporter.export(
                this,
                webView,
                outputDirectory, outputFileName, ExportResultHandler(this, outputFile)
            )
        } catch (e: Exception) {
            Log.e("Exception ", e.message.toString())
            downloadDialog?.dialog?.dismiss()
            Toast.makeText(activity, "Exception Thrown: " + e.message, Toast.LENGTH_LONG).show()
        }
    }

    fun showDownloadDialog(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {
        val dialog: AlertDialog? = AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
            .setTitle("Download Bill")
            .setMessage("Your bill will be downloaded into Documents/Downloads folder. " +
                "Do you want it download?")
            .setPositiveButton("Yes", BillDownloadListener(
                this, url, userAgent, contentDisposition, mimetype, contentLength
            ))
            .setNegativeButton("NO", NoticeDismissListener.instance)
            .create()
        dialog?.show()
    }

    /**
     * This hook is called whenever an item in your options menu is selected.
     * The default implementation simply returns false to have the normal
     * processing happen (calling the item's Runnable or sending a message to
     * its Handler as appropriate).  You can use this method for any items
     * for which you would like to do processing without those other
     * facilities.
     *
     *
     * Derived classes should call through to the base class for it to
     * perform the default menu handling.
     *
     * @param item The menu item that was selected.
     *
     * @return boolean Return false to allow normal menu processing to
     * proceed, true to consume it here.
     *
     * @see .onCreateOptionsMenu
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.btnPrintBill -> {
                try {
                    //Disable the print button for a while
                    item.isEnabled = false
                    item.setIcon(R.drawable.ic_printer_disabled)

                    val wv = webView
                    // printFile catches its own exceptions, so the re-enable below is still
                    // scheduled when printing fails.
                    wv.printFile()
                    // This runs in lifecycleScope, so the re-enable is cancelled if the activity
                    // is destroyed within the 8 seconds.
                    lifecycleScope.launch(Dispatchers.Main) {
                        delay(8000)
                        item.isEnabled = true
                        item.setIcon(R.drawable.ic_printer)
                    }
                } catch (e: Exception) {
                    Log.e("Exception Thrown: ", e.stackTrace.toString())
                }
                return true
            }
            R.id.btnShare -> {
                // Let the user pick the share format
                val alertDialogItems = arrayOf("PDF", "Image")
                AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                    .setTitle("Pick a format")
                    .setItems(alertDialogItems, ExportClickListener(this))
                    .setNegativeButton("Cancel", DismissOnClick.instance)
                    .show()
                return true
            }
            else -> {
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Callback for the result from requesting permissions. This method
     * is invoked for every call on [.requestPermissions].
     *
     *
     * **Note:** It is possible that the permissions request interaction
     * with the user is interrupted. In this case you will receive empty permissions
     * and results arrays which should be treated as a cancellation.
     *
     *
     * @param requestCode  The request code passed in [.requestPermissions].
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     * which is either [android.content.pm.PackageManager.PERMISSION_GRANTED]
     * or [android.content.pm.PackageManager.PERMISSION_DENIED]. Never null.
     *
     * @see .requestPermissions
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only this request code gets a toast, and only the first grant result is checked.
            // A grant shows the download that waited for it.
            101 -> {

                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty()
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                ) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show()
                    pendingDownload?.run()
                }
                else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
                }
                pendingDownload = null
            }
        }
    }

    override fun onBackPressed() {
        // Back steps through web history unless AppState.isBusy is set. Otherwise it leaves the
        // activity.
        if(webView!!.canGoBack() && !AppState.isBusy){
            webView!!.goBack()
        }
        else {
            super.onBackPressed()
        }
    }

    /**
     * Finish the activity when the toolbar's up navigation is pressed.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        dismissDialogs()
        super.onDestroy()
    }

    inner class PopupChromeClient() : WebChromeClient() {
        // The dialog that shows this client's own popup; null for the page's WebView
        private var dialog: AlertDialog? = null

        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            // Each requested window gets a new WebView. It uses this same client, so nested popups
            // open as dialogs too.
            popupWebView = WebView(view!!.context)
            popupWebView!!.isVerticalScrollBarEnabled = false;
            popupWebView!!.isHorizontalScrollBarEnabled = false;
            popupWebView!!.setInitialScale(110)
            popupWebView!!.webViewClient = WebViewClient()
            val popupClient = PopupChromeClient()
            popupWebView!!.webChromeClient = popupClient
            val webSettings = popupWebView!!.settings
            webSettings.javaScriptEnabled = true
            webSettings.builtInZoomControls = true
            webSettings.setSupportZoom(true)

            val dialog =
                android.app.AlertDialog.Builder(this@BillDisplayActivity, R.style.MyAlertDialogStyle)
                    .setView(popupWebView)// popup web view as dialog content
                    .setCancelable(false)// cant cancel with back button
                    .setPositiveButton("SHARE", null)
                    .setNeutralButton("CLOSE", null)
                    .setNegativeButton("PRINT", null)
                    .create()
            popupDialog = dialog
            popupClient.dialog = dialog
            // The buttons act on this popup, even after a newer one takes the fields
            val popup = popupWebView!!
            popupDialog?.setCanceledOnTouchOutside(false) // cant cancel with touch outside

            popupDialog?.show()

            val positiveButton: Button? = popupDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton?.setOnClickListener {
                //Storage permission is checked at runtime only from Android 6.0 (API 23)
                if (BillHelper.checkStoragePermission(this@BillDisplayActivity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    val imageFile = BillHelper.saveBillImage(this@BillDisplayActivity, popup)

                    BillHelper.shareBill(this@BillDisplayActivity, imageFile)
                }
            }
            val negativeButton: Button? = popupDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
            negativeButton?.setOnClickListener {
                popup.printFile()
            }
            val neutralButton: Button? = popupDialog?.getButton(DialogInterface.BUTTON_NEUTRAL)
            neutralButton?.setOnClickListener {
                // CLOSE is the only button that disposes the popup, since cancelling by back or
                // outside touch is disabled.
                popup.destroy()
                dialog.dismiss()
            }

            // The new WebView is handed to the requesting page through the transport. Returning
            // true tells WebView a window was created.
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = popupWebView
            resultMsg.sendToTarget()
            return true
        }

        override fun onCloseWindow(window: WebView) {
            try {
                // A destroy failure is shown as a toast, not rethrown. The page's own WebView has
                // no dialog and stays.
                dialog?.let {
                    window.destroy()
                    it.dismiss()
                }
            } catch (err: Exception) {
                Toast.makeText(
                    window.context,
                    "Error occured while disposing popup webview : ${err.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}

// Prints the page shown in the web view on A4 paper, named after the app
private fun WebView.printFile() {
    try {
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // "Bill" names the printed document, and the app name labels the print job. A4 is the
        // preset paper size.
        val printAdapter = createPrintDocumentAdapter("Bill")
        val jobName = context.getString(R.string.app_name)
        printManager.print(
            jobName,
            printAdapter,
            PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build()
        )
    } catch (e: Exception) {
        // Print failures are logged and shown. The caller gets no signal.
        Log.e("Exception Thrown: ", e.message, e)
        Toast.makeText(context, "Exception Thrown: " + e.message, Toast.LENGTH_LONG).show()
    }
}
