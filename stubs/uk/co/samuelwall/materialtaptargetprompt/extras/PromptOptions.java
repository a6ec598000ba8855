// Stand-in for MaterialTapTargetPrompt's PromptOptions: what a tap-target prompt shows and where; show() shows it.
package uk.co.samuelwall.materialtaptargetprompt.extras;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;

import uk.co.samuelwall.materialtaptargetprompt.ActivityResourceFinder;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Settings sit in public fields, and show() shows a new MaterialTapTargetPrompt whenever b is
 * true; unlike the library, this stub never gives null when neither prompt text is set.
 */
public class PromptOptions {
    /** Finds the activity and its resources. */
    public ActivityResourceFinder resourceFinder;
    /** Whether a target is set. */
    public boolean b;
    /** The target view. */
    public View c;
    /** The primary text. */
    public CharSequence d;
    /** The secondary text. */
    public CharSequence e;
    /** The content description. */
    public CharSequence A;
    /** The largest width of the texts, in pixels. */
    public float maxTextWidth;
    /** The radius of the focal circle around the target, in pixels. */
    public float focalRadius;
    /** The animation interpolator (there is no animation here). */
    public Interpolator animationInterpolator;
    /** The icon drawn over the target. */
    public Drawable iconDrawable;
    /** Told of the prompt's state changes. */
    public MaterialTapTargetPrompt.PromptStateChangeListener s;

    public PromptOptions(ActivityResourceFinder resourceFinder) {
        this.resourceFinder = resourceFinder;
    }

    /** Shows the prompt over its activity; without a target nothing is shown and the result is null. */
    public MaterialTapTargetPrompt show() {
        if (!b) {
            return null;
        }
        MaterialTapTargetPrompt prompt = new MaterialTapTargetPrompt(this);
        prompt.show();
        return prompt;
    }
}
