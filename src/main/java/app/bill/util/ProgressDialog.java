/*
 * Shows a modal dialog that holds an inflated circular progress layout under a given title. The
 * dialog built by the most recent call is kept in a public field.
 */
package app.bill.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garnonex.utilitybillspakistan.R;

public final class ProgressDialog {
    public final Context context;
    public AlertDialog dialog;
    
    public ProgressDialog(Context context) {
        this.context = context;
    }
    
    /**
     * Each call builds and shows a new dialog and overwrites the field, so a dialog shown earlier
     * is no longer referenced here. Because it is not cancelable, the back button and outside
     * touches do not close it.
     */
    public final void show(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.circuler_progressbar_dialog, null, false);
        builder.setView(view);
        builder.setTitle(title);
        builder.setCancelable(false);
        this.dialog = builder.create();
        this.dialog.show();
    }
}
