/*
 * Bean for a history record, filled by the database mapper through the no-argument constructor and
 * the setters. The time is stored as a Long but handed out as a String, which
 * AppUtils.formatTimeStamp parses back into a number to format it. status and desc can only be
 * set; this class never reads them back.
 */
package com.gh.sammie.lessonplan.model;

/**
 * One record under History/<uid>: a download or a purchase. timeStamp is written as the server's
 * time of the write (milliseconds, a Long) and handed to the screen as its text.
 */
public class History {
    private String id;
    /**
     * Boxed, so an absent time stays null rather than becoming 0.
     */
    private Long timeStamp;
    private String email;
    private String actionPerformed;
    private String price;
    private String status;
    private String desc;

    public History() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The milliseconds as text, or null when the record has no time.
     */
    public String getTimeStamp() {
        // For example, 86400000L comes back as "86400000", which AppUtils.formatTimeStamp reads
        // back with Long.parseLong.
        return timeStamp == null ? null : String.valueOf(timeStamp);
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getActionPerformed() {
        return actionPerformed;
    }

    public void setActionPerformed(String actionPerformed) {
        this.actionPerformed = actionPerformed;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
