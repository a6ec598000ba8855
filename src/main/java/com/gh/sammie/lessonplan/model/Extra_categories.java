/*
 * Immutable value for a categories-row card, created with all three parts up front and read
 * through getters.
 */
package com.gh.sammie.lessonplan.model;

import android.graphics.drawable.GradientDrawable;

/**
 * One card of the dashboard's categories row: its background gradient, a drawable and a title.
 */
public class Extra_categories {
    /**
     * getGradient returns this same GradientDrawable instance, so a caller that changes it changes
     * what this object holds.
     */
    private final GradientDrawable gradient;
    private final int image;
    private final String title;

    public Extra_categories(GradientDrawable gradient, int image, String title) {
        this.gradient = gradient;
        this.image = image;
        this.title = title;
    }

    public GradientDrawable getGradient() {
        return gradient;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
