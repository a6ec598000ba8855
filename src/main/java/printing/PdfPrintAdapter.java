/*
 * Implements the print framework's two callbacks for an existing PDF file. onLayout describes the
 * document by its file name as a document type and reports that the layout changed. onWrite then
 * copies the file's bytes to the destination descriptor in 16 KB chunks. Cancellation is checked
 * before the layout is reported and before each chunk is written.
 */
package printing;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a PDF file to the print framework as it is: all its pages, its own bytes.
 */
public class PdfPrintAdapter extends PrintDocumentAdapter {
    private final String filePath;

    public PdfPrintAdapter(Context context, String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // If the job was already cancelled, the framework is told so and no document info is
        // built.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(new File(filePath).getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        // Passing true tells the framework the content changed, so it follows each layout with a
        // call to onWrite.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        try (InputStream in = new FileInputStream(filePath);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            // The 16384-byte buffer bounds memory use whatever the size of the file.
            byte[] buffer = new byte[16384];
            int read;
            // read returns -1 only at end of file, which ends the copy. Each pass writes exactly
            // the bytes just read.
            while ((read = in.read(buffer)) >= 0) {
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                    return;
                }
                out.write(buffer, 0, read);
            }
            // Every page is reported as written, whatever range was asked for, because the file
            // passes through unchanged.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            // An open or copy error, such as a missing file, becomes a failed write carrying the
            // exception message. try-with-resources closes both streams on every path, including
            // the cancelled return.
            callback.onWriteFailed(e.getMessage());
        }
    }
}
