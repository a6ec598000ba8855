// Stand-in for Firebase Auth's GoogleAuthCredential: the ID token (and access token) of a Google account.
package k7;

public class i_2 {
    /** The ID token. */
    public final String a;
    /** The access token, or null. */
    public final String b;

    public i_2(String idToken, String accessToken) {
        this.a = idToken;
        this.b = accessToken;
    }
}
