// Stand-in for android-rate's OnClickButtonListener: told which button of the rate dialog was clicked.
package ca;

public interface f_2 {
    void a(int which);
}
