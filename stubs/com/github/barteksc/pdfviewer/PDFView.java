// Stand-in for AndroidPdfViewer's PDFView: opens a PDF file or Uri, finds its pages, reports load, page changes and errors through its listeners; it draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public class PDFView extends View {
    private static final String TAG = "PDFView";

    private interface Source {
        InputStream open() throws IOException;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PdfDocument document;
    private int currentPage;
    private boolean swipeEnabled;
    private OnPageChangeListener onPageChangeListener;
    private OnTapListener onTapListener;
    private float downY;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> new FileInputStream(file));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(() -> {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            return in;
        });
    }

    /** The Info dictionary of the open document; null before one is open. */
    public PdfDocument.Meta getDocumentMeta() {
        return document == null ? null : document.meta;
    }

    /** The outline of the open document; empty before one is open. */
    public List<PdfDocument.Bookmark> getTableOfContents() {
        return document == null ? Collections.emptyList() : document.bookmarks;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** A vertical swipe, when enabled, shows the next or previous page; any other touch is a tap. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            // A drag past the touch slop moves exactly one page. AndroidPdfViewer instead scrolls
            // the pages along with the drag.
            if (swipeEnabled && document != null && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                showPage(currentPage + (dy < 0 ? 1 : -1));
            } else if (onTapListener != null) {
                onTapListener.onTap(event);
            }
        }
        return true;
    }

    private void showPage(int page) {
        int clamped = Math.max(0, Math.min(page, document.getPageCount() - 1));
        if (clamped == currentPage && page != clamped) {
            return;
        }
        currentPage = clamped;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, document.getPageCount());
        }
    }

    public class Configurator {
        private final Source source;
        private int defaultPage;
        private String password;
        private boolean enableSwipe = true;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnErrorListener onErrorListener;
        private OnTapListener onTapListener;

        private Configurator(Source source) {
            this.source = source;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /** Pages are not rendered here, so none fails to render: this listener is never called. */
        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            return this;
        }

        public Configurator onTap(OnTapListener onTapListener) {
            this.onTapListener = onTapListener;
            return this;
        }

        // How pages are laid out and drawn: this view draws nothing, so these change nothing.

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            return this;
        }

        /**
         * On the main looper: reads and opens the document; on success reports its page count to
         * the load listener, then the default page (kept within the document) to the page-change
         * listener. A missing or unreadable file, one that isn't a PDF, or an encrypted one the
         * password doesn't open (PdfPasswordException) goes to the error listener instead.
         */
        public void load() {
            // The file is read and parsed inside this post, on the main thread. AndroidPdfViewer
            // decodes in a background task and calls back only when that finishes.
            mainHandler.post(() -> {
                document = null;
                currentPage = 0;
                swipeEnabled = enableSwipe;
                PDFView.this.onPageChangeListener = onPageChangeListener;
                PDFView.this.onTapListener = onTapListener;
                PdfDocument opened;
                try {
                    opened = new PdfDocument(read(), password);
                } catch (IOException | RuntimeException e) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(e);
                    } else {
                        Log.e(TAG, "load pdf error", e);
                    }
                    return;
                }
                document = opened;
                if (onLoadCompleteListener != null) {
                    onLoadCompleteListener.loadComplete(opened.getPageCount());
                }
                currentPage = -1;
                showPage(defaultPage);
            });
        }

        private byte[] read() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = source.open()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return bytes.toByteArray();
        }
    }
}
