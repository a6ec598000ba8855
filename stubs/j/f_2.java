// Stand-in for AppCompat's shrunk string helper: two strings joined.
package j;

public class f_2 {
    public static String a(String first, String second) {
        return first + second;
    }
}
