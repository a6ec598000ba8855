/*
 * Describes one animation segment: start and end values of type T, the frames where it begins and
 * ends, and the interpolators for the motion in between. Frames are turned into progress using the
 * composition's k and c() values. Each result is computed once, on first request, and kept in
 * startProgress and endProgress. containsProgress tests a progress value against that half-open
 * span. Without a composition the span is 0 to 1.
 */
package com.airbnb.lottie.value;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    public float cachedEndFloatValue;
    public PointF cachedEndPoint;
    public int cachedEndIntValue;
    public float cachedStartFloatValue;
    public PointF cachedStartPoint;
    public int cachedStartIntValue;
    public T endValue;
    /**
     * endFrame may be null, which gives an end progress of 1.0; it is not final, but changing it
     * after getEndProgress has run has no effect, because that result is cached.
     */
    public Float endFrame;
    public final LottieComposition composition;
    public float endProgress;
    public final Interpolator interpolator;
    /**
     * Float.MIN_VALUE in startProgress and endProgress marks a value that is not computed yet; it
     * is the smallest positive float, not the most negative one.
     */
    public float startProgress;
    public final T startValue;
    public final float startFrame;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.cachedStartFloatValue = -3987645.8f;
        this.cachedEndFloatValue = -3987645.8f;
        this.cachedStartIntValue = 784923401;
        this.cachedEndIntValue = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.cachedStartPoint = null;
        this.cachedEndPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public boolean containsProgress(float progress) {
        // The span is half-open: with start 0.25 and end 0.5, progress 0.25 is inside and 0.5 is
        // not, so a shared boundary belongs to the keyframe that starts there.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getEndProgress() {
        // Without a composition the end is 1.0 and nothing is cached.
        if (this.composition == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endProgress = 1.0f;
            } else {
                // The segment's frame length divided by composition.c() is added to the start;
                // with startFrame 30, endFrame 60, k 0 and c() 60, start is 0.5 and end is 0.5 +
                // 30 / 60 = 1.0.
                this.endProgress = getStartProgress() + ((this.endFrame - this.startFrame) / this.composition.c());
            }
        }
        return this.endProgress;
    }

    public float getStartProgress() {
        LottieComposition composition = this.composition;
        if (composition == null) {
            return 0.0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            // startFrame is offset by composition.k before dividing; startFrame 40, k 10 and c()
            // 60 give 30 / 60 = 0.5, stored so that later calls skip the division.
            this.startProgress = (this.startFrame - composition.k) / composition.c();
        }
        return this.startProgress;
    }

    /**
     * True only when all three interpolators are null, as with the single-value constructor.
     */
    public boolean isLinearInterpolation() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    /**
     * Lists the values, the frames and the main interpolator only; xInterpolator and yInterpolator
     * are left out.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Keyframe{startValue=");
        builder.append(this.startValue);
        builder.append(", endValue=");
        builder.append(this.endValue);
        builder.append(", startFrame=");
        builder.append(this.startFrame);
        builder.append(", endFrame=");
        builder.append(this.endFrame);
        builder.append(", interpolator=");
        builder.append(this.interpolator);
        builder.append('}');
        return builder.toString();
    }

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.cachedStartFloatValue = -3987645.8f;
        this.cachedEndFloatValue = -3987645.8f;
        this.cachedStartIntValue = 784923401;
        this.cachedEndIntValue = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.cachedStartPoint = null;
        this.cachedEndPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * A constant keyframe: start and end hold the same value, with no composition and no
     * interpolator, so progress runs from 0 to 1 and isLinearInterpolation() is true.
     */
    public Keyframe(T value) {
        this.cachedStartFloatValue = -3987645.8f;
        this.cachedEndFloatValue = -3987645.8f;
        this.cachedStartIntValue = 784923401;
        this.cachedEndIntValue = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.cachedStartPoint = null;
        this.cachedEndPoint = null;
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Uses separate x and y interpolators and sets the main one to null, so
     * isLinearInterpolation() is false whenever either of them is non-null.
     */
    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.cachedStartFloatValue = -3987645.8f;
        this.cachedEndFloatValue = -3987645.8f;
        this.cachedStartIntValue = 784923401;
        this.cachedEndIntValue = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.cachedStartPoint = null;
        this.cachedEndPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }
}
