// Stand-in for Material's NavigationMenuPresenter: what lays out a NavigationView; here the holder of its header views (i).
package com.google.android.material.internal;

import android.content.Context;
import android.widget.LinearLayout;

public class NavigationMenuPresenter {
    /** The header views, top to bottom (headerLayout). */
    public final LinearLayout i;

    public NavigationMenuPresenter(Context context) {
        i = new LinearLayout(context);
        i.setOrientation(LinearLayout.VERTICAL);
    }
}
