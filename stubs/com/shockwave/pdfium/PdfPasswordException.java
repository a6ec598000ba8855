// Stand-in for PdfiumAndroid's PdfPasswordException: an encrypted PDF that the given password does not open.
package com.shockwave.pdfium;

import java.io.IOException;

public class PdfPasswordException extends IOException {
    public PdfPasswordException(String message) {
        super(message);
    }
}
