/*
 * Presents a vertical list of book entries, and each row shows a name, an image loaded by Picasso
 * and a click listener. The adapter over the database node is created in the constructor, attached
 * to the RecyclerView in onCreate, and listens for changes from onResume until onStop. Before
 * onCreate finds the views, it derives Google sign-in options from the library defaults in a fixed
 * sequence of copies and checks.
 */
package com.gh.sammie.lessonplan.Activities;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.model.Books;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import viewholder.BookViewHolder;
import com.firebase.ui.database.ClassSnapshotParser;
import com.firebase.ui.database.FirebaseArray;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import android.view.LayoutInflater;

/**
 * Lists LessonNotesBasicTerm1Book entries. It also keeps a Google sign-in client built from the default options plus
 * the web client id.
 */
public class HomeActivity extends AppCompatActivity {
    public FirebaseDatabase database;
    public FirebaseAuth auth;
    public CircleImageView userImage;
    public Context context;
    public GoogleSignInClient googleSignInClient;
    /**
     * Assigned in the constructor, so it is never null when onCreate, onResume or onStop use it.
     */
    public FirebaseRecyclerAdapter<Books, BookViewHolder> adapter;

    /**
     * Builds the adapter before any lifecycle call. A FirebaseArray over the book node turns each
     * child into a Books object through ClassSnapshotParser, and null fills the remaining option
     * arguments. Setting context here gives the field its value before onCreate runs.
     */
    public HomeActivity(){
        // The LessonNotesBasicTerm1Book reference is taken from the database at construction time, not in onCreate.
        DatabaseReference query = FirebaseDatabase.getInstance().getReference().child("LessonNotesBasicTerm1Book");
        ClassSnapshotParser model = new ClassSnapshotParser(Books.class);
        FirebaseArray options = new FirebaseArray<>(query, model);
        FirebaseRecyclerOptions builder = new FirebaseRecyclerOptions<>(options, null, null);
        adapter = new FirebaseRecyclerAdapter<Books, BookViewHolder>(builder) {
            // Binds one book: the name text and its image, which Picasso fetches asynchronously.
            // No callback is given, so neither success nor failure of the load is handled here. A
            // fresh BookItemClickListener is set on each bind.
            @Override
            public void onBindViewHolder(BookViewHolder holder, int position, Books model) {
                holder.bookName.setText(model.getName());
                Picasso.get()
                        .load(model.getImage())
                        .into(holder.bookImage, null);

                holder.itemClickListener = new BookItemClickListener(HomeActivity.this);

            }

            // Inflates book_items_list without attaching it, because RecyclerView adds the row
            // itself.
            @Override
            public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_items_list, parent, false);
                return new BookViewHolder(itemView);
            }
        };
        context = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        auth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();

        FirebaseUser user = auth.getCurrentUser();
        // uid stays null when nobody is signed in, so getUid is never called on a null user.
        String uid = user != null ? user.getUid() : null;

        // Default sign-in options with an ID token for the web client and the e-mail scope
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        new HashSet<>();
        new HashMap<>();
        Objects.requireNonNull(defaultOptions, "null reference");
        // The default scopes are copied into a new set, so the adds and removes below leave
        // DEFAULT_SIGN_IN itself unchanged.
        HashSet<Scope> scopes = new HashSet<>(defaultOptions.i);
        boolean serverAuthCodeRequested = defaultOptions.l;
        boolean forceCodeForRefreshToken = defaultOptions.m;
        String serverClientId = defaultOptions.n;
        Account account = defaultOptions.j;
        String hostedDomain = defaultOptions.o;
        Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.S(defaultOptions.p);
        String logSessionId = defaultOptions.q;
        String webClientId = getString(R.string.default_web_client_id);
        // checkNotEmpty throws IllegalArgumentException when the default_web_client_id string is
        // null or empty.
        Preconditions.checkNotEmpty(webClientId);
        // A server client id already present in the defaults must equal the web client id; a
        // different one makes checkArgument throw with the given message.
        Preconditions.checkArgument(serverClientId == null || serverClientId.equals(webClientId),
                "two different server client ids provided");
        // GoogleSignInOptions.t is added every time; when w is in the set, v is taken out if
        // present.
        scopes.add(GoogleSignInOptions.t);
        if (scopes.contains(GoogleSignInOptions.w)) {
            Scope scope = GoogleSignInOptions.v;
            if (scopes.contains(scope)) {
                scopes.remove(scope);
            }
        }
        // The set already holds at least the scope added above, so it is non-empty here and u is
        // added.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.u);
        }
        // The final options reuse the copied values, with webClientId in the server client id
        // position and the fourth argument set to true.
        GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true,
                serverAuthCodeRequested, forceCodeForRefreshToken, webClientId, hostedDomain, extensions, logSessionId);
        googleSignInClient = new GoogleSignInClient(this, gso);

        userImage = findViewById(R.id.user_image);
        RecyclerView recyclerView = findViewById(R.id.recycler_books);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter from the constructor is attached only now, once the RecyclerView exists.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.stopListening();
    }


}
