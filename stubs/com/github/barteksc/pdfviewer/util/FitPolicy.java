// Stand-in for AndroidPdfViewer's FitPolicy: how pages fit the view.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    /**
     * Only WIDTH is defined here. The library also has HEIGHT and BOTH.
     */
    WIDTH
}
