/*
 * Main screen after sign-in: a navigation drawer swaps content fragments into container_fragm, and
 * UserInfoListener fills the drawer header with the signed-in user's profile. onCreate wires the
 * views and registers database listeners on Users/<uid> and AdminAccount. It then shows a
 * first-launch notice or else requests an in-app review, and starts the Play update check whose
 * task UpdateStateListener consumes. onResume repeats the update check. onStart stores the
 * notification token under TokenStore and shows the menu prompt until it is marked as seen. onStop
 * unregisters the install-state listener added in onCreate.
 */
package com.gh.sammie.lessonplan.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gh.sammie.lessonplan.Fragment.ASOLTSOLFragment;
import com.gh.sammie.lessonplan.Fragment.BasicFragmentTerm1;
import com.gh.sammie.lessonplan.Fragment.BassicLessonFragment3;
import com.gh.sammie.lessonplan.Fragment.CancelAndTokenFailureListener;
import com.gh.sammie.lessonplan.Fragment.DashboardFragment;
import com.gh.sammie.lessonplan.Fragment.ExamQuestionsFragment;
import com.gh.sammie.lessonplan.Fragment.FragmentBulkPurchase;
import com.gh.sammie.lessonplan.Fragment.FragmentFreebies;
import com.gh.sammie.lessonplan.Fragment.HighSchoolFragmentTerm1;
import com.gh.sammie.lessonplan.Fragment.HighSchoolFragmentTerm2;
import com.gh.sammie.lessonplan.Fragment.HighSchoolFragmentTerm3;
import com.gh.sammie.lessonplan.Fragment.MyLessonPdfFragment;
import com.gh.sammie.lessonplan.Fragment.Term2Fragment;
import com.gh.sammie.lessonplan.Fragment.TextBooksFragment;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.model.User;
import com.gh.sammie.lessonplan.model.updateChoice;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewRequest;
import com.google.android.play.core.review.ReviewServiceClient;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskCompletionSource;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.android.play.core.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import de.hdodenhof.circleimageview.CircleImageView;

import com.google.android.play.core.internal.Logger;

import com.google.firebase.database.core.ValueEventRegistration;

import helper.PrefManager;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;

public class UserDashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final int DEFAULT_CODE;
    /**
     * Request code that onActivityResult checks to pick out update-flow results.
     */
    static final int UPDATE_IN_APP_REQUEST_CODE = 10;

    static {
        DEFAULT_CODE = 0;
    }
    public CircleImageView navUserPhoto;
    public LinearLayout contentLayout;
    public ImageView searchIcon,menuIcon;
    public TextView pageTitle;
    public TextView navUsername, navUserMail;
    public View navHeader;
    /**
     * Initialised at construction to this activity and used as the Context for toasts, intents and
     * AppUpdateManagerFactory.create.
     */
    public Context context = UserDashboardActivity.this;
    public PrefManager launchPrefsHelper;
    /**
     * Starts empty rather than null so onCreate can call isEmpty() on it when nobody is signed in.
     */
    public String userId = "";
    public String userName;
    public String userEmail;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    public AppUpdateManager appUpdateManager;
    /**
     * Kept so onStop can unregister the exact instance registered in onCreate.
     */
    public InstallStateUpdatedListener installStateListener;
    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;
    /**
     * Set by UpdateStateListener from the AdminAccount node.
     */
    public updateChoice updateInfo;
    /**
     * Assigned in onCreate from getAppUpdateInfo(); UpdateStateListener attaches to this same
     * task, so it must be set before that listener is registered.
     */
    public Task appUpdateTask;

    public SharedPreferences prefs;
    public FirebaseAuth auth;
    public FirebaseDatabase database;
    /**
     * Profile read from Users/<uid> by UserInfoListener; null until the first snapshot arrives.
     */
    public User currentUserObj;
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        id = item.getItemId();
        switch (id) {
            case R.id.nav_home:
                pageTitle.setText("Home DashBoard");

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_fragm,new DashboardFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.nav_basic1:
                pageTitle.setText("Basic Term 1");
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_fragm,new BasicFragmentTerm1())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.nav_basic2:
                pageTitle.setText("Basic Term 2");
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_fragm,new Term2Fragment())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.nav_basic3:
                pageTitle.setText("Basic Term 3");
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_fragm,new BassicLessonFragment3())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.nav_jhs:
                pageTitle.setText("JHS Term 1");
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_fragm,new HighSchoolFragmentTerm1())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.nav_jhs2:
                pageTitle.setText("JHS Term 2");
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_fragm,new HighSchoolFragmentTerm2())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.nav_jhs3:
                pageTitle.setText("JHS Term 3");
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_fragm,new HighSchoolFragmentTerm3())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.nav_exams:
                pageTitle.setText("Exam Questions");
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_fragm,new ExamQuestionsFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.nav_bulk:
                pageTitle.setText("Bulk purchase");

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_fragm,new FragmentBulkPurchase())
                        .addToBackStack(null)
                        .commit();
                break;
            // After auth.e(), sign-out starts MainActivity and finishes this activity, so Back
            // cannot return to the dashboard.
            case R.id.nav_signout:
                auth.e();
                startActivity(new Intent(context,MainActivity.class));
                finish();
                break;
            case R.id.nav_my_files:
                pageTitle.setText("My Files");

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_fragm,new MyLessonPdfFragment())
                        .addToBackStack(null)
                        .commit();
                break;
                case R.id.nav_textbooks:
                    pageTitle.setText("Text books");

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_fragm, new TextBooksFragment())
                        .addToBackStack(null)
                        .commit();
                break;

            // History opens a separate activity instead of a fragment, so nothing is pushed on the
            // fragment back stack here.
            case R.id.nav_history:
                pageTitle.setText("User History");

                startActivity(new Intent(UserDashboardActivity.this,HistoryActivity.class));
                break;
            case R.id.nav_freebies:
                pageTitle.setText("Freebies");

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_fragm, new FragmentFreebies())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.nav_tsol:
                pageTitle.setText("ASOL& * TSOL");

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_fragm,new ASOLTSOLFragment())
                        .addToBackStack(null)
                        .commit();
                break;

            // Ids not listed above only show a toast and leave the current fragment in place.
            default:
            {
                Toast.makeText(context, "Coming Soon !!", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every id, including sign-out and unknown items; returning true marks the item
        // as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Confirm calls completeUpdate(), which lets Play install the downloaded update and restart
     * the app.
     */
    public final void showUpdateDialog() {
        new SweetAlertDialog(UserDashboardActivity.this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Apply Update")
                .setContentText("Your update is ready to install")
                .setConfirmText("Restart App")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        appUpdateManager.completeUpdate();
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for UPDATE_IN_APP_REQUEST_CODE are only logged. Any code other than RESULT_OK,
        // for example RESULT_CANCELED (0) when the user backs out, is written to the log and
        // nothing else happens.
        if (requestCode == UPDATE_IN_APP_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.d("CheckUpdate", "Update flow failed! Result code: " + resultCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open or partly open drawer consumes Back by closing. Only when the drawer is hidden
        // does Back reach the fragment back stack or finish the activity.
        if (drawerLayout.isDrawerVisible(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
        }else{
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dashboard);
        // Translucent status bar, so the layout draws behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        pageTitle =findViewById(R.id.txt_page_title);
        searchIcon =findViewById(R.id.search_icon);
        menuIcon =findViewById(R.id.menu_icon);
        contentLayout = findViewById(R.id.content);
        ImageView notificationIcon = findViewById(R.id.img_notification);
        navigationView.bringToFront();
        // This activity handles drawer item selections; nav_home is marked checked to match the
        // dashboard fragment loaded further down.
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.nav_home);
        // Menu icon clicks and drawer events go to MenuIconClickListener and
        // DashboardDrawerListener, and both hold this activity.
        menuIcon.setOnClickListener(new MenuIconClickListener(this));
        drawerLayout.a(new DashboardDrawerListener(this));
        auth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();

        // The sign-in options request an ID token for default_web_client_id and the email address.
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        new GoogleSignInClient(this,gso);


        // Profile fields are read only when auth.getCurrentUser() is non-null. Otherwise userId stays empty and
        // no profile listener is registered below.
        if (auth.getCurrentUser() != null) {
            // userEmail and userName are copied here once. UserInfoListener always shows this
            // email and prefers this name over the profile's.
            userId = auth.getCurrentUser().getUid();
            userEmail = auth.getCurrentUser().R();
            userName = auth.getCurrentUser().Q();
        }

        // Registers UserInfoListener on Users/<uid>; keepSynced(true) is set on the query before the
        // listener is attached.
        if (!userId.isEmpty()){
            Query databaseQuery = database.getReference().child("Users")
                    .child(auth.getCurrentUser().getUid());
            databaseQuery.keepSynced(true);
            // Register a value listener for the signed-in user's profile.
            databaseQuery.addEventRegistration(new ValueEventRegistration(databaseQuery.repo, new UserInfoListener(UserDashboardActivity.this), databaseQuery.getSpec()));
        }






        // The header view is the first child reached through navigationView.n.i; the nav_version,
        // nav_username, nav_user_mail and nav_user_photo lookups below search inside it.
        navHeader = navigationView.n.i.getChildAt(0);
        navigationView.setNavigationItemSelectedListener(this);

        TextView navVersion=navHeader.findViewById( R.id.nav_version );
        navigationView = (NavigationView)findViewById( R.id.nav_view);
        // UserInfoListener, registered above, writes to these header views. Database callbacks are
        // delivered on the main thread after onCreate returns, so the views are assigned by then.
        navUsername = navHeader.findViewById(R.id.nav_username);
        navUserMail=navHeader.findViewById( R.id.nav_user_mail);
        navUserPhoto=navHeader.findViewById( R.id.nav_user_photo);

        // The version label is a fixed string, not read from the package.
        navVersion.setText( "Version - 3.8" );

        //check if is first time launch of the app.
        launchPrefsHelper = new PrefManager(UserDashboardActivity.this);
        // The flag defaults to true, so a fresh install with no stored value counts as a first
        // launch.
        boolean is_First_Time_Launch = launchPrefsHelper.preferences.getBoolean("IsFirstTimeLaunch", true);

        // Either the notice dialog or the review request runs in a given onCreate, never both.
        if (is_First_Time_Launch){
            String shortNote = getString(R.string.note);
            final AlertDialog.Builder builder =
                    new AlertDialog.Builder(UserDashboardActivity.this);
            // The dialog is not cancelable, so the user must pick App Guide
            // (DashboardDialogListener variant 0) or Close (variant 1).
            builder.setMessage(shortNote)
                    .setCancelable(false)
                    .setTitle("NOTICE !!!")
                    .setPositiveButton("App Guide", new DashboardDialogListener(this, 0))
                    .setNegativeButton("Close", new DashboardDialogListener(this,1));

            final AlertDialog dialog = builder.create();

            dialog.show();
        }else {

            // Prefers the application context and falls back to this activity when it is null.
            Context context = getApplicationContext();

            // Create manager instance.
            if (context == null) {
                context = this;
            }
            reviewManager = new ReviewManager(new ReviewServiceClient(context));

            // Request the review flow; fails at once when the Play Store is missing.
            ReviewServiceClient reviewService = reviewManager.a;
            Logger reviewLogger = ReviewServiceClient.c;
            reviewLogger.e("requestInAppReview (%s)", reviewService.b);
            Task reviewTask;
            // With reviewService.a null, the task fails at once with ReviewException(-1), and that
            // failure still reaches both listeners attached below.
            if (reviewService.a == null) {
                reviewLogger.f("Play Store app is either not installed or not the official version");
                reviewTask = Tasks.forException(new ReviewException(-1));
            } else {
                // Otherwise the request is given taskSource to complete, and reviewTask is that
                // source's task, taskSource.a.
                TaskCompletionSource taskSource = new TaskCompletionSource<>();
                reviewService.a.b(new ReviewRequest(reviewService, taskSource, taskSource), taskSource);
                reviewTask = taskSource.a;
            }
            // ReviewFlowListener receives every outcome; UpdateCheckListener variant 0 also runs,
            // on the main thread, only on failure.
            reviewTask.addOnCompleteListener(new ReviewFlowListener(this));


            UpdateCheckListener updateCheckListener = new UpdateCheckListener(this, 0);
            reviewTask.addOnFailureListener(TaskExecutors.MAIN_THREAD,updateCheckListener);

        }



        // This first dashboard fragment is not added to the back stack, so Back pops drawer
        // screens down to it and then leaves the activity.
        pageTitle.setText("Home DashBoard");
        searchIcon.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_fragm,new DashboardFragment())
                .commit();


        // Uses the activity field context; the local context in the review branch shadows it only
        // inside that block.
        appUpdateManager = AppUpdateManagerFactory.create(context);

        // Task that resolves to the current app update info.
        appUpdateTask = appUpdateManager.getAppUpdateInfo();

        // AdminAccount is kept synced and given UpdateStateListener only after appUpdateTask
        // exists, because that listener attaches to appUpdateTask.
        Query adminAccountQuery = FirebaseDatabase.getInstance().getReference("AdminAccount");
        adminAccountQuery.keepSynced(true);
        adminAccountQuery.b(new UpdateStateListener(this));

        InstallStateListener installStateListener = new InstallStateListener(this);
        this.installStateListener = installStateListener;
        // Registered on every onCreate and unregistered in onStop.
        this.appUpdateManager.registerListener(installStateListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches fresh update info, separate from appUpdateTask, and passes the
        // result to UpdateCheckListener variant 4 on the main thread.
        Task updateInfoTask = appUpdateManager.getAppUpdateInfo();

        UpdateCheckListener updateCheckListener = new UpdateCheckListener(this, 4);
        updateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD,updateCheckListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        //get Token to enable offline & online notification
        SharedPreferences getPreferences = getSharedPreferences("_", MODE_PRIVATE);
        // When no token is stored, the literal "defaultNullValue" is what gets written to
        // TokenStore below.
        String token = getPreferences.getString("token", "defaultNullValue");
        Log.d("token_value", "getToken: [redacted]");

        // A fresh FirebaseAuth lookup here shadows the auth field.
        FirebaseAuth auth = FirebaseAuth.getInstance();

            Log.d("Token", "OfflineToken: [redacted]");

                // Nothing is written unless a user is signed in.
                if (auth.getCurrentUser() != null ){
                    String uId = auth.getCurrentUser().getUid();
                    String displayName = auth.getCurrentUser().Q();

                    final FirebaseDatabase database = FirebaseDatabase.getInstance();
                    DatabaseReference databaseReference = database.getReference("TokenStore");
                    databaseReference.keepSynced(true);

                    // The path is TokenStore/<uid>/<display name>/device_token; a null or empty
                    // display name uses Anonymous instead, giving
                    // TokenStore/<uid>/Anonymous/device_token.
                    if (!TextUtils.isEmpty(displayName) ){
                        // TokenSavedListener gets the token and variant 0 through h, and
                        // TokenReviewCallback.tokenFailureListener is attached through f.
                        com.google.android.gms.tasks.Task saveTokenTask = databaseReference.child(uId)
                                .child(displayName)
                                .child("device_token")
                                .setValue(token)
                                .h( new TokenSavedListener(token, 0) );

                        saveTokenTask.f(TokenReviewCallback.tokenFailureListener);
                    }else {
                        // The Anonymous branch uses TokenSavedListener variant 1 and
                        // CancelAndTokenFailureListener's shared listener instead.
                        com.google.android.gms.tasks.Task saveTokenTask = databaseReference.child(uId)
                                .child("Anonymous")
                                .child("device_token")
                                .setValue(token)
                                .h( new TokenSavedListener(token, 1) );

                        saveTokenTask.f(CancelAndTokenFailureListener.TOKEN_FAILURE_LISTENER);

                    }
                }




        getPreferences = getSharedPreferences("_", MODE_PRIVATE);
        token = getPreferences.getString("token", "defaultNullValue");


        // Show the menu tap-target prompt until it has been seen.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // This flag lives in the default shared preferences, separate from the "_" file and from
        // PrefManager's first-launch flag.
        boolean promptShown = prefs.getBoolean("didShowPrompt", false);
        if (!promptShown) {
            // PromptOptions collects the prompt settings set below, and show() displays the
            // prompt.
            PromptOptions promptBuilder = new MaterialTapTargetPrompt.Builder(UserDashboardActivity.this);
            promptBuilder.d = "Click here to view menus";
            promptBuilder.e = "Contains lesson notes,Free downloadable items and more click now !";
            promptBuilder.A = "contains lesson notes,Free downloadable items and more  ";
            // Focal radius and maximum text width come from dimension resources, so they scale
            // with screen density.
            promptBuilder.focalRadius = promptBuilder.resourceFinder.getResources().getDimension(R.dimen.dp40);
            promptBuilder.animationInterpolator = new FastOutSlowInInterpolator();
            promptBuilder.maxTextWidth = promptBuilder.resourceFinder.getResources().getDimension(R.dimen.tap_target_menu_max_width);
            promptBuilder.iconDrawable = promptBuilder.resourceFinder.activity.getDrawable(R.drawable.ic_option);
            // Stores menuIcon as the prompt target and sets b to whether that target is non-null.
            promptBuilder.b = (promptBuilder.c = menuIcon) != null;
            // UpdateCheckListener variant 1 is attached as the prompt's listener s.
            promptBuilder.s = new UpdateCheckListener(this, 1);
            promptBuilder.show();
        }

        FirebaseMessaging fcm = FirebaseMessaging.getInstance();
        // Subscribes to the isAlert messaging topic on every start.
        fcm.subscribeToTopic("isAlert");
    }

    /**
     * Public with one View parameter, the form a layout android:onClick handler needs; opens
     * NotificationActivity.
     */
    public void openNotification(View view) {
        startActivity(new Intent(this,NotificationActivity.class));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters the same instance that onCreate registered.
        appUpdateManager.unregisterListener(installStateListener);
    }
}
