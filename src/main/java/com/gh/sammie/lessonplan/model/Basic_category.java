/*
 * Immutable value for one card, built once with its drawable resource id, title and description
 * and only read afterwards through the getters.
 */
package com.gh.sammie.lessonplan.model;

/**
 * One card of the dashboard's Basic School row: a drawable, a title and a short description.
 */
public class Basic_category {
    /**
     * An int drawable resource id, not an image URL like the database-backed models.
     */
    private final int image;
    private final String title;
    private final String description;

    public Basic_category(int image, String title, String description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
