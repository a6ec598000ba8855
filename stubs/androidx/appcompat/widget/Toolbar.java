// Stand-in for AppCompat's Toolbar: the framework Toolbar, with the title text appearance (s) and the title view (i) as fields.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class Toolbar extends android.widget.Toolbar {
    /** The text appearance a title view gets when it is made (mTitleTextAppearance). */
    public int s;
    /** The view that shows the title, or null while there is no title (mTitleTextView). */
    public TextView i;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTitleTextAppearance(Context context, int resId) {
        s = resId;
        super.setTitleTextAppearance(context, resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (s != 0 && i == null) {
            super.setTitleTextAppearance(getContext(), s);
        }
        super.setTitle(title);
        i = null;
        // Takes the first child TextView whose text equals the title, where AppCompat keeps the
        // view it created.
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof TextView && TextUtils.equals(((TextView) child).getText(), title)) {
                i = (TextView) child;
                break;
            }
        }
    }
}
