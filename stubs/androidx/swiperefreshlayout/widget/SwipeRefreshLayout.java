// Stand-in for AndroidX's SwipeRefreshLayout: a layout whose content, pulled down from its top, starts a refresh and tells its listener.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    /** How far, in dp, the content must be pulled to start a refresh. */
    private static final int REFRESH_DISTANCE_DP = 64;

    private OnRefreshListener listener;
    private boolean refreshing;
    private int[] colors = new int[0];
    private float downY;
    private boolean beingDragged;
    private final int touchSlop;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the refresh indicator; the listener is told only of refreshes the user starts. */
    public void setRefreshing(boolean refreshing) {
        // Only the flag changes here, unlike AndroidX, which also shows or hides its spinner; this
        // stub never draws an indicator.
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** The colours of the refresh indicator, from colour resources. */
    public void setColorSchemeResources(int... colorResIds) {
        int[] resolved = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            resolved[i] = getContext().getColor(colorResIds[i]);
        }
        // The colours are stored but never drawn, unlike AndroidX, which paints its spinner with
        // them.
        colors = resolved;
    }

    private boolean canPull() {
        if (!isEnabled() || refreshing || getChildCount() == 0) {
            return false;
        }
        View target = getChildAt(0);
        return !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    beingDragged = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                float pulled = ev.getY() - downY;
                boolean wasDragged = beingDragged;
                beingDragged = false;
                // A refresh starts with no spinner having followed the pull, unlike AndroidX,
                // which draws and moves one while the content is pulled down.
                if (wasDragged && pulled > REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                return false;
        }
        return false;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
