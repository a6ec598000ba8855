/*
 * Checks how Lottie's Keyframe turns frame numbers into progress, using a LottieComposition whose
 * k and l the helper sets from its first and last arguments. Progress works out as (frame minus
 * first) divided by (last minus first). containsProgress includes the start and excludes the end.
 */
package com.airbnb.lottie.value;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.airbnb.lottie.LottieComposition;

import org.junit.Test;

public class KeyframeTest {

    private static LottieComposition composition(float first, float last) {
        LottieComposition composition = new LottieComposition();
        composition.k = first;
        composition.l = last;
        return composition;
    }

    @Test
    public void progressIsTheFrameRangeFromTheFirstFrameOverTheCompositionLength() {
        // Worked case: first 10 and last 110 give a length of 100. Start frame 30 gives
        // (30-10)/100 = 0.2, and end frame 60 gives (60-10)/100 = 0.5.
        Keyframe<Float> keyframe = new Keyframe<>(composition(10f, 110f), 1f, 2f, null, 30f, 60f);

        assertEquals(0.2f, keyframe.getStartProgress(), 1e-6f);
        assertEquals(0.5f, keyframe.getEndProgress(), 1e-6f);
        assertTrue(keyframe.containsProgress(0.2f));
        assertTrue(keyframe.containsProgress(0.49f));
        // 0.5 equals the end progress and is rejected, while 0.2 equals the start progress and is
        // accepted.
        assertFalse(keyframe.containsProgress(0.5f));
        assertFalse(keyframe.containsProgress(0.1f));
    }

    @Test
    public void aKeyframeWithoutEndFrameRunsToTheEnd() {
        // A null end frame makes the end progress 1, whatever the start frame is.
        Keyframe<Float> keyframe = new Keyframe<>(composition(0f, 100f), 1f, 2f, null, 40f, null);

        assertEquals(1f, keyframe.getEndProgress(), 0f);
        assertTrue(keyframe.containsProgress(0.99f));
    }

    @Test
    public void theAxisInterpolatorConstructorKeepsItsEndFrame() {
        // This overload takes one more null argument before the frames; an end frame of 50 over a
        // 0 to 100 composition still gives 0.5.
        Keyframe<Float> keyframe = new Keyframe<>(composition(0f, 100f), 1f, 2f, null, null, 20f, 50f);

        assertEquals(0.5f, keyframe.getEndProgress(), 1e-6f);
    }

    @Test
    public void aFixedValueCoversZeroToOne() {
        // Without a composition the keyframe spans 0 to 1 under the same half-open rule, so
        // progress 1 itself is outside it.
        Keyframe<String> keyframe = new Keyframe<>("v");

        assertEquals(0f, keyframe.getStartProgress(), 0f);
        assertEquals(1f, keyframe.getEndProgress(), 0f);
        assertTrue(keyframe.containsProgress(0f));
        assertFalse(keyframe.containsProgress(1f));
        assertTrue(keyframe.isLinearInterpolation());
    }
}
