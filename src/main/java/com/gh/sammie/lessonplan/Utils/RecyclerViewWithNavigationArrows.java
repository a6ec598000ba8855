/*
 * Wraps a horizontal RecyclerView in a FrameLayout and lays two transparent image buttons over its
 * start and end edges, centred vertically. Each button's click scrolls the shared recyclerView
 * sideways by half its current width: back for the previous arrow, forward for the next. Callers
 * give the row its items only through setAdapter, and the layout manager is fixed here.
 */
package com.gh.sammie.lessonplan.Utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal row of cards with a left and a right arrow over its ends. Each arrow scrolls the row
 * by half its width.
 */
public class RecyclerViewWithNavigationArrows extends FrameLayout {
    private final RecyclerView recyclerView;

    public RecyclerViewWithNavigationArrows(Context context) {
        this(context, null);
    }

    public RecyclerViewWithNavigationArrows(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // The horizontal orientation is what makes scrollBy's x offset move the cards.
        // reverseLayout false keeps the first item at the start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The arrows are added after the list, so in the FrameLayout's drawing order they sit
        // above the cards and take touches at the edges.
        addView(arrow(context, android.R.drawable.ic_media_previous, -1),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(arrow(context, android.R.drawable.ic_media_next, 1),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private ImageButton arrow(Context context, int icon, final int direction) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The width is read at click time, so it follows resizes. For example, a width of
                // 1080 with direction -1 gives -540, half a row back. Integer division truncates
                // toward zero, so a width of 1081 gives -1081 / 2 = -540.
                recyclerView.scrollBy(direction * recyclerView.getWidth() / 2, 0);
            }
        });
        return button;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }
}
