// Stand-in for the support library's shrunk string helper: a StringBuilder that starts with the string.
package android.support.v4.media;

public class b_2 {
    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
