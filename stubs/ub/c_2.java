// Stand-in for MaterialTapTargetPrompt's PromptOptions: what a tap-target prompt shows and where; b() shows it.
package ub;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;

import tb.a_2;
import tb.d_2;

public class c_2 {
    /** Finds the activity and its resources. */
    public a_2 a;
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
    public float m;
    /** The radius of the focal circle around the target, in pixels. */
    public float o;
    /** The animation interpolator (there is no animation here). */
    public Interpolator p;
    /** The icon drawn over the target. */
    public Drawable q;
    /** Told of the prompt's state changes. */
    public d_2.f_2 s;

    public c_2(a_2 resourceFinder) {
        a = resourceFinder;
    }

    /** Shows the prompt over its activity; without a target nothing is shown and the result is null. */
    public d_2 b() {
        if (!b) {
            return null;
        }
        d_2 prompt = new d_2(this);
        prompt.show();
        return prompt;
    }
}
