// Stand-in for Material's NavigationView: a drawer's header and menu; a tap on an item tells the listener and checks the item.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.internal.NavigationMenuPresenter;

public class NavigationView extends FrameLayout {
    /** The presenter; its field i holds the header views. */
    public final NavigationMenuPresenter n;
    private final Menu menu;
    private final LinearLayout itemsLayout;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    /** Takes the header from the layout's app:headerLayout and the menu from its app:menu. */
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        n = new NavigationMenuPresenter(context);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(n.i);
        column.addView(itemsLayout);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        addView(scroll);
        menu = new PopupMenu(context, this).getMenu();
        int headerRes = 0;
        int menuRes = 0;
        if (attrs != null) {
            for (int index = 0; index < attrs.getAttributeCount(); index++) {
                // Attributes are matched by local name alone, whatever their namespace, and styles
                // or themes are not read, unlike Material, which reads app:headerLayout and
                // app:menu as styled attributes.
                if ("headerLayout".equals(attrs.getAttributeName(index))) {
                    headerRes = attrs.getAttributeResourceValue(index, 0);
                } else if ("menu".equals(attrs.getAttributeName(index))) {
                    menuRes = attrs.getAttributeResourceValue(index, 0);
                }
            }
        }
        if (headerRes != 0) {
            LayoutInflater.from(context).inflate(headerRes, n.i, true);
        }
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        showItems();
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCheckedItem(int id) {
        MenuItem item = menu.findItem(id);
        if (item != null) {
            // Only this item gets checked; a previously checked one stays checked unless its group
            // is single-choice, whereas Material's NavigationView unchecks the previous item and
            // ignores items that cannot be checked.
            item.setChecked(true);
            showItems();
        }
    }

    /** One row for each visible item; a submenu shows its title, then its items. */
    private void showItems() {
        itemsLayout.removeAllViews();
        addRows(menu);
    }

    private void addRows(Menu items) {
        for (int index = 0; index < items.size(); index++) {
            final MenuItem item = items.getItem(index);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            int padding = Math.round(16 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            itemsLayout.addView(row);
            SubMenu subMenu = item.getSubMenu();
            if (subMenu != null) {
                addRows(subMenu);
                continue;
            }
            row.setActivated(item.isChecked());
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean handled = listener != null && listener.onNavigationItemSelected(item);
                    if (handled && item.isCheckable()) {
                        setCheckedItem(item.getItemId());
                    }
                }
            });
        }
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
