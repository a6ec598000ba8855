/*
 * Shows the children of the Firebase "TextBooks" node whose menuId equals a given id, as a
 * two-column grid that is rebuilt each time the database reports a live connection. onCreate wires
 * the views, the database reference and a loading dialog, then posts FirstLoadTask and hands
 * swipe-to-refresh to BookListRefreshListener. loadBooks keeps one ".info/connected" listener that
 * builds a fresh adapter when connected and hides the list when not. A second connection listener,
 * added on each resume and removed in onStop, only starts or stops whichever adapter is current.
 * Tapping a row opens the detail screen through TextBooksItemClickListener, which reads this
 * activity's adapter and context fields.
 */
package com.gh.sammie.lessonplan.ListActivities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import com.gh.sammie.lessonplan.Utils.FirstLoadTask;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.gh.sammie.lessonplan.Fragment.TextFormatter;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.SearchActivities.SearchActivity;
import com.gh.sammie.lessonplan.model.Books;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

import viewholder.BookViewHolder;

public class TextBooksFragmentListActivity extends AppCompatActivity {

   private static final String TAG = "TextBooksFragmentListActivity";

   public Toolbar toolbar;
   public RecyclerView recycler_foodList;
   /**
    * categoryName is overwritten in onCreate by the "CategoryName" extra, which may be null; the
    * toolbar title is set only when it is non-empty.
    */
   public String categoryId = "", categoryName = "";
   /**
    * Points at the "TextBooks" node; loadBooks queries it by the menuId child.
    */
   public DatabaseReference TextBooksRef;
   /**
    * Replaced on every connected report. Item click listeners read this field at click time, so
    * the key they look up comes from the adapter currently shown.
    */
   public FirebaseRecyclerAdapter<Books, BookViewHolder> adapter;
   /**
    * Kept so each listener can be removed before it is re-added or when the activity stops or is
    * destroyed; the two are registered and removed independently.
    */
   private ValueEventListener loadListener, resumeListener;
   /**
    * Set to this in onCreate. The adapter callbacks use it for the toast and the grid manager, and
    * TextBooksItemClickListener uses it as the Intent's context.
    */
   public Context context;
   /**
    * Shown in onCreate and dismissed by the first data or disconnect callback. It is set to null
    * in onStop and onDestroy, so every use checks for null first.
    */
   public SweetAlertDialog loadingDialog;
   public SwipeRefreshLayout swipeLayout;
   /**
    * emptyAnimation is shown when the query returns no children, and noNetworkAnimation while the
    * database reports no connection.
    */
   public LottieAnimationView emptyAnimation, noNetworkAnimation;
   public ImageView backgroundImage;

   /**
    * Stops the refresh spinner and shows an error dialog whose Close button finishes the activity.
    */
   public final void showConnectionError() {

      swipeLayout.setRefreshing(false);
      // DARK_STYLE is a static field on the dialog class, so it affects every SweetAlertDialog
      // created afterwards, not just this one.
      SweetAlertDialog.DARK_STYLE = true;
      new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
              .setTitleText("Oops...")
              .setContentText("Something went wrong! \n Please check your network connection")
              .setConfirmText("Close")
              .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                 @Override
                 public void onClick(SweetAlertDialog sweetAlertDialog) {
                    finish();
                 }
              })
              .show();
   }

   /**
    * The connection listener stays registered until the next load or onDestroy. Every report of "connected" builds a new adapter
    * for Id and puts it on the list, replacing the one shown before.
    */
   public final void loadBooks(String Id) {
      // Load the books only while the database connection is up
      DatabaseReference connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
      // Removes the previous listener first, so repeated loads such as refreshes do not stack
      // listeners that would each rebuild the adapter.
      if (loadListener != null) {
         connectedRef.removeEventListener(loadListener);
      }
      loadListener = connectedRef.addValueEventListener(new ValueEventListener() {
         @Override
         public void onDataChange(@NonNull DataSnapshot snapshot) {
            boolean connected = snapshot.getValue(Boolean.class);
            if (connected) {
               Log.d(TAG, "connected");
               Snackbar.make(findViewById(android.R.id.content), "Connected to database", Snackbar.LENGTH_SHORT).l();
               noNetworkAnimation.setVisibility(View.GONE);
               recycler_foodList.setVisibility(View.VISIBLE);
               // Matches only children of TextBooks whose menuId child equals Id.
               Query personsQuery = TextBooksRef.orderByChild("menuId").equalTo(Id);

               FirebaseRecyclerOptions<Books> options = new FirebaseRecyclerOptions.Builder<Books>()
                       .setQuery(personsQuery, Books.class)
                       .build();
               // Stops the old adapter before replacing it, so its query listener no longer feeds
               // a list that is no longer shown.
               if (adapter != null) {
                  adapter.stopListening();
               }
               adapter = new FirebaseRecyclerAdapter<Books, BookViewHolder>(options) {
                  @Override
                  public void onDataChanged() {
                     Log.d(TAG, "itemCount" + getItemCount());
                     // DEFAULT_VALUE is 0, so this branch runs when the query has no matching
                     // children. It hides the list and the background and shows the empty
                     // animation and a toast.
                     if (getItemCount() == DEFAULT_VALUE) {
                        Log.d(TAG, "onDataChanged: Empty view");
                        recycler_foodList.setVisibility(View.GONE);
                        emptyAnimation.setVisibility(View.VISIBLE);
                        backgroundImage.setVisibility(View.GONE);
                        Toast.makeText(context, "No data added yet pls come back later thank you", Toast.LENGTH_SHORT)
                                .show();
                     } else {
                        recycler_foodList.setVisibility(View.VISIBLE);
                        emptyAnimation.setVisibility(View.GONE);
                        backgroundImage.setVisibility(View.VISIBLE);
                     }
                     // Null once onStop or onDestroy has run, so a late data callback skips the
                     // dismiss.
                     if (loadingDialog != null) {
                        loadingDialog.dismiss();
                     }
                  }

                  @Override
                  public void onBindViewHolder(@NonNull BookViewHolder holder, int position, @NonNull final Books model) {

                     String Name = model.getName().trim();

                     // Names longer than 12 characters are cut to the first 12 plus "...". For
                     // example, "Integrated Science" (18 characters) becomes "Integrated S...",
                     // while shorter names are shown trimmed and unchanged.
                     if (Name.length() > 12) {
                        Name = Name.substring(0, 12) + "...";
                     } else {
                        Name = model.getName().trim();
                     }
                     holder.bookName.setText(Name);
                     // The pattern puts the price at {0}. The same chained call then passes the
                     // image value to load and the holder's image view to into.
                     TextFormatter.setFormattedText("GH \u20b5{0}", new Object[]{model.getPrice()},
                             holder.bookPrice)
                       .load(model.getImage())
                       .into(holder.bookImage, null);

                     // A new listener is set on every bind; it holds this activity, not the
                     // adapter, so a click resolves the position against whatever adapter is
                     // current.
                     holder.itemClickListener = new TextBooksItemClickListener(TextBooksFragmentListActivity.this);
                  }

                  @NonNull
                  @Override
                  public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                     // attachToRoot is false because the RecyclerView adds the row view to the
                     // parent itself.
                     View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_items_list, parent, false);
                     return new BookViewHolder(view);
                  }
               };

               // The adapter shows nothing until startListening attaches it to the query.
               adapter.startListening();
               adapter.notifyDataSetChanged();
               recycler_foodList.setAdapter(adapter);
               // Replaces the single-column linear manager set in onCreate with a two-column grid.
               recycler_foodList.setLayoutManager(new GridLayoutManager(context, 2));
               LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(
                       recycler_foodList.getContext(),
                       R.anim.layot_fall_down);
               recycler_foodList.setLayoutAnimation(animationController);
               swipeLayout.setRefreshing(false);

            } else {
               // On disconnect, the list is hidden and the adapter stops listening; the adapter is
               // kept, so the resume listener or a later connected report can bring data back.
               recycler_foodList.setVisibility(View.GONE);

               if (adapter != null) {
                  adapter.stopListening();
               }
               noNetworkAnimation.setVisibility(View.VISIBLE);
               Snackbar.make(findViewById(android.R.id.content), "Internet connection not available or detected by App please retry page", Snackbar.LENGTH_LONG).l();
               if (loadingDialog != null) {
                  if (loadingDialog.isShowing()) {
                     loadingDialog.dismiss();
                  }
               }
            }

         }

         // Only logs. The list and the animations keep whatever state they had.
         @Override
         public void onCancelled(@NonNull DatabaseError error) {
            Log.w(TAG, "Listener was cancelled");

         }
      });

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_books_list);

      // The light status bar flag exists only from API 23, so it is skipped on older devices. It
      // gives dark icons on the white bar set below.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
      getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));

      if (getIntent() != null) {

         categoryName = getIntent().getStringExtra("CategoryName");
      }

      toolbar = findViewById(R.id.main_app_bar);
      swipeLayout = findViewById(R.id.swipe_layout);
      recycler_foodList = findViewById(R.id.recycler_food);
      emptyAnimation = findViewById(R.id.animationView);
      noNetworkAnimation = findViewById(R.id.animationView2);
      backgroundImage = findViewById(R.id.imageBackground);

      // Without a usable extra, the toolbar keeps the title from the layout.
      if (categoryName != null && !categoryName.isEmpty()) {
         toolbar.setTitle(categoryName);
      }
      // Assigned before any connection callback can run, because those callbacks arrive after
      // onCreate returns and read this field.
      context = this;

      setSupportActionBar(toolbar);

      toolbar.setTitleTextAppearance(this, R.style.ToolFont);

      // Throws if the support action bar is missing after setSupportActionBar.
      Objects.requireNonNull(getSupportActionBar()).setElevation(7.0f);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

      TextBooksRef = FirebaseDatabase.getInstance().getReference("TextBooks");
      // keepSynced keeps a local copy of the whole TextBooks node up to date, so queries on it can
      // be answered from that copy.
      TextBooksRef.keepSynced(true);
      // The dialog can be closed with Back but not by tapping outside it.
      loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
      loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
      loadingDialog.setTitleText("Loading");
      loadingDialog.setCancelable(true);
      loadingDialog.setCanceledOnTouchOutside(false);
      loadingDialog.show();

      swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorButtonPress);
      // Pull-to-refresh is handled by BookListRefreshListener, which is given this activity.
      swipeLayout.setOnRefreshListener(new BookListRefreshListener(TextBooksFragmentListActivity.this));

      // post runs FirstLoadTask on the UI thread after the current work, which includes the rest
      // of onCreate, has finished.
      swipeLayout.post(new FirstLoadTask(TextBooksFragmentListActivity.this));

      recycler_foodList.setHasFixedSize(true);
      // This vertical list is only the initial layout; a connected report replaces it with a
      // two-column grid.
      LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
      recycler_foodList.setLayoutManager(layoutManager);


   }






   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.home, menu);
      // Returning true lets the inflated menu be shown.
      return true;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Removes the load listener so connection changes can no longer rebuild the adapter or touch
      // views after destruction.
      if (loadListener != null) {
         FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(loadListener);
      }
      if (loadingDialog != null) {
         if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
         }
      }
      loadingDialog = null;

   }

   /**
    * The home arrow acts as Back, and action_copy opens SearchActivity with "TextBooks" as the
    * SearchId extra. Other items go to the superclass.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Handle item selection
      if (item.getItemId() == android.R.id.home) {
         onBackPressed();
         return true;
      }
      if (item.getItemId() == R.id.action_copy) {
         Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
         intent.putExtra("SearchId", "TextBooks");
         startActivity(intent);
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   /**
    * Each resume adds the connection listener again, which restarts or stops whichever adapter is
    * current; onStop removes it.
    */
   @Override
   public void onPostResume() {
      // this condition to get category item when connection is restored
      DatabaseReference connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
      // Removes the listener from an earlier resume, so each resume leaves only one registered.
      if (resumeListener != null) {
         connectedRef.removeEventListener(resumeListener);
      }
      resumeListener = connectedRef.addValueEventListener(new ValueEventListener() {
         @Override
         public void onDataChange(@NonNull DataSnapshot snapshot) {
            boolean connected = snapshot.getValue(Boolean.class);
            if (connected) {
               if (adapter != null) {
                  adapter.startListening();
               }
            } else {

               if (adapter != null) {
                  adapter.stopListening();

               }

            }
         }

         @Override
         public void onCancelled(@NonNull DatabaseError error) {
            Log.w(TAG, "Listener was cancelled");
         }
      });

      // super.onPostResume is called after the listener is registered.
      super.onPostResume();
   }

   @Override
   public void onStop() {
      // Stops the adapter and removes the resume listener, so no updates reach the list while the
      // activity is stopped. The load listener stays registered until the next load or onDestroy.
      super.onStop();
      if (adapter != null) {
         adapter.stopListening();
      }
      FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(resumeListener);
      if (loadingDialog != null) {
         if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
         }
      }
      // After a stop, the loading dialog is gone for good, and later callbacks skip it through
      // their null checks.
      loadingDialog = null;
   }



   /**
    * The item count that marks an empty result in onDataChanged.
    */
   public static final int DEFAULT_VALUE = 0;
}
