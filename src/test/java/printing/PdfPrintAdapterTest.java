/*
 * Drives PdfPrintAdapter through onLayout and onWrite the way the print framework would, with a
 * temporary file as the book. Layout must name the document after the file, write must copy its
 * bytes unchanged, and a missing file must end in onWriteFailed.
 */
package printing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PdfPrintAdapterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A one-slot array lets the anonymous callbacks record which one ran. The test reads it right
     * after onWrite, so it expects the callback before onWrite returns.
     */
    private final String[] result = new String[1];

    private void write(PdfPrintAdapter adapter, File out) throws Exception {
        // The adapter closes the output itself.
        ParcelFileDescriptor destination = ParcelFileDescriptor.open(out,
                ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE);
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        result[0] = "finished " + pages[0];
                    }

                    @Override
                    public void onWriteFailed(CharSequence error) {
                        result[0] = "failed";
                    }
                });
    }

    /** Print, from the reader or My Files: the print output gets the book's PDF as it is. */
    @Test
    public void printsTheFileItselfAndFailsForAMissingFile() throws Exception {
        File pdf = folder.newFile("Lesson 1.pdf");
        // 40000 bytes of the cycling pattern (byte) i; for example, i = 300 gives 44. These bytes
        // are no real PDF, so the byte-for-byte check passes only if the adapter copies without
        // parsing.
        byte[] bytes = new byte[40000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(pdf.toPath(), bytes);
        PdfPrintAdapter adapter = new PdfPrintAdapter(RuntimeEnvironment.getApplication(), pdf.getPath());

        final PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        // The old and new attributes and the extras are all null; layout must still finish and
        // name the document after the file.
        adapter.onLayout(null, null, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo documentInfo, boolean changed) {
                info[0] = documentInfo;
            }
        }, null);
        assertNotNull(info[0]);
        assertEquals("Lesson 1.pdf", info[0].getName());

        File out = new File(folder.getRoot(), "out.pdf");
        write(adapter, out);
        // The expected text is built from PageRange.ALL_PAGES itself, so this checks that all
        // pages were reported written.
        assertEquals("finished " + PageRange.ALL_PAGES, result[0]);
        assertArrayEquals(bytes, Files.readAllBytes(out.toPath()));

        // A path with .gone appended does not exist. The out file is reused, and result[0] turning
        // to failed shows that onWriteFailed ran.
        write(new PdfPrintAdapter(RuntimeEnvironment.getApplication(), pdf.getPath() + ".gone"), out);
        assertEquals("failed", result[0]);
    }
}
