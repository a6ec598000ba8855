// Stand-in for android-rate's OnClickButtonListener: told which button of the rate dialog was clicked.
package hotchemi.android.rate;

public interface OnClickButtonListener {
    void onClickButton(int which);
}
