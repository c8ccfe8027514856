/*
 * A single shared listener for dialog buttons that dismisses the dialog and does nothing else.
 */
package app.bill;

import android.content.DialogInterface;

public final class PromptDismissListener implements DialogInterface.OnClickListener {
    public static final PromptDismissListener instance = new PromptDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
    }
}
