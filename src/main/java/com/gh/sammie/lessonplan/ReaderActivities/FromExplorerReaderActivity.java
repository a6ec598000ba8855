/*
 * Shows a PDF handed over by another app through a VIEW or SEND intent whose MIME type ends in
 * "pdf", and remembers the last page read for each URI. onCreate takes the URI from the intent and
 * reads its saved page from shared preferences, keyed by the URI string. It then calls
 * loadDocument, which resolves a display name and sets up the PDFView with this activity as its
 * load, page-change and page-error listener. onPageChanged keeps pageIndex current and rebuilds
 * the toolbar title from fileName. onSaveInstanceState and onStop write pageIndex back under the
 * same URI key, and the dark-mode flag goes to "darkMode" and is read back in
 * onRestoreInstanceState.
 */
package com.gh.sammie.lessonplan.ReaderActivities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.gh.sammie.lessonplan.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfPasswordException;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Objects;

import storage.PreferenceStore;

public class FromExplorerReaderActivity extends AppCompatActivity implements OnLoadCompleteListener, OnPageChangeListener, OnPageErrorListener {

    private static final String TAG = "ReaderBookAct";

    /**
     * Page opened when no page has been stored yet for a URI.
     */
    public static final int DEFAULT_PAGE = 0;
    public PDFView pdfView;


    /**
     * URI of the shown PDF. Its string form is also the preferences key for the saved page, so
     * saves and restores depend on it being set.
     */
    public Uri fileUri;
    public String title;
    /**
     * Zero-based page, updated on every page change and passed to defaultPage on each load.
     */
    public Integer pageIndex = DEFAULT_PAGE;
    /**
     * Read by nightMode at load time and by onCreateOptionsMenu to choose which of the day/night
     * items to hide.
     */
    public Boolean darkMode = false;
    /**
     * Display name from the content provider, or else the URI's last path segment; onPageChanged
     * builds the title from it.
     */
    public String fileName;
    /**
     * Set in onCreate from a Base64 constant and passed to the loader's password option.
     */
    public String password;

    /**
     * Shared PreferenceStore singleton, created in onCreate if no other screen has made it yet.
     */
    public PreferenceStore settings;


    @Override
    public void onPageChanged(int page, int pageCount) {
        pageIndex = page;
        title = fileName;
        // replace removes every ".pdf" in the name, not only a trailing one.
        title = title.replace(".pdf", "");
        // page is zero-based, so one is added for display. For example, "notes.pdf" on page index
        // 2 of 10 shows "notes Page: 3 / 10".
        setTitle(String.format("%s %s / %s", title + " Page:", page + 1, pageCount));
    }

    @Override
    public void loadComplete(int nbPages) {
        // Runs once the document has opened. It only logs the metadata and the outline; nothing on
        // screen changes.
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        Log.e(TAG, "title = " + meta.getTitle());
        Log.e(TAG, "author = " + meta.getAuthor());
        Log.e(TAG, "subject = " + meta.getSubject());
        Log.e(TAG, "keywords = " + meta.getKeywords());
        Log.e(TAG, "creator = " + meta.getCreator());
        Log.e(TAG, "producer = " + meta.getProducer());
        Log.e(TAG, "creationDate = " + meta.getCreationDate());
        Log.e(TAG, "modDate = " + meta.getModDate());

        // The outline dump starts with one dash, and each nesting level adds another.
        printBookmarks(pdfView.getTableOfContents(), "-");
    }

    @Override
    public void onPageError(int page, Throwable t) {
        // A password failure shows its own long toast and then falls through to the generic short
        // toast, so two messages appear.
        if (t instanceof PdfPasswordException){
            Toast.makeText(this, "Password required or incorrect password", Toast.LENGTH_LONG).show();
        }
        Toast.makeText(this, "Cannot load page " + page, Toast.LENGTH_SHORT).show();
        Log.e(TAG, "Cannot load page " + page);
    }


    /**
     * Sets fileName and then starts the load. fileName must be set first because onPageChanged
     * builds the title from it. Without a URI (no PDF was handed over) there is nothing to load.
     */
    public final void loadDocument(Uri textUri) {
        if (textUri == null) {
            return;
        }
        String uriString;
        // For content URIs the provider's DISPLAY_NAME column gives a readable name. The cursor is
        // closed in finally whether or not a row was found.
        if (textUri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(textUri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    uriString = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                } else {
                    uriString = null;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            uriString = null;
        }
        if (uriString == null){
            uriString = textUri.getLastPathSegment();
        }
        // fileName must hold a value before load() so that onPageChanged can build the title from
        // it.
        fileName = uriString;

        // Opens at pageIndex with swipe, page snap and a spacing of 10 between pages. nightMode
        // takes darkMode as it is now, so a later change needs another load to show.
        pdfView.fromUri(textUri)
                .defaultPage(pageIndex)
                .password(password)
                .enableSwipe(true)
                .onLoad(this)
                .onError(throwable -> {
                    if (throwable instanceof PdfPasswordException){
                        Toast.makeText(this, "Password required or incorrect password", Toast.LENGTH_LONG).show();
                    }
                    Toast.makeText(this, " Cannot load page due to error ", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, " Cannot load page due to error");
                })
                .onPageChange(this)
                .pageSnap(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .nightMode(darkMode)
                .onPageError(this)
                .onError(throwable -> {
                    if (throwable instanceof PdfPasswordException){
                        Toast.makeText(this, "Password required or incorrect password", Toast.LENGTH_LONG).show();
                    }
                    Toast.makeText(this, " Cannot load page due to error ", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, " Cannot load page due to error");
                })
                .load();
    }



    /**
     * Depth-first walk of the outline that logs each entry before its children. sep grows by one
     * dash per level, so a chapter logs as "- Intro, p 0" and its subsection as "-- Scope, p 1".
     * Page indexes are zero-based.
     */
    public void printBookmarks(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (!b.getChildren().isEmpty()) {
                printBookmarks(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M) on, so dark status icons on the
        // white bar are requested only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        setContentView(R.layout.activity_from_explorer_reader);
        // The decoded bytes become a UTF-8 string. UTF-8 is a charset every Java platform must
        // support, so the catch is not expected to run.
        byte[] data = Base64.decode("V0VTRkFZT0xTQU1NSUU3Nw==", Base64.DEFAULT);
        try {
            password = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // pdfView must be found before loadDocument is reached below.
        pdfView = (PDFView) findViewById(R.id.pdf_view);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setElevation(7f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // PreferenceStore.instance is a shared static; the first screen to get here creates it
        // with this context.
        if (PreferenceStore.instance == null) {
            Log.v("Keystore", "NEW STORE");
            PreferenceStore.instance = new PreferenceStore(this);
        }
        settings = PreferenceStore.instance;

        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            String type = intent.getType();

            // Only VIEW and SEND with a type ending in "pdf" are handled. Any other intent leaves
            // the screen with no document loaded.
            if (Intent.ACTION_VIEW.equals(action) && type != null && type.endsWith("pdf")) {

                fileUri = intent.getData();
                if (fileUri != null) {
                    // The saved page is looked up under the URI's string form and defaults to 0
                    // for a URI never opened before.
                    pageIndex = settings.preferences.getInt(String.valueOf(fileUri), 0);

                    loadDocument(fileUri);
                } else {
                    Toast.makeText(this, " no", Toast.LENGTH_SHORT).show();
                }
            } else if (Intent.ACTION_SEND.equals(action) && type != null && type.endsWith("pdf")) {

                // SEND delivers the file as the EXTRA_STREAM parcelable rather than as the intent
                // data.
                fileUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (fileUri != null) {
                    pageIndex = settings.preferences.getInt(String.valueOf(fileUri), 0);

                    loadDocument(fileUri);
                } else {
                    Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reader, menu);

        // Only one of the day/night items is shown at a time: the one that switches to the other
        // mode.
        if (darkMode.equals(false)) {
            menu.findItem(R.id.menu_day_mode).setVisible(false);
            loadDocument(fileUri);
        } else {
            menu.findItem(R.id.menu_dark_mode).setVisible(false);
        }

        int orientation = getResources().getConfiguration().orientation;

        // The orientation items work the same way: in portrait the portrait item is hidden,
        // leaving only the item that switches to landscape.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            menu.findItem(R.id.menu_orient).setVisible(false);
        } else {
            menu.findItem(R.id.menu_landscape).setVisible(false);
        }

        return true;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        final int id = item.getItemId();
        // setRequestedOrientation locks the activity to the chosen orientation until another item
        // is picked.
        if (id == R.id.menu_orient) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        if (id == R.id.menu_landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            return true;
        }
        // recreate() passes through onSaveInstanceState, which stores darkMode, and then
        // onRestoreInstanceState, which reads it back and reloads the document with it.
        if (id == R.id.menu_dark_mode) {
            darkMode = true;
            this.recreate();
            loadDocument(fileUri);
            return true;
        }
        if (id == R.id.menu_day_mode) {
            darkMode = false;
            this.recreate();
            loadDocument(fileUri);
            return true;
        }

        // The toolbar's up arrow acts like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Dark mode and the page come from preferences, not from the Bundle, so the values written
        // in onSaveInstanceState drive the reload.
        darkMode = settings.preferences.getBoolean("darkMode", false);
        pageIndex = settings.preferences.getInt(String.valueOf(fileUri), 0);
        loadDocument(fileUri);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both values go to preferences; outState gets nothing beyond what super stores.
        settings.putBoolean("darkMode", darkMode);
        SharedPreferences.Editor editor = settings.preferences.edit();
        editor.putInt(String.valueOf(fileUri), pageIndex);
        editor.apply();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The page is saved again here so it persists whenever the screen stops. A null fileUri
        // would be stored under the key "null".
        SharedPreferences.Editor editor = settings.preferences.edit();
        editor.putInt(String.valueOf(fileUri), pageIndex);
        editor.apply();
    }
}
