/*
 * Receives the result of a PDF export started from the bill screen. Either result first closes the
 * activity's open dialogs. On success it then asks whether to send the file, and Yes shares the
 * file held since construction.
 */
package app.bill;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garnonex.utilitybillspakistan.BillDisplayActivity;
import com.garnonex.utilitybillspakistan.R;

import app.bill.util.BillHelper;
import app.bill.util.PdfExporter;

import java.io.File;

public final class ExportResultHandler implements PdfExporter.Callback {
    public final BillDisplayActivity activity;
    public final File file;

    public ExportResultHandler(BillDisplayActivity _activity, File _file) {
        activity = _activity;
        file = _file;
    }

    @Override
    public void onExported(String path) {
        activity.dismissDialogs();
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        // Yes hands the stored file to BillHelper.shareBill; Cancel uses the shared listener that
        // only dismisses.
        dialog.setTitle("File Exported").setMessage("Do you want to send it?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                BillHelper.INSTANCE.shareBill(activity, file);
            }
        }).setNegativeButton("Cancel", CancelOnClick.instance);
        dialog.create().show();
    }

    @Override
    public void onFailed() {
        // A failed export only clears the dialogs and shows nothing further.
        activity.dismissDialogs();
    }
}
