/*
 * Fills a ListView from a recursive scan of lessonPlanDir once READ_EXTERNAL_STORAGE is granted.
 * The found files are kept in the static list AppUtils.pdfFiles, which each scan extends and every
 * PdfFileAdapter built here wraps. Loading starts in onCreateView through loadPdfList. If the
 * permission is missing, a request with code 1 can be made, and onRequestPermissionsResult
 * finishes the load on a grant. Both floating buttons route to onClick: one opens the system
 * picker with code 42, whose result onActivityResult forwards as a Uri string, and the other asks
 * for the permission again.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.lessonplan.menu.PdfFileAdapter;

import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.ReaderActivities.ReaderBookAct;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;

import utils.AppUtils;

/**
 * Lists PDFs found anywhere under "Download/Lesson Plans" on external storage. It also lets the user pick a
 * PDF through the system chooser, and picked files open in ReaderBookAct.
 */
public class MyLessonPdfFragment extends Fragment implements View.OnClickListener {
    public ListView pdfListView;
    public ImageView emptyView;
    public FloatingActionButton openButton, permissionButton;
    public PdfFileAdapter pdfAdapter;
    /**
     * Resolved once when the fragment is constructed, from the primary external storage root.
     */
    public File lessonPlanDir = new File (Environment.getExternalStorageDirectory ( ) + "/Download/Lesson Plans");
    /**
     * Used as the loop start, as the empty-count check and as the index of the first grant result.
     */
    public static final int ZERO = 0;

    public MyLessonPdfFragment (){
    }

    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View mainView = inflater.inflate (R.layout.fragment_my_lesson_pdf, container, false);

        pdfListView = mainView.findViewById (R.id.lv_pdf);
        pdfListView.setLongClickable (true);

        emptyView = mainView.findViewById (R.id.txt_empty);
        Button viewFilesPermission = mainView.findViewById (R.id.btn_set_storage_permission);

        //Init fab button
        openButton = mainView.findViewById (R.id.menu_open);
        permissionButton = mainView.findViewById (R.id.menu_permision);

        openButton.setOnClickListener (this);
        permissionButton.setOnClickListener (this);
        // Runs before the row listeners are set. It may only ask for the permission, leaving the
        // list empty until onRequestPermissionsResult.
        loadPdfList ( );
        //click file list view
        pdfListView.setOnItemLongClickListener (new ItemLongClickListener (this));
        pdfListView.setOnItemClickListener (new ItemOpenClickListener (this));
        return mainView;
    }

    //load pdf stored in folder
    public final void loadPdfList(){
        // With the permission granted, this scans into the shared list and shows it. Otherwise it
        // may request the permission with code 1 and leave the list as it is.
        if (ContextCompat.checkSelfPermission (requireActivity ( ),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation
            if (!ActivityCompat.d
                    (requireActivity ( ),
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                //request permission
                requestPermissions (new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }
        } else {
            // Adds to AppUtils.pdfFiles rather than rebuilding it, so files found by earlier scans
            // stay listed.
            collectPdfFiles (lessonPlanDir);
            pdfAdapter = new PdfFileAdapter (getActivity (), AppUtils.pdfFiles);
            pdfListView.setAdapter (pdfAdapter);
            ( (BaseAdapter) pdfListView.getAdapter ( ) ).notifyDataSetChanged ( );
            // When nothing is found, the empty image replaces the list. For example, a missing
            // folder makes listFiles return null, nothing is added, and with an empty shared list
            // the count is 0, so this branch runs.
            if (pdfListView.getAdapter ( ).getCount ( ) == ZERO) {
                emptyView.setVisibility (View.VISIBLE);
                pdfListView.setVisibility (View.GONE);
            }
        }
    }

    //load file into list
    public final ArrayList<File> collectPdfFiles(File file){
        // listFiles returns null when the path is not a directory, cannot be read or does not
        // exist, which ends this branch of the walk quietly.
        File listFiles[] = file.listFiles ( );
        if (listFiles != null && listFiles.length > 0) {
            for (int i = ZERO; i < listFiles.length; i++) {
                // The walk is depth first: a subfolder is fully scanned before the next entry at
                // this level. listFiles promises no order, so the list order can vary.
                if (listFiles[i].isDirectory ( )) {
                    collectPdfFiles (listFiles[i]);
                } else {
                    boolean booleanPdf = false;
                    // The suffix test is case-sensitive, so "plan.PDF" is skipped while "plan.pdf"
                    // is kept.
                    if (listFiles[i].getName ( ).endsWith (".pdf")) {
                        // Linear duplicate check by File.equals, which compares paths. A tree
                        // holding a.pdf and sub/b.pdf gives two entries on the first scan and none
                        // on a second. The cost grows with the square of the file count.
                        for (int j = ZERO; j < AppUtils.pdfFiles.size ( ); j++) {
                            if (AppUtils.pdfFiles.get (j).equals (listFiles[i])) {
                                booleanPdf = true;
                            }
                        }
                        if (!booleanPdf) {
                            AppUtils.pdfFiles.add (listFiles[i]);
                        }
                    }
                }
            }
        }
        // Callers here ignore this value and read AppUtils.pdfFiles directly.
        return AppUtils.pdfFiles;
    }

    //handle click signal
    @Override
    public void onClick (View view){
        // Only the two floating buttons register this fragment as their click listener.
        switch (view.getId ( )) {
            case R.id.menu_open : {
                Intent intent = new Intent (Intent.ACTION_GET_CONTENT);
                intent.setType ("application/pdf");
                try {
                    // The picked document comes back through onActivityResult.
                    startActivityForResult (intent, 42);
                } catch (ActivityNotFoundException ex) {
                    // Reached when no installed app handles ACTION_GET_CONTENT for PDFs.
                    Toast.makeText (getActivity ( ), "error no permission", Toast.LENGTH_SHORT).show ( );
                }
                break;
            }
            case R.id.menu_permision : {
                if (ContextCompat.checkSelfPermission (getActivity ( ),
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Asked through the fragment with code 1, so onRequestPermissionsResult loads
                    // the list on a grant.
                    requestPermissions (new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                } else {
                    // Wraps the list already collected. No new scan is made on this path.
                    pdfAdapter = new PdfFileAdapter (getActivity (), AppUtils.pdfFiles);
                    Toast.makeText (getActivity ( ), "Permission already granted ", Toast.LENGTH_SHORT).show ( );
                }
                // Runs on both paths. If the permission was missing and no adapter was ever built,
                // pdfAdapter is still null and the list shows nothing.
                pdfListView.setAdapter (pdfAdapter);
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        super.onRequestPermissionsResult (requestCode, permissions, grantResults);
        // Only the storage request made with code 1 is handled.
        if (requestCode == 1) {
            // An empty grantResults means the request was cancelled, and it is treated as a
            // denial that may be asked again.
            if (grantResults.length > ZERO && grantResults[ZERO] == PackageManager.PERMISSION_GRANTED) {
                // Scans and rebinds, as loadPdfList does on a grant.
                collectPdfFiles (lessonPlanDir);
                pdfAdapter = new PdfFileAdapter (getActivity (), AppUtils.pdfFiles);
                pdfListView.setAdapter (pdfAdapter);
            } else {
                if (ActivityCompat.d
                        (getActivity ( ), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText (getActivity ( ), "Please allow the permission", Toast.LENGTH_LONG).show ( );
                }
                // Only a cancelled request is asked again: after a denial with "don't ask again" no
                // rationale is due, and loadPdfList would ask, be denied at once, and loop.
                if (grantResults.length == ZERO) loadPdfList ( );
                // Shown on every result that is not a grant, so together with the toast above the
                // same text can appear twice.
                Toast.makeText (getActivity ( ), "Please allow the permission", Toast.LENGTH_LONG).show ( );
            }
        }
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, @Nullable Intent data){
        super.onActivityResult (requestCode, resultCode, data);
        // The picker's Uri is passed on as a string under "Select", not as a file path.
        if (resultCode == Activity.RESULT_OK) {
            Uri selectedFile = data.getData ( ); //The uri with the location of the file
            Intent readIntent = new Intent (getActivity ( ), ReaderBookAct.class);
            readIntent.putExtra ("Select", selectedFile.toString ( ));
            startActivity (readIntent);
        }
    }

    @Override
    public void onResume (){
        try {
            // A ClassCastException from a host that is not an AppCompatActivity is caught below,
            // which hides both floating buttons instead of setting the title.
            AppCompatActivity activity = (AppCompatActivity) getActivity ( );
            TextView pageTitle = null;
            if (activity != null) {
                pageTitle = activity.findViewById (R.id.txt_page_title);
            }
            if (pageTitle != null) {
                pageTitle.setText ("My Files");
            }
        } catch (Exception e) {
            permissionButton.setVisibility (View.GONE);
            openButton.setVisibility (View.GONE);
            e.printStackTrace ( );
        }
        super.onResume ( );
    }

}
