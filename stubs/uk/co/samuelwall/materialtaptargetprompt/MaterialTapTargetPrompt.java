// Stand-in for MaterialTapTargetPrompt's MaterialTapTargetPrompt: a layer over the activity with an icon over the target and the prompt's texts; a tap on the icon (focal) or elsewhere ends it, and each state change goes to the listener.
package uk.co.samuelwall.materialtaptargetprompt;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;

public class MaterialTapTargetPrompt {
    private static final int STATE_REVEALING = 1;
    private static final int STATE_REVEALED = 2;
    private static final int STATE_FOCAL_PRESSED = 3;
    private static final int STATE_FINISHED = 4;
    private static final int STATE_DISMISSING = 5;
    private static final int STATE_DISMISSED = 6;
    private static final int STATE_FINISHING = 7;
    private static final int STATE_NON_FOCAL_PRESSED = 8;

    /** Stand-in for MaterialTapTargetPrompt's Builder: the options of a prompt in an activity. */
    public static class Builder extends PromptOptions {
        public Builder(Activity activity) {
            super(new ActivityResourceFinder(activity));
        }
    }

    /** Stand-in for MaterialTapTargetPrompt's PromptStateChangeListener. */
    public interface PromptStateChangeListener {
        void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state);
    }

    private final PromptOptions options;
    private final FrameLayout layer;
    private final ImageView focal;
    private final LinearLayout texts;

    public MaterialTapTargetPrompt(PromptOptions options) {
        this.options = options;
        Activity activity = options.resourceFinder.activity;
        layer = new FrameLayout(activity) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                place();
            }
        };
        layer.setBackgroundColor(Color.argb(0xCC, 0x3F, 0x51, 0xB5));
        layer.setContentDescription(options.A);
        layer.setOnClickListener(v -> end(STATE_NON_FOCAL_PRESSED, STATE_DISMISSING, STATE_DISMISSED));
        focal = new ImageView(activity);
        focal.setImageDrawable(options.iconDrawable);
        focal.setOnClickListener(v -> end(STATE_FOCAL_PRESSED, STATE_FINISHING, STATE_FINISHED));
        int size = Math.round(2 * options.focalRadius);
        layer.addView(focal, new FrameLayout.LayoutParams(size, size));
        texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(activity, options.d, Typeface.BOLD));
        texts.addView(text(activity, options.e, Typeface.NORMAL));
        layer.addView(texts, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private TextView text(Activity activity, CharSequence value, int style) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextColor(Color.WHITE);
        view.setTypeface(null, style);
        if (options.maxTextWidth > 0) {
            view.setMaxWidth(Math.round(options.maxTextWidth));
        }
        return view;
    }

    /** Adds the layer over the whole window of the activity. */
    public void show() {
        ViewGroup decor = (ViewGroup) options.resourceFinder.activity.getWindow().getDecorView();
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Both states are reported at once with nothing animated; the library reports REVEALED
        // only when its reveal animation ends.
        report(STATE_REVEALING);
        report(STATE_REVEALED);
    }

    /** The icon centred on the target; the texts below it, or above it when the target is in the lower half. */
    private void place() {
        int[] target = new int[2];
        int[] self = new int[2];
        options.c.getLocationInWindow(target);
        layer.getLocationInWindow(self);
        float x = target[0] - self[0] + options.c.getWidth() / 2f;
        float y = target[1] - self[1] + options.c.getHeight() / 2f;
        focal.setX(x - options.focalRadius);
        focal.setY(y - options.focalRadius);
        texts.setX(Math.max(0, Math.min(x - texts.getWidth() / 2f, layer.getWidth() - texts.getWidth())));
        texts.setY(y < layer.getHeight() / 2f ? y + options.focalRadius : y - options.focalRadius - texts.getHeight());
    }

    private void end(int pressed, int ending, int ended) {
        report(pressed);
        report(ending);
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent != null) {
            parent.removeView(layer);
        }
        // The layer goes at once and the end state follows straight after the ending one; the
        // library reports it after its finish or dismiss animation.
        report(ended);
    }

    private void report(int state) {
        if (options.s != null) {
            options.s.onPromptStateChanged(this, state);
        }
    }
}
