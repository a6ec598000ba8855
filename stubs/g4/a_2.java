// Stand-in for Google sign-in's GoogleSignInOptionsExtensionParcelable: an extension of the sign-in options, by its type.
package g4;

public class a_2 {
    private final int type;

    public a_2(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
