// Stand-in for AndroidPdfViewer's OnPageErrorListener: told of a page that cannot be shown.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
