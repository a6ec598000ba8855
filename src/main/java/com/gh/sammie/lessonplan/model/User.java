/*
 * Bean for a profile record: a no-argument constructor plus setters for the mapper and the sign-in
 * screens. Only name and image have getters. url, password and email can be set but are never read
 * back through this class.
 */
package com.gh.sammie.lessonplan.model;

/**
 * The profile record under Users/<uid>. The screens read the name and the photo; the sign-in
 * screens also write url, password and email.
 */
public class User {
    private String name;
    private String image;
    private String url;
    private String password;
    private String email;

    public User() {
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

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
