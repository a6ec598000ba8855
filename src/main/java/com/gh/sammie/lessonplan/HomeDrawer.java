/*
 * Hosts the app's main navigation drawer: choosing a drawer item swaps a page fragment into the
 * container and records it on the fragment back stack, and sign-out starts MainActivity. onCreate
 * counts launches in the rate preferences and may show a rate dialog, builds Google sign-in
 * options, wires the drawer toggle and header, and starts an in-app update check that onResume
 * repeats. onStart shows a tap target prompt on the toolbar menu while the didShowPrompt
 * preference is false. Back closes the drawer first, then works through the page back stack, and
 * only then leaves the activity.
 */
package com.gh.sammie.lessonplan;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.home.HomeDrawerClickListener;
import app.home.LoggingListener;
import app.home.UpdateCallback;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.PositiveButtonListener;
import hotchemi.android.rate.NeutralButtonListener;
import hotchemi.android.rate.NegativeButtonListener;
import hotchemi.android.rate.DialogOptions;
import hotchemi.android.rate.OnClickButtonListener;

import com.gh.sammie.lessonplan.Activities.MainActivity;
import com.gh.sammie.lessonplan.Fragment.BasicFragmentTerm1;
import com.gh.sammie.lessonplan.Fragment.BassicLessonFragment3;
import com.gh.sammie.lessonplan.Fragment.FragmentBulkPurchase;
import com.gh.sammie.lessonplan.Fragment.FragmentFreebies;
import com.gh.sammie.lessonplan.Fragment.HighSchoolFragmentTerm1;
import com.gh.sammie.lessonplan.Fragment.HighSchoolFragmentTerm2;
import com.gh.sammie.lessonplan.Fragment.HighSchoolFragmentTerm3;
import com.gh.sammie.lessonplan.Fragment.MyLessonPdfFragment;
import com.gh.sammie.lessonplan.Fragment.Term2Fragment;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;

@SuppressWarnings("CanBeFinal")
@SuppressLint("NonConstantResourceId")
public class HomeDrawer extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned in onCreate; onBackPressed and onNavigationItemSelected look the layout up again by
     * id instead of reading this field.
     */
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle toggle;
    /**
     * Set in onCreate; the sign-out case in onNavigationItemSelected depends on it being assigned.
     */
    public FirebaseAuth auth;
    /**
     * Default shared preferences, read in onStart for the prompt flag.
     */
    public SharedPreferences preferences;
    public FirebaseDatabase database;
    public NavigationView navigationView;
    public View headerView;
    /**
     * The field initializer runs during construction, so this refers to the activity itself;
     * toasts and the sign-out intent use it.
     */
    public Context context = this;
    public static final int DEFAULT_CODE = 0;


    /**
     * Each recognised item id either opens a new page instance through showPage, or for sign-out
     * calls auth.e(), starts MainActivity and finishes this activity so Back cannot return to it.
     * Any other id shows a Coming Soon toast. The start drawer is closed for every id, and
     * returning true marks the item as selected.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (item.getItemId()) {
            case R.id.nav_basic1:
                // Some cases also pass the page's label to the action bar's r before opening the
                // page, and requireNonNull fails at once if there is no support action bar.
                Objects.requireNonNull(getSupportActionBar()).r("Basic Term 1");
                showPage(new BasicFragmentTerm1());
                break;
            case R.id.nav_basic2:
                Objects.requireNonNull(getSupportActionBar()).r("Basic Term 2");
                showPage(new Term2Fragment());
                break;
            case R.id.nav_basic3:
                showPage(new BassicLessonFragment3());
                break;
            case R.id.nav_bulk:
                getSupportActionBar().r("Bulk purchase");
                showPage(new FragmentBulkPurchase());
                break;
            case R.id.nav_freebies:
                getSupportActionBar().r("Freebies");
                showPage(new FragmentFreebies());
                break;
            case R.id.nav_my_files:
                showPage(new MyLessonPdfFragment());
                break;
            case R.id.nav_jhs:
                showPage(new HighSchoolFragmentTerm1());
                break;
            case R.id.nav_jhs2:
                showPage(new HighSchoolFragmentTerm2());
                break;
            case R.id.nav_jhs3:
                showPage(new HighSchoolFragmentTerm3());
                break;
            case R.id.nav_signout:
                auth.e();
                startActivity(new Intent(context, MainActivity.class));
                finish();
                break;
            default:
                Toast.makeText(context, "Coming Soon", Toast.LENGTH_SHORT).show();
                break;
        }


        // finish() only requests the end of the activity, so closing the drawer still runs after
        // sign-out.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    // Shows a page in the drawer's fragment container; Back returns to the page before it.
    public final void showPage(Fragment page) {
        // Each call adds one entry to the fragment back stack, and onBackPressed uses the default
        // handling only when that stack is empty. Example: after Basic Term 1 and then Freebies,
        // the stack holds 2 entries, so Back does not reach super. commit schedules the
        // transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_fragm, page)
                .addToBackStack(null)
                .commit();
    }

    //setup update redirect snackbar
    public final void showUpdateSnackbar() {
        // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed or replaced, so the
        // RESTART action stays available.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.drawer_layout), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        snackbar.k("RESTART", new HomeDrawerClickListener(this, 2));
        int color = getResources().getColor(R.color.md_grey_200);
        ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView().setTextColor(color);
        snackbar.l();
    }


    /**
     * Only logging happens here: a result other than RESULT_OK for request code 10 is written
     * under checkUpdate, and every other result goes only to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode != RESULT_OK) {
            Log.d("checkUpdate", "Update flow failed! Result code: " + resultCode);
        }
    }

    /**
     * Back is handled in order: the start drawer is closed if the check on it passes; otherwise a
     * non-empty fragment back stack is handed to W(); otherwise the default handling leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.o(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Number of entries on the fragment back stack
            ArrayList<BackStackRecord> backStack = fragmentManager.d;
            // A null list counts as zero entries, so a manager that has never had a back-stack
            // transaction falls through to super.
            if ((backStack != null ? backStack.size() : 0) > 0) {
                fragmentManager.W();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Runs the rate-dialog bookkeeping first, then sets up the toolbar, auth, sign-in options,
     * drawer toggle, header and update check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_drawer);

        // Configure the rate-app singleton
        if (AppRate.singleton == null) {
            synchronized (AppRate.class) {
                if (AppRate.singleton == null) {
                    AppRate.singleton = new AppRate(this);
                }
            }
        }
        AppRate appRate = AppRate.singleton;
        // appRate.d is compared with the stored launch count below, so at least 7 launches are
        // needed. c and e are passed to AppRate.isOverDate with the install date and remind interval.
        appRate.c = 0;
        appRate.d = 7;
        appRate.e = 2;
        // The singleton's DialogOptions are changed in place; the dialog built below takes
        // options.b as its message, options.a to decide on the neutral button and options.c for
        // the button listener.
        DialogOptions dialogOptions = appRate.b;
        dialogOptions.b = "If you are enjoying this app, would you mind taking a moment to rate it? It won't take more than a minute. Thanks for your support!";
        dialogOptions.a = true;
        // With appRate.f set to false here, the first test in the show condition below is false,
        // so only the stored-preference checks decide.
        appRate.f = false;
        // Only a weak reference to the LoggingListener is kept; if it has been cleared when the
        // dialog is built, null is passed to the button listeners.
        dialogOptions.c = new WeakReference<>(new LoggingListener(this));

        // Store the install date on first launch and count this launch
        if (appRate.a.getSharedPreferences("android_rate_pref_file", 0).getLong("android_rate_install_date", 0L) == 0L) {
            SharedPreferences.Editor editor = appRate.a.getSharedPreferences("android_rate_pref_file", 0).edit();
            editor.putLong("android_rate_install_date", new Date().getTime());
            editor.apply();
        }
        Context rateContext = appRate.a;
        // The stored count is read and incremented. apply() updates the in-memory preferences at
        // once, so the check below already sees the new value. Example: before the seventh launch
        // the count is 6; it becomes 7 here, and 7 >= appRate.d (7) passes.
        int launchTimes = rateContext.getSharedPreferences("android_rate_pref_file", 0).getInt("android_rate_launch_times", 0) + 1;
        SharedPreferences.Editor launchEditor = rateContext.getSharedPreferences("android_rate_pref_file", 0).edit();
        launchEditor.putInt("android_rate_launch_times", launchTimes);
        launchEditor.apply();

        // Show the rate dialog when the launch, install and remind conditions are met
        if (appRate.f || (appRate.a.getSharedPreferences("android_rate_pref_file", 0)
                .getBoolean("android_rate_is_agree_show_dialog", true)
                && appRate.a.getSharedPreferences("android_rate_pref_file", 0).getInt("android_rate_launch_times", 0) >= appRate.d
                && AppRate.isOverDate(appRate.a.getSharedPreferences("android_rate_pref_file", 0)
                .getLong("android_rate_install_date", 0L), appRate.c)
                && AppRate.isOverDate(appRate.a.getSharedPreferences("android_rate_pref_file", 0)
                .getLong("android_rate_remind_interval", 0L), appRate.e))) {
            // isFinishing keeps the dialog from being attached to a window that is going away.
            if (!isFinishing()) {
                DialogOptions options = appRate.b;
                int sdk = Build.VERSION.SDK_INT;
                // On API 21 and 22 the CustomLollipopDialogStyle theme is used; 0 lets
                // AlertDialog.Builder resolve the activity's default dialog theme.
                AlertDialog.Builder builder = new AlertDialog.Builder(this,
                        (sdk == Build.VERSION_CODES.LOLLIPOP || sdk == Build.VERSION_CODES.LOLLIPOP_MR1) ? R.style.CustomLollipopDialogStyle : 0);
                String message = options.b;
                // options.b was set above, so the custom message is shown; the string resource is
                // used only when it is null.
                builder.setMessage(message == null ? getString(R.string.rate_dialog_message) : message);
                builder.setTitle(getString(R.string.rate_dialog_title));
                // Not cancelable, so neither Back nor an outside touch closes it, and one of the
                // buttons must be chosen.
                builder.setCancelable(false);
                Reference<OnClickButtonListener> listenerReference = options.c;
                OnClickButtonListener rateListener = listenerReference != null ? listenerReference.get() : null;
                builder.setPositiveButton(getString(R.string.rate_dialog_ok), new PositiveButtonListener(options, this, rateListener));
                // options.a was set to true above, so the neutral button is added.
                if (options.a) {
                    builder.setNeutralButton(getString(R.string.rate_dialog_cancel), new NeutralButtonListener(this, rateListener));
                }
                builder.setNegativeButton(getString(R.string.rate_dialog_no), new NegativeButtonListener(this, rateListener));
                builder.create().show();
            }
        }

        Toolbar appToolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar here, which gives onNavigationItemSelected a
        // non-null getSupportActionBar.
        setSupportActionBar(appToolbar);

        auth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();

        // Default sign-in options with an ID token for the web client and the e-mail scope
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        new HashSet<>();
        new HashMap<>();
        Objects.requireNonNull(defaultOptions, "null reference");
        // As in HomeActivity.onCreate: the defaults are copied, the web client id is checked
        // against any server client id, and the scope set is adjusted before the options are
        // built.
        HashSet<Scope> scopes = new HashSet<>(defaultOptions.i);
        boolean serverAuthCodeRequested = defaultOptions.l;
        boolean forceCodeForRefreshToken = defaultOptions.m;
        String serverClientId = defaultOptions.n;
        Account account = defaultOptions.j;
        String hostedDomain = defaultOptions.o;
        Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.S(defaultOptions.p);
        String logSessionId = defaultOptions.q;
        String webClientId = getString(R.string.default_web_client_id);
        Preconditions.checkNotEmpty(webClientId);
        Preconditions.checkArgument(serverClientId == null || serverClientId.equals(webClientId),
                "two different server client ids provided");
        scopes.add(GoogleSignInOptions.t);
        if (scopes.contains(GoogleSignInOptions.w)) {
            Scope scope = GoogleSignInOptions.v;
            if (scopes.contains(scope)) {
                scopes.remove(scope);
            }
        }
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.u);
        }
        GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true,
                serverAuthCodeRequested, forceCodeForRefreshToken, webClientId, hostedDomain, extensions, logSessionId);
        new GoogleSignInClient(this, gso);

        drawerLayout = findViewById(R.id.drawer_layout);

        // Because the toolbar is passed in, the toggle works through the toolbar's navigation
        // icon; the two strings are the open and close descriptions.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, appToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        //setup drawer toggle
        drawerLayout.a(toggle);
        // Sync the drawer indicator with the current drawer state
        if (toggle.b.o(GravityCompat.START)) {
            toggle.e(1.0F);
        } else {
            toggle.e(0.0F);
        }
        DrawerArrowDrawable slider = toggle.c;
        int contentDescription = toggle.b.o(GravityCompat.START) ? toggle.e : toggle.d;
        // toggle.f is set after the warning is logged, so the warning appears at most once for
        // this toggle.
        if (!toggle.f && !toggle.a.b()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            toggle.f = true;
        }
        toggle.a.a(slider, contentDescription);


        navigationView = findViewById(R.id.nav_view);
        // The header is taken as the first child of that view group, and nav_version is looked up
        // inside it; if that id were missing, setText would throw NullPointerException.
        headerView = navigationView.n.i.getChildAt(0);
        // Registers this activity so that drawer taps reach onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);


        TextView tVersion = headerView.findViewById(R.id.nav_version);
        tVersion.setText("Version - 3.8");

        AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Checks for an update: UpdateCallback 0 starts a flexible update when one is available.
        AppUpdateManagerFactory.create(this).getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateCallback(this, 0));
    }

    /**
     * Returning true is what makes the inflated menu appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    /**
     * Left empty, so pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // UpdateCallback 1 resumes an update in progress, or offers the restart for a downloaded one.
        AppUpdateManagerFactory.create(this).getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateCallback(this, 1));
    }


    @Override
    public void onStart() {
        super.onStart();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean didShowPrompt = preferences.getBoolean("didShowPrompt", false);

        if (!didShowPrompt) {
            // Tap target prompt pointing at the toolbar menu
            PromptOptions prompt = new MaterialTapTargetPrompt.Builder(this);
            prompt.d = "Click here to view menus";
            prompt.e = "Contains lesson notes,Free downloadable items and more click now !";
            prompt.A = "contains lesson notes,Free downloadable items and more  ";
            // Focal radius and maximum text width come from dimension resources, so getDimension
            // returns pixel values scaled for the screen density.
            prompt.focalRadius = prompt.resourceFinder.getResources().getDimension(R.dimen.dp40);
            prompt.animationInterpolator = new FastOutSlowInInterpolator();
            prompt.maxTextWidth = prompt.resourceFinder.getResources().getDimension(R.dimen.tap_target_menu_max_width);
            prompt.iconDrawable = prompt.resourceFinder.activity.getDrawable(R.drawable.ic_option);
            // The target is the toolbar's child at index 2; getChildAt returns null when the
            // toolbar has fewer than three children, and prompt.b records whether one was found.
            prompt.b = (prompt.c = ((Toolbar) findViewById(R.id.toolbar)).getChildAt(2)) != null;
            prompt.s = new UpdateCallback(this, 1);
            prompt.show();
        }


    }

}
