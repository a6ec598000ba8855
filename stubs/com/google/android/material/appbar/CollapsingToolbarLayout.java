// Stand-in for Material's CollapsingToolbarLayout: the layout around a screen's toolbar; its title is shown on that toolbar, as when collapsed.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toolbar;

public class CollapsingToolbarLayout extends FrameLayout {

    public CollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(CharSequence title) {
        Toolbar toolbar = findToolbar();
        if (toolbar != null) {
            // Sets the title on the Toolbar child itself. The library draws the title on its own
            // and leaves the toolbar's title empty.
            toolbar.setTitle(title);
        }
    }

    /** The text appearance of the title while expanded; the stand-in never shows it expanded. */
    public void setExpandedTitleTextAppearance(int resId) {
    }

    /** The text appearance of the title on the toolbar. */
    public void setCollapsedTitleTextAppearance(int resId) {
        Toolbar toolbar = findToolbar();
        if (toolbar != null) {
            toolbar.setTitleTextAppearance(getContext(), resId);
        }
    }

    private Toolbar findToolbar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Toolbar) {
                return (Toolbar) getChildAt(i);
            }
        }
        return null;
    }
}
