/*
 * Dialog button listener that opens the app's store listing through a market link. It shows a
 * toast when no installed app handles that link, and dismisses the dialog in either case.
 */
package app.bill;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.garnonex.utilitybillspakistan.MainActivity;

public final class RateAppClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateAppClickListener(MainActivity _activity) {
        activity = _activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // With no app for store links, a toast instead of a crash
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.garnonex.utilitybillspakistan")));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No store app found!", Toast.LENGTH_LONG).show();
        }
        // This runs after both the launch and the fallback, so the dialog closes whether or not a
        // store app opened.
        dialogInterface.dismiss();
    }
}
