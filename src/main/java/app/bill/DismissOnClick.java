/*
 * Stateless dialog button listener with one shared instance; any click simply dismisses the
 * dialog.
 */
package app.bill;

import android.content.DialogInterface;

public final class DismissOnClick implements DialogInterface.OnClickListener {

    public static final DismissOnClick instance = new DismissOnClick();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
