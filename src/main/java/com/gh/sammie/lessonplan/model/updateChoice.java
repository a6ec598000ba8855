/*
 * Bean with one field, the update mode, filled by the database mapper through the no-argument
 * constructor and setUpdate. The field stays null when the record has no value.
 */
package com.gh.sammie.lessonplan.model;

/**
 * The AdminAccount record: which kind of in-app update the dashboard asks for ("immediate" or
 * another value).
 */
public class updateChoice {
    private String update;

    public updateChoice() {
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
