/*
 * Reader screen that opens a PDF either from the app's list of local files (the "position" extra)
 * or from a URI string (the "Select" extra), and restores and saves the reading position for each.
 * onCreate reads the saved page, and on the file path the dark-mode flag, then calls
 * loadPdfFromFile or loadDocument. Both set up the PDFView with this activity as its page-change,
 * load and page-error listener. onPageChanged keeps currentPage current, and onSaveInstanceState,
 * onStop, onDestroy and onBackPressed write it back through PreferenceStore under fileKey. The
 * launch intent is kept in a field because the menu, restore, back and stop paths branch on which
 * extra it carries.
 */
package com.gh.sammie.lessonplan.ReaderActivities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Objects;

import printing.PdfPrintAdapter;
import storage.PreferenceStore;
import utils.AppUtils;

/**
 * Opens either a local file or a URI. The "position" extra indexes AppUtils.pdfFiles, and its page is
 * stored via savePage under the file name. The "Select" extra carries a URI string, and its page
 * is stored under that string.
 */
public class ReaderBookAct extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener, OnTapListener {

    private static final String TAG = "ReaderBookAct";

    public static final int DEFAULT_PAGE = 0;

    public PDFView pdfView;

    /**
     * Index into AppUtils.pdfFiles. It stays -1 until set from the "position" extra and has
     * meaning only on that path.
     */
    public int position = -1;
    /**
     * Set only on the "Select" path; its string form is that path's page key.
     */
    public Uri fileUri;
    public String fileName;
    /**
     * Zero-based page, updated by onPageChanged and used as defaultPage on each load.
     */
    public Integer currentPage = DEFAULT_PAGE;
    public PreferenceStore settings;
    public String password;
    /**
     * Read from the "darkMode" preference on the file path and in onRestoreInstanceState; only
     * loadPdfFromFile passes it to nightMode.
     */
    public Boolean darkMode = false;
    /**
     * Key for the saved page: the file name on the file path, or the URI string on the URI path.
     * It stays null if neither extra is present.
     */
    public String fileKey;
    /**
     * Name of the last list file read, written to preferences as "currentName" on back.
     */
    public String currentName;

    /**
     * Kept so that later callbacks can tell which extra opened the document.
     */
    public Intent intent;

    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
        // For example, "plan.pdf" on page index 4 of 12 shows "plan Page: 5 / 12".
        setTitle(String.format("%s %s / %s", fileName.replace(".pdf", "") + " Page:", page + 1, pageCount));
    }

    @Override
    public void loadComplete(int nbPages) {
        // Only logs metadata and the outline once the document opens; nothing on screen changes.
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        Log.e(TAG, "title = " + meta.getTitle());
        Log.e(TAG, "author = " + meta.getAuthor());
        Log.e(TAG, "subject = " + meta.getSubject());
        Log.e(TAG, "keywords = " + meta.getKeywords());
        Log.e(TAG, "creator = " + meta.getCreator());
        Log.e(TAG, "producer = " + meta.getProducer());
        Log.e(TAG, "creationDate = " + meta.getCreationDate());
        Log.e(TAG, "modDate = " + meta.getModDate());

        printBookmarks(pdfView.getTableOfContents(), "-");
    }

    @Override
    public void onPageError(int page, Throwable t) {
        // The throwable's text is appended straight after the page number in the toast.
        Toast.makeText(this, "Cannot load page " + page + t, Toast.LENGTH_SHORT).show();
        Log.e(TAG, "Cannot load page " + page);
    }

    @Override
    public boolean onTap(MotionEvent e) {
        // Returns false, so this listener does not consume the tap.
        return false;
    }

    public final void loadDocument(Uri textUri) {
        String uriString;
        // A content URI's name comes from the provider's DISPLAY_NAME column. The cursor is closed
        // in finally whether or not a row was found.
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
        if (uriString == null) {
            uriString = textUri.getLastPathSegment();
        }
        // Set before load() so that onPageChanged can build the title from it.
        fileName = uriString;

        // This path sets no night mode, page snap, fit policy or tap listener, so a URI document
        // uses the viewer's defaults for those.
        pdfView.fromUri(textUri)
                .defaultPage(currentPage)
                .onPageChange(this)
                .password(password)
                .enableSwipe(true)
                .onLoad(this)
                .onError(throwable -> {
                    Toast.makeText(this, " Cannot load page due to error ", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, " Cannot load page due to error");
                })
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .onPageError(this)
                .load();
    }


    /**
     * position must be a valid index into AppUtils.pdfFiles. Pages fit the view width and snap one at
     * a time.
     */
    public final void loadPdfFromFile() {

        File file = AppUtils.pdfFiles.get(position);
        Log.d(TAG, "loadPdf: " + file.toString());

        // Only the file path applies darkMode through nightMode and registers this activity for
        // taps.
        pdfView.fromFile(file)
                .defaultPage(currentPage)
                .onPageChange(this)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .enableSwipe(true)
                .onPageError(this)
                .onError(throwable -> {
                    Toast.makeText(this, " Cannot load page due to error ", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, " Cannot load page due to error");
                })
                .spacing(10)
                .pageSnap(true)
                .password(password)
                .pageFitPolicy(FitPolicy.WIDTH)
                .autoSpacing(true)
                .nightMode(darkMode)
                .onTap(this)
                .load();
    }



    /**
     * Depth-first walk that logs each outline entry before its children. Each level adds a dash to
     * sep, so a chapter logs "- Unit 1, p 0" and its section "-- Aims, p 2".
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
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity, but this method keeps running, so the saves
        // below still happen.
        super.onBackPressed();

        // Documents opened by URI save nothing here; their page is written in onStop under the URI
        // key.
        if (intent.hasExtra("Select")){
            Log.d(TAG, "onBackPressed: from uri");
        }else {

            // For a list file, its name is remembered as "currentName" along with its page and the
            // dark-mode flag. position must still index the same file.
            currentName = AppUtils.pdfFiles.get(position).getName();
            settings.savePage(fileKey, currentPage);
            settings.putBoolean("darkMode", darkMode);
            SharedPreferences.Editor editor = settings.preferences.edit();
            editor.putString("currentName", currentName);
            editor.apply();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        setContentView(R.layout.activity_reader_book);
        pdfView = (PDFView) findViewById(R.id.pdf_view);

        // Shared static store; the first screen to get here creates it with this context.
        if (PreferenceStore.instance == null) {
            Log.v("Keystore", "NEW STORE");
            PreferenceStore.instance = new PreferenceStore(this);
        }
        settings = PreferenceStore.instance;

        // Decoded as UTF-8, which every Java platform supports, then passed to both load paths'
        // password option.
        byte[] data = Base64.decode("V0VTRkFZT0xTQU1NSUU3Nw==", Base64.DEFAULT);
        try {
            password = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        intent = getIntent();

        // If both extras are present, "position" wins.
        if (intent.hasExtra("position")) {

            currentName = settings.preferences.getString("currentName", null);
            darkMode = settings.preferences.getBoolean("darkMode", false);
            position = getIntent().getIntExtra("position", -1);

            // The bare file name is also the page key, so two list files with the same name in
            // different folders share one saved page.
            fileName = AppUtils.pdfFiles.get(position).getName();
            fileKey = fileName;
            currentPage = settings.loadPage(fileName);
            loadPdfFromFile();

        } else if (intent.hasExtra("Select")) {

            // "Select" carries the URI as a string, which is parsed back here. Its page is read
            // directly from preferences under that string and defaults to 0.
            fileUri = Uri.parse(getIntent().getStringExtra("Select"));
            fileKey = String.valueOf(fileUri);
            currentPage = settings.preferences.getInt(String.valueOf(fileUri), 0);
            loadDocument(fileUri);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setElevation(7f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reader, menu);

        // Only the item that switches to the other mode stays visible.
        if (darkMode.equals(false)) {
            menu.findItem(R.id.menu_day_mode).setVisible(false);
        } else if (darkMode.equals(true)) {
            menu.findItem(R.id.menu_dark_mode).setVisible(false);
        }

        int orientation = this.getResources().getConfiguration().orientation;

        // In portrait only the landscape item shows, and in landscape only the portrait item.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            menu.findItem(R.id.menu_orient).setVisible(false);
        } else {
            menu.findItem(R.id.menu_landscape).setVisible(false);
        }

        // The print item is shown only when the intent has a "position" extra: it prints that file.
        if (!intent.hasExtra("position"))
            menu.findItem(R.id.menu_print).setVisible(false);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Saves the page one last time under fileKey when the activity is destroyed.
        settings.savePage(fileKey, currentPage);

    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        final int id = item.getItemId();


        final int orient = getResources().getConfiguration().orientation;

        // The up arrow goes through onBackPressed, so the same saves run as for the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == R.id.menu_orient) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        if (id == R.id.menu_landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            return true;
        }
        // recreate() passes through onSaveInstanceState, which stores darkMode, and
        // onRestoreInstanceState, which reads it back and reloads through the path that matches
        // the intent.
        if (id == R.id.menu_dark_mode) {
            darkMode = true;
            this.recreate();

            if (intent.hasExtra("Select")){
                loadDocument(fileUri);
            }else {
                loadPdfFromFile();
            }

            return true;
        }
        if (id == R.id.menu_day_mode) {
            darkMode = false;
            this.recreate();

            if (intent.hasExtra("Select")){
                loadDocument(fileUri);
            }else {
                loadPdfFromFile();
            }
            return true;
        }

        // Prints the list file at position by its absolute path, so it needs a valid position. Any
        // exception from starting the job is only logged.
        if (id == R.id.menu_print) {
            PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
            String jobName = String.valueOf(fileUri);
            String path = new File(jobName).getParent();
            String pdfPath = AppUtils.pdfFiles.get(position).getAbsolutePath();
            try {
                printManager.print("Document", new PdfPrintAdapter(this, pdfPath),
                        new PrintAttributes.Builder().build());
            } catch (Exception e) {
                Log.e("JORDAN", " " + e.getMessage());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Dark mode and the page come from preferences, using the same fileKey as the saves, not
        // from the Bundle.
        darkMode = settings.preferences.getBoolean("darkMode", false);
        currentPage = settings.loadPage(fileKey);

        Log.d(TAG, "onRestoreInstanceState: " + currentPage);
        // Reloads through the same path that onCreate chose, based on the kept intent.
        if (intent.hasExtra("Select")){
            loadDocument(fileUri);
        }else {
            loadPdfFromFile();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The page and dark mode are written to preferences, so a restore reads them back from
        // there.
        settings.savePage(fileKey, currentPage);
        settings.putBoolean("darkMode", darkMode);

        Log.d("ReaderBook", "saveState: "+currentPage);
        currentPage = pdfView.getCurrentPage();

    }

    @Override
    public void onStop() {
        super.onStop();

        // On the URI path the page is also written directly under the URI string, the key onCreate
        // reads with getInt.
        settings.savePage(fileKey, currentPage);
        if (intent.hasExtra("Select")) {
            SharedPreferences.Editor editor = settings.preferences.edit();
            editor.putInt(String.valueOf(fileUri), currentPage);
            editor.apply();
        }

    }


}
