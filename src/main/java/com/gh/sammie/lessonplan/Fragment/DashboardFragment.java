/*
 * Builds the app's home dashboard. onCreateView inflates the layout, binds views into public
 * fields, lists PDFs found under the device's Download/Lesson Plans folder, fills three category
 * carousels with fixed entries and starts a BadgeValueListener on the signed-in user's
 * notification node. The public fields are shared state used by helper classes that receive this
 * fragment, such as BadgeValueListener and ScrollToCategoriesTask. Card clicks all go through
 * onClick, which switches on the view id. onDestroyView undoes what onCreateView registered,
 * onPause queues a scroll back to the categories title, and onResume relabels the host activity's
 * toolbar.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.gh.sammie.lessonplan.Activities.HistoryActivity;
import com.gh.sammie.lessonplan.Activities.NotificationActivity;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.Utils.RecyclerViewWithNavigationArrows;
import com.gh.sammie.lessonplan.model.Basic_category;
import com.gh.sammie.lessonplan.model.Extra_categories;
import com.gh.sammie.lessonplan.model.Junior_categories;
import com.google.firebase.auth.FirebaseAuth;

import app.lessonplan.menu.BasicCategoryAdapter;
import app.lessonplan.menu.ExtraCategoryAdapter;
import app.lessonplan.menu.JuniorCategoryAdapter;
import app.lessonplan.menu.PdfDashboardAdapter;
import utils.AppUtils;
import common.CacheHelper;
import display.ScreenMetrics;
import com.google.firebase.database.core.ValueEventRegistration;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

/**
 * One onClick serves every card and the view-all button, and each registered view is told apart by
 * its id in the switch below.
 */
public class DashboardFragment extends Fragment implements View.OnClickListener {


    public CardView asolCard;
    public RecyclerViewWithNavigationArrows basicSchoolRecycler;
    public TextView categoriesTitle;
    public ScrollView scrollView;
    public LinearLayout shareCard, notificationCard, videoGuideCard, requestCard, settingsCard, infoCard, historyCard;
    public LinearLayout freeCard;
    public RecyclerViewWithNavigationArrows categoriesRecycler;
    public RecyclerViewWithNavigationArrows jhsRecycler;
    public CacheHelper cacheHelper;
    public ListView pdfList;
    public LottieAnimationView emptyAnimation;
    public TextView viewAllButton;
    /**
     * These three are public so BadgeValueListener can set the badge text and visibility and start
     * or clear the bell's shake.
     */
    public TextView notificationBadge;
    public Animation bellShakeAnimation;
    public ImageView bellIcon;

    /**
     * Android re-creates fragments through a public no-argument constructor, so all setup lives in
     * the lifecycle methods instead.
     */
    public DashboardFragment() {
    }

    /**
     * Walks the folder depth-first and appends every file whose name ends in ".pdf" to the static
     * AppUtils.pdfFiles list. The match is case-sensitive, so "Week1.PDF" is skipped. Nested calls
     * ignore their return value because they fill the same list. The scan only adds, so entries
     * from earlier scans stay in the list.
     */
    public final ArrayList<File> scanPdfFiles(File file) {
        File[] files = file.listFiles();

        // listFiles gives null when the path is not a directory or cannot be read, so a missing
        // folder adds nothing.
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {

                if (files[i].isDirectory()) {
                    scanPdfFiles(files[i]);
                } else {
                    if (files[i].getName().endsWith(".pdf")) {
                        boolean shouldAdd = true;

                        // Files are deduplicated by path. If two folders each hold "Week1.pdf",
                        // both are kept. This is also why rescanning on every view creation does
                        // not grow the list.
                        for (int j = 0; j < AppUtils.pdfFiles.size(); j++) {
                            if (AppUtils.pdfFiles.get(j).equals(files[i])) {
                                shouldAdd = false;
                            }
                        }
                        if (shouldAdd) {
                            AppUtils.pdfFiles.add(files[i]);
                        }
                    }
                }
            }
        }

        // Returns the shared static list itself, which still holds entries from earlier scans.
        return AppUtils.pdfFiles;


    }

    public PdfDashboardAdapter pdfAdapter;

    /**
     * Nothing is set up here; views and listeners are created per view in onCreateView.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }


    /**
     * Reports whether a package with this name is installed by asking the PackageManager for its
     * info: success means true, and NameNotFoundException means false. The fragment must be
     * attached, since getContext supplies the PackageManager.
     */
    public final boolean isPackageInstalled(String packagename) {
        PackageManager pm = getContext().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_user_dashboardragment, container, false);

        // The screen size is only logged here.
        ScreenMetrics screenMetrics = new ScreenMetrics(getActivity());
        int heightInt = screenMetrics.height;
        int widthInt = screenMetrics.width;
        Log.d("WIDTH", String.valueOf(widthInt));
        Log.d("HEIGHT", String.valueOf(heightInt));

        basicSchoolRecycler = rootView.findViewById(R.id.basic_school_recycler);
        jhsRecycler = rootView.findViewById(R.id.Jhs_viewed_recycler);
        categoriesRecycler = rootView.findViewById(R.id.categories_recycler);
        scrollView = rootView.findViewById(R.id.scrollView_fragment);
        categoriesTitle = rootView.findViewById(R.id.txt_title_categories);
        viewAllButton = rootView.findViewById(R.id.pdf_view_all);
        pdfList = rootView.findViewById(R.id.lv_pdf);
        // Making the list long-clickable lets the ItemLongClickListener set below receive long
        // presses.
        pdfList.setLongClickable(true);
        emptyAnimation = rootView.findViewById(R.id.animationView);
        asolCard = rootView.findViewById(R.id.card_asol_btn);
        freeCard = rootView.findViewById(R.id.card_free);
        infoCard = rootView.findViewById(R.id.card_info);
        videoGuideCard = rootView.findViewById(R.id.card_video_guide);
        historyCard = rootView.findViewById(R.id.card_history);
        requestCard = rootView.findViewById(R.id.card_request);
        settingsCard = rootView.findViewById(R.id.card_settings);
        shareCard = rootView.findViewById(R.id.card_share);
        notificationCard = rootView.findViewById(R.id.card_notification);
        notificationBadge = rootView.findViewById(R.id.badge_notification_2);
        bellIcon = rootView.findViewById(R.id.img_bell);
        LinearLayout linearLayout = rootView.findViewById(R.id.featured_background);

        cacheHelper = new CacheHelper(getActivity());

        // The folder is the external storage root plus "/Download/Lesson Plans", and it is scanned
        // recursively.
        String path = Environment.getExternalStorageDirectory() + "/Download/Lesson Plans";
        File targetDirectory = new File(path);
        scanPdfFiles(targetDirectory);
        // The adapter is given the shared list that the scan just filled.
        pdfAdapter = new PdfDashboardAdapter(getActivity(), AppUtils.pdfFiles);
        pdfList.setAdapter(pdfAdapter);
        ((BaseAdapter) pdfList.getAdapter()).notifyDataSetChanged();
        // When no PDFs are found, the empty-state animation takes the list's place.
        if (pdfList.getAdapter().getCount() == 0) {
            emptyAnimation.setVisibility(View.VISIBLE);
            pdfList.setVisibility(View.GONE);
        }

        //Set Click Listeners
        shareCard.setOnClickListener(this);
        notificationCard.setOnClickListener(this);
        settingsCard.setOnClickListener(this);
        requestCard.setOnClickListener(this);
        infoCard.setOnClickListener(this);
        videoGuideCard.setOnClickListener(this);
        freeCard.setOnClickListener(this);
        historyCard.setOnClickListener(this);
        viewAllButton.setOnClickListener(this);
        asolCard.setOnClickListener(this);


        // Taps and long presses on a PDF row go to separate listener objects, each constructed
        // with this fragment.
        pdfList.setOnItemClickListener(new ItemOpenClickListener(this));


        pdfList.setOnItemLongClickListener(new ItemLongClickListener(this));

        // The three Basic School term cards are fixed in code, each with an image, a title and a
        // subtitle, in term order.
        ArrayList<Basic_category> basicCateList = new ArrayList<>();
        Basic_category basicCategory = new Basic_category(R.drawable.img_basicterm1, "Basic School Term 1", "Term 1 Lesson Notes For Basic Schools");
        basicCateList.add(basicCategory);

        basicCategory = new Basic_category(R.drawable.img_basicterm2, "Basic School Term 2", "Term 2 Lesson Notes For Basic Schools");
        basicCateList.add(basicCategory);

        basicCategory = new Basic_category(R.drawable.img_basicterm3, "Basic School Term 3", "Term 3 Lesson Notes For Basic Schools");
        basicCateList.add(basicCategory);


        BasicCategoryAdapter basicCategoryAdapter = new BasicCategoryAdapter(basicCateList);
        basicSchoolRecycler.setAdapter(basicCategoryAdapter);


        // Two fixed JHS semester cards; the "\n" in each subtitle splits it over two lines.
        ArrayList<Junior_categories> jhsCateList = new ArrayList<>();
        Junior_categories junior_category = new Junior_categories(R.drawable.jhs1, "JHS Semester 1", "Semester 1 Lesson\nNotes For JHS");
        jhsCateList.add(junior_category);
        junior_category = new Junior_categories(R.drawable.jhs2, "JHS Semester 2", "Semester 2 Lesson\nNotes For JHS");
        jhsCateList.add(junior_category);


        JuniorCategoryAdapter juniorCategoryAdapter = new JuniorCategoryAdapter(jhsCateList);
        jhsRecycler.setAdapter(juniorCategoryAdapter);

        // Each gradient repeats one colour as both stops, so it paints a flat colour.
        int[] colors = {0xFFD4CBE5, 0xFFD4CBE5};

        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, colors);

        int[] colors2 = {0xFF7ADCCF, 0xFF7ADCCF};
        GradientDrawable gdTextBooks = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, colors2);

        int[] colors3 = {0xFFF7C59F, 0xFFF7C59F};
        GradientDrawable gdDownloads = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, colors3);

        int[] colors5 = {0xFFB8D7F5, 0xFFB8D7F5};
        GradientDrawable gdExams = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, colors5);

        int[] colors4 = {0xFFBADCCF, 0xFFBADCCF};
        GradientDrawable gdFree = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, colors4);

        int[] colors6 = {0xB1E0FF, 0xB1E0FF};
        GradientDrawable gdTextbooks = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, colors6);

        // Five extra categories in display order (bulk purchase, textbooks, downloaded files,
        // sample exams and freebies), each with its background, an icon and a label.
        ArrayList<Extra_categories> categoriesList = new ArrayList<>();
        Extra_categories extra_categories = new Extra_categories(gd,
                R.drawable.img_bulk,
                "Bulk \nPurchase");
        categoriesList.add(extra_categories);

        extra_categories = new Extra_categories(gdTextBooks,
                R.drawable.ic_undraw_textbook,
                "TextBooks");
        categoriesList.add(extra_categories);

        extra_categories = new Extra_categories(gdDownloads,

                R.drawable.ic_undraw_files,
                "Downloaded \nFiles");
        categoriesList.add(extra_categories);

        extra_categories = new Extra_categories(gdExams,
                R.drawable.ic_exam_sheet,
                "Sample \nExams");
        categoriesList.add(extra_categories);

        extra_categories = new Extra_categories(gdFree,
                R.drawable.ic_undraw_free,
                "Freebies");
        categoriesList.add(extra_categories);

        ExtraCategoryAdapter cateAdapter = new ExtraCategoryAdapter(categoriesList);

        categoriesRecycler.setAdapter(cateAdapter);


        //Get No of notifications for user from database on first load

        mainHandler.postDelayed(pollingTask, 4000);
        // A signed-in user is required, because getCurrentUser gives null when no one is signed
        // in, and the uid names the node to watch.
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Objects.requireNonNull(userId);
        // Each user has their own child under "lessonPlan_user_notification", keyed by uid.
        query = FirebaseDatabase.getInstance().
                getReference("lessonPlan_user_notification").child(userId);
        // keepSynced keeps this node's data cached and updated locally even without an active
        // listener.
        query.keepSynced(true);
        badgeListener = new BadgeValueListener(this);
        // Registers badgeListener for value events on this query, so the badge is filled from the
        // current data and again on every change. onDestroyView removes the same listener object,
        // which is why it is kept in a field.
        query.addEventRegistration(new ValueEventRegistration(query.repo, badgeListener, query.getSpec()));


        return rootView;
    }

    /**
     * The notification count query and its badge listener: added in onCreateView, removed in
     * onDestroyView.
     */
    public Query query;
    public BadgeValueListener badgeListener;

    /**
     * Bound to the main looper, so pollingTask runs on the UI thread. onCreateView first posts it
     * 4000 ms ahead, after which it reschedules itself. onDestroyView removes it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Re-posts itself every 10 ms without doing any other work
    public final Runnable pollingTask = new Runnable() {
        @Override
        public void run() {
            // Each run leaves exactly one pending copy, and onDestroyView removes it, so each view
            // has one loop.
            mainHandler.postDelayed(this, 10);
        }
    };

    /**
     * Undoes both registrations made in onCreateView, so views re-created later do not stack extra
     * listeners or loops.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mainHandler.removeCallbacks(pollingTask);
        // Removing the listener stops BadgeValueListener from writing into views that are now
        // gone. This needs the query and listener that onCreateView stored.
        query.removeEventListener(badgeListener);
    }

    /**
     * Queues ScrollToCategoriesTask on the scroll view, so the scroll runs later on the UI thread
     * rather than inside onPause.
     */
    @Override
    public void onPause() {
        super.onPause();

        scrollView.post(new ScrollToCategoriesTask(this));

    }

    /**
     * Sets up the host activity's shared toolbar for this page: the title shows the home string
     * and the search icon is hidden. Both views belong to the activity's layout, not this
     * fragment's.
     */
    @Override
    public void onResume() {

        // A ClassCastException is thrown if the host activity is not an AppCompatActivity.
        AppCompatActivity myActivity = (AppCompatActivity) getActivity();
        //change toolbar allocation

        ImageView searchIcon = null;
        TextView title = null;
        // getActivity is null once the fragment is detached; then both views stay null and the
        // toolbar is left alone.
        if (myActivity != null) {
            title = myActivity.findViewById(R.id.txt_page_title);
            searchIcon = myActivity.findViewById(R.id.search_icon);


        }

        if (title != null) {
            title.setText(R.string.home);
            searchIcon.setVisibility(View.GONE);
        }


        super.onResume();
    }

    /**
     * Dispatches on the clicked view's id. Two cases swap in another fragment, two start
     * activities, one opens a link, four build dialogs and one opens a share chooser.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.card_asol_btn:
                // This casts the card's context, which must be the AppCompatActivity itself. A
                // wrapped context would throw ClassCastException.
                AppCompatActivity myActivity = (AppCompatActivity) view.getContext();
                ASOLTSOLFragment myFragment = new ASOLTSOLFragment();
                FragmentManager fragmentManager = myActivity.getSupportFragmentManager();
                // A BackStackRecord on the activity's fragment manager serves as the transaction,
                // and replace swaps the fragment held in container_fragm.
                BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
                fragmentTransaction.replace(R.id.container_fragm, myFragment);
                // addToBackStack lets the back button bring the dashboard back.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            // Follows the same pattern as above, opening the full PDF list fragment instead.
            case R.id.pdf_view_all:


                AppCompatActivity myActivity2 = (AppCompatActivity) view.getContext();
                MyLessonPdfFragment myFragment2 = new MyLessonPdfFragment();
                FragmentManager fragmentManager2 = myActivity2.getSupportFragmentManager();
                BackStackRecord fragmentTransaction2 = new BackStackRecord(fragmentManager2);
                fragmentTransaction2.replace(R.id.container_fragm, myFragment2);
                fragmentTransaction2.addToBackStack(null);
                fragmentTransaction2.commit();

                break;

            // Opens the history screen; the notification card below does the same for
            // NotificationActivity.
            case R.id.card_history:
                startActivity(new Intent(requireActivity(), HistoryActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;

            case R.id.card_video_guide:
                // ACTION_VIEW leaves the link to whichever installed app handles it.
                Uri link = Uri.parse("https://youtube.com/playlist?list=PLAYLIST_ID");

                startActivity(new Intent(Intent.ACTION_VIEW, link));
                break;

            case R.id.card_free:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.a.f = "Looking for the free version of this App ? Yes !\nClick on Go ";
                AlertController.AlertParams builder2 = builder.a;
                builder2.m = false;
                builder2.g = "Go";
                // The numbers handed to ContactDialogClickListener run from 0 to 6 across this
                // switch, each used once, so a new dialog action needs an unused number.
                builder2.h = new ContactDialogClickListener(this, 1);

                builder2.i = "No thanks";
                builder2.j = new ContactDialogClickListener(this, 2);
                final AlertDialog alert = builder.create();
                alert.show();
                break;


            case R.id.card_info:

                // The help dialog's text comes from R.string.note, and its three actions use
                // listener codes 3, 4 and 5.
                String note = getString(R.string.note);

                AlertDialog.Builder builder3 = new AlertDialog.Builder(getActivity());
                builder3.a.f = note;
                builder3.a.d = "HELP !!!";
                AlertController.AlertParams builder4 = builder3.a;
                builder4.m = false;
                builder4.g = "Contact Admin on WhatsApp";
                builder4.h = new ContactDialogClickListener(this, 3);
                builder4.i = "Close";
                builder4.j = new ContactDialogClickListener(this, 4);
                builder4.k = "Call";
                builder4.l = new ContactDialogClickListener(this, 5);
                final AlertDialog alertDialog3 = builder3.create();
                alertDialog3.show();

                break;

            case R.id.card_notification:
                startActivity(new Intent(requireActivity(), NotificationActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;

            // Shows a two-entry pick list whose choice goes to ContactDialogClickListener with
            // code 0.
            case R.id.card_request:
                final CharSequence options2[] = new CharSequence[]{"Kwame", "Peter (Boateng)"};
                AlertDialog.Builder builder2_r = new AlertDialog.Builder(getActivity());
                builder2_r.a.d = "Please Select";
                builder2_r.a.o = options2;
                builder2_r.a.q = new ContactDialogClickListener(this, 0);
                builder2_r.show();
                break;


            // Asks for confirmation before clearing app data. The clear action uses code 6, and
            // cancel uses the shared DialogDismissListener.DISMISS_LISTENER.
            case R.id.card_settings:
                AlertDialog.Builder builderSetting = new AlertDialog.Builder(getContext());
                builderSetting.a.d = "Notice !!!";
                builderSetting.a.f = "(This will function will clear Appdata) Only clear app data" +
                        " to fix lesson notes not loading or showing all weeks, you will have to relogin again all your" +
                        " existing downloads and app data will be lost";
                AlertController.AlertParams builderSetting2 = builderSetting.a;
                builderSetting2.m = false;
                builderSetting2.g = "Clear";
                builderSetting2.h = new ContactDialogClickListener(this, 6);

                builderSetting2.i = "Cancel";
                builderSetting2.j = DialogDismissListener.DISMISS_LISTENER;
                final AlertDialog alerSetting = builderSetting.create();
                alerSetting.show();
                break;


            // Sends plain text through the system chooser: the share text resource, a newline,
            // then the link from R.string.playstore_link_app.
            case R.id.card_share:
                Intent i = new Intent(Intent.ACTION_SEND);
                requireActivity().getPackageName();
                String apps_link;
                try {
                    apps_link = getString(R.string.playstore_link_app);
                } catch (ActivityNotFoundException e) {
                    apps_link = getString(R.string.share_app_text);
                }
                i.setType("text/plain");


                String shareText = getString(R.string.share_app_text) + "\n" + apps_link;
                i.putExtra(Intent.EXTRA_SUBJECT, "APP NAME/TITLE");
                i.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(i, "Share Using"));
                break;

            // Every view given this listener in onCreateView has a case above, so this toast
            // covers only other callers.
            default:
                Toast.makeText(getActivity(), "Action not allowed at this time", Toast.LENGTH_SHORT).show();


        }

    }


}
