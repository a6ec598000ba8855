/*
 * Mutable bean with a public no-argument constructor and a getter and setter for each field, the
 * shape a database mapper needs to build it from a record. Any field the record lacks stays null.
 */
package com.gh.sammie.lessonplan.model;

/**
 * One book of a list node. The database fills it through the setters; price is kept as the text
 * stored, and stays null until the record has one.
 */
public class Books {
    private String name;
    private String image;
    private String price;
    private String description;
    private String url;
    private String menuId;

    /**
     * The empty constructor lets the mapper create the object before it calls the setters.
     */
    public Books() {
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The category key the lists query by ("menuId"); nothing reads it back from the object.
     */
    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
