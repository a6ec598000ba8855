/*
 * Bean for a grid tile. The no-argument constructor and the getter and setter pairs let the
 * database mapper fill the name and image URL; any field the record lacks stays null.
 */
package com.gh.sammie.lessonplan.model;

/**
 * One tile of a category grid, as the database stores it: a name and an image URL.
 */
public class Category {
    private String name;
    private String image;

    public Category() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
