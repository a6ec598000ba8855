// Stand-in for Material's Snackbar: a message with an optional action, shown at the bottom of the screen for a while.
package com.google.android.material.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    /** The snackbar's view; its first child is the SnackbarContentLayout. */
    public final FrameLayout c;
    private final ViewGroup parent;
    private final int duration;
    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            if (c.getParent() == parent) {
                parent.removeView(c);
            }
        }
    };

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        c = new FrameLayout(parent.getContext());
        c.setBackgroundColor(0xff323232);
        SnackbarContentLayout content = new SnackbarContentLayout(parent.getContext());
        content.messageView.setText(text);
        c.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /** A snackbar for the nearest CoordinatorLayout or content view above the given view. */
    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        return new Snackbar(parent, text, duration);
    }

    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            Object parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    /** Shows an action button with this text; a tap calls the listener and dismisses the snackbar (setAction). */
    public Snackbar k(CharSequence text, final View.OnClickListener listener) {
        Button actionView = ((SnackbarContentLayout) c.getChildAt(0)).getActionView();
        if (text == null || text.length() == 0 || listener == null) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
        } else {
            actionView.setText(text);
            actionView.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    dismiss.run();
                }
            });
        }
        return this;
    }

    /** Shows the snackbar at the bottom of its parent, until its time is up (show). */
    public void l() {
        // Each snackbar is added to its parent at once, with no animation, so several can show
        // together, whereas Material's snackbars are queued and shown one at a time.
        if (c.getParent() == null) {
            parent.addView(c, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        c.removeCallbacks(dismiss);
        if (duration == LENGTH_SHORT) {
            c.postDelayed(dismiss, 1500);
        } else if (duration == LENGTH_LONG) {
            c.postDelayed(dismiss, 2750);
        } else if (duration > 0) {
            c.postDelayed(dismiss, duration);
        }
    }
}
