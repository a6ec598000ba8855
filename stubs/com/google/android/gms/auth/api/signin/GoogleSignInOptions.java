// Stand-in for Google sign-in's GoogleSignInOptions: the scopes, account, ID-token request and server client id a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions {
    /** The e-mail scope. */
    public static final Scope t = new Scope("email");
    /** The OpenID scope. */
    public static final Scope u = new Scope("openid");
    /** The Games Lite scope, which the Games scope includes. */
    public static final Scope v = new Scope("https://www.googleapis.com/auth/games_lite");
    /** The Games scope. */
    public static final Scope w = new Scope("https://www.googleapis.com/auth/games");

    /** The user's id and basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(3,
            new ArrayList<>(List.of(new Scope("profile"), u)), null, false, false, false, null, null,
            new HashMap<Integer, GoogleSignInOptionsExtensionParcelable>(), null);

    /** Scopes. */
    public final ArrayList<Scope> i;
    /** The account to sign in with, or null. */
    public final Account j;
    /** Whether an ID token is asked for. */
    public final boolean k;
    /** Whether a server auth code is asked for. */
    public final boolean l;
    /** Whether the server auth code must give a refresh token. */
    public final boolean m;
    /** The server client id, or null. */
    public final String n;
    /** The hosted domain, or null. */
    public final String o;
    /** Extensions. */
    public final ArrayList<GoogleSignInOptionsExtensionParcelable> p;
    /** The log session id, or null. */
    public final String q;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions, String logSessionId) {
        this.i = scopes;
        this.j = account;
        this.k = idTokenRequested;
        this.l = serverAuthCodeRequested;
        this.m = forceCodeForRefreshToken;
        this.n = serverClientId;
        this.o = hostedDomain;
        this.p = new ArrayList<>(extensions.values());
        this.q = logSessionId;
    }

    /** The extensions by their type. */
    public static Map<Integer, GoogleSignInOptionsExtensionParcelable> S(List<GoogleSignInOptionsExtensionParcelable> extensions) {
        HashMap<Integer, GoogleSignInOptionsExtensionParcelable> byType = new HashMap<>();
        if (extensions != null) {
            for (GoogleSignInOptionsExtensionParcelable extension : extensions) {
                byType.put(extension.getType(), extension);
            }
        }
        return byType;
    }

    public static final class Builder {
        private final HashSet<Scope> scopes;
        private final Account account;
        private boolean idTokenRequested;
        private final boolean serverAuthCodeRequested;
        private final boolean forceCodeForRefreshToken;
        private String serverClientId;
        private final String hostedDomain;
        private final Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions;
        private final String logSessionId;

        public Builder(GoogleSignInOptions options) {
            this.scopes = new HashSet<>(options.i);
            this.account = options.j;
            this.idTokenRequested = options.k;
            this.serverAuthCodeRequested = options.l;
            this.forceCodeForRefreshToken = options.m;
            this.serverClientId = options.n;
            this.hostedDomain = options.o;
            this.extensions = S(options.p);
            this.logSessionId = options.q;
        }

        public Builder requestIdToken(String serverClientId) {
            Preconditions.checkNotEmpty(serverClientId);
            Preconditions.checkArgument(this.serverClientId == null || this.serverClientId.equals(serverClientId),
                    "two different server client ids provided");
            this.idTokenRequested = true;
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            scopes.add(t);
            return this;
        }

        public GoogleSignInOptions build() {
            if (scopes.contains(w)) {
                scopes.remove(v);
            }
            if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                scopes.add(u);
            }
            return new GoogleSignInOptions(3, new ArrayList<>(scopes), account, idTokenRequested,
                    serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions,
                    logSessionId);
        }
    }
}
