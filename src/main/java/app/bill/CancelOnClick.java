/*
 * Click listener, shared as one static instance, that only dismisses the dialog whatever button
 * was pressed.
 */
package app.bill;

import android.content.DialogInterface;

public final class CancelOnClick implements DialogInterface.OnClickListener {

    public static final CancelOnClick instance = new CancelOnClick();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
