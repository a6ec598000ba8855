// Stand-in for PdfiumAndroid's PdfDocument: a PDF file read by Apache PDFBox: its page count, its Info dictionary (Meta) and its outline (Bookmark); an encrypted file opens only with its password.
package com.shockwave.pdfium;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfDocument {

    public static class Meta {
        String title;
        String author;
        String subject;
        String keywords;
        String creator;
        String producer;
        String creationDate;
        String modDate;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getSubject() {
            return subject;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getCreator() {
            return creator;
        }

        public String getProducer() {
            return producer;
        }

        public String getCreationDate() {
            return creationDate;
        }

        public String getModDate() {
            return modDate;
        }
    }

    public static class Bookmark {
        private final List<Bookmark> children = new ArrayList<>();
        String title;
        long pageIdx;

        public List<Bookmark> getChildren() {
            return children;
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }
    }

    public final Meta meta = new Meta();
    public final List<Bookmark> bookmarks = new ArrayList<>();
    private final int pageCount;

    /**
     * Reads a PDF file. A file that isn't a PDF or has no pages throws an IOException; an encrypted one
     * that the password doesn't open throws a PdfPasswordException.
     */
    public PdfDocument(byte[] data, String password) throws IOException {
        // The file is closed before the constructor returns, so this object keeps only the page
        // count, metadata and outline; a Pdfium document stays open natively for rendering pages
        // until PdfiumCore.closeDocument is called.
        try (PDDocument document = Loader.loadPDF(data, password == null ? "" : password)) {
            pageCount = document.getNumberOfPages();
            if (pageCount == 0) {
                throw new IOException("No pages found in the file");
            }
            COSDictionary info = document.getDocumentInformation().getCOSObject();
            meta.title = text(info, COSName.TITLE);
            meta.author = text(info, COSName.AUTHOR);
            meta.subject = text(info, COSName.SUBJECT);
            meta.keywords = text(info, COSName.KEYWORDS);
            meta.creator = text(info, COSName.CREATOR);
            meta.producer = text(info, COSName.PRODUCER);
            meta.creationDate = text(info, COSName.CREATION_DATE);
            meta.modDate = text(info, COSName.MOD_DATE);
            readOutline(document.getDocumentCatalog().getDocumentOutline(), bookmarks, document);
        } catch (InvalidPasswordException e) {
            throw new PdfPasswordException(e.getMessage());
        }
    }

    public int getPageCount() {
        return pageCount;
    }

    private static String text(COSDictionary info, COSName key) {
        String value = info.getString(key);
        return value == null ? "" : value;
    }

    /** The items under node, each with its children, in outline order. */
    private static void readOutline(PDOutlineNode node, List<Bookmark> into, PDDocument document) throws IOException {
        if (node == null) {
            return;
        }
        for (PDOutlineItem item : node.children()) {
            Bookmark bookmark = new Bookmark();
            bookmark.title = item.getTitle();
            PDPage page = item.findDestinationPage(document);
            bookmark.pageIdx = page == null ? -1 : document.getPages().indexOf(page);
            readOutline(item, bookmark.children, document);
            into.add(bookmark);
        }
    }
}
