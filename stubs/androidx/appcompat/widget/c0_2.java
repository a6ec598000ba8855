// Stand-in for AppCompat's shrunk string helper: a text followed by a number.
package androidx.appcompat.widget;

public class c0_2 {
    public static String a(String text, int number) {
        return text + number;
    }
}
