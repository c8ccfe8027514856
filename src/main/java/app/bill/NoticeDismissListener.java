/*
 * Dialog click listener kept as a single static instance; its only effect is to dismiss the
 * dialog.
 */
package app.bill;

import android.content.DialogInterface;

public final class NoticeDismissListener implements DialogInterface.OnClickListener {

    public static final NoticeDismissListener instance = new NoticeDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
