/*
 * One shared instance of a dialog click listener whose only action is dismissing the dialog.
 */
package app.bill;

import android.content.DialogInterface;

public final class ErrorDismissListener implements DialogInterface.OnClickListener {

    public static final ErrorDismissListener instance = new ErrorDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
