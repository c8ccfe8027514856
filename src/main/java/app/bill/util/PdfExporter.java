/*
 * Prints a WebView's content into a PDF file by calling its print adapter directly, with no print
 * service involved. export builds A4 attributes and asks the adapter to lay out. Only from
 * onLayoutFinished does it open the target file and ask for all pages to be written into it. Each
 * run reaches the Callback once: onExported with the absolute path after the write finishes, or
 * onFailed when layout, opening the file or writing fails. The descriptor is closed in both write
 * outcomes, before the callback is told.
 */
package app.bill.util;

import android.app.Activity;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;

/**
 * Writes what a WebView prints into a PDF file on A4, through the layout and write steps of the
 * WebView's print adapter.
 */
public final class PdfExporter {

    /** Told when the PDF is written, with the file's path, or when writing fails. */
    public interface Callback {
        void onExported(String path);

        void onFailed();
    }

    public static void export(Activity activity, WebView webView, File directory, String fileName, Callback callback) {
        // The resolution is 600 by 600 dpi and the minimum margins are zero, so content may reach
        // the edges of the A4 sheet.
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter(fileName);
        // The name given to the print adapter also names the output file inside directory.
        File file = new File(directory, fileName);
        adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                ParcelFileDescriptor output;
                try {
                    // Create plus truncate means an existing file with this name is emptied and
                    // overwritten, never appended to.
                    output = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
                } catch (IOException e) {
                    callback.onFailed();
                    return;
                }
                // Every page is requested, and the fresh CancellationSignal is never cancelled
                // here.
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                // The descriptor is released before the listener hears of the
                                // file, so the path it gets is no longer held open here.
                                close(output);
                                callback.onExported(file.getAbsolutePath());
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                close(output);
                                callback.onFailed();
                            }
                        });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                callback.onFailed();
            }
        }, null);
    }

    private static void close(ParcelFileDescriptor output) {
        try {
            output.close();
        } catch (IOException ignored) {
            // The file is already written or given up on.
        }
    }
}
