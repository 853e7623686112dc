/*
 * Keeps each choice in a plain field with a getter and a setter, and QBLocationData and Offer
 * inherit them all. Setting one reminder option leaves the fields of the other options as they
 * were. No setter checks its value, so any int or string is stored as given.
 */
package com.zalnovel.mobilexp.addexperience.model;

/**
 * The local state a location or offer carries through the add-experience flow: whether it is added
 * (0 no, 1 added, 2 own task), the user's comment and the reminder choice (option 1 a specific date
 * and time, 2 one 0/1 flag per weekday, 3 a user-defined day value). Kept in the Gson JSON the
 * screens pass on.
 */
public abstract class ScheduledItem {
    /**
     * Boxed and started at 0, so a new item reads as not added; the int overload isAdded(int) is
     * its setter.
     */
    private Integer isAdded = 0;
    private String comment;
    /**
     * Starts at 0, which matches none of the options 1 to 3 until a screen sets one.
     */
    private int reminderDateOption;
    /**
     * Date and time are separate strings in whatever format the caller writes; both stay null
     * until set.
     */
    private String specificDate;
    private String specificTime;
    /**
     * A plain int with no range check; it starts at 0.
     */
    private int userDefineDateVal;
    /**
     * The seven flags all start at 0, meaning no weekday is chosen; nothing here keeps them to 0
     * or 1.
     */
    private int sun, mon, tue, wed, thu, fri, sat;

    public Integer isAdded() {
        return isAdded;
    }

    public void isAdded(int isAdded) {
        this.isAdded = isAdded;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getReminderDateOption() {
        return reminderDateOption;
    }

    public void setReminderDateOption(int reminderDateOption) {
        this.reminderDateOption = reminderDateOption;
    }

    public String getSpecificDate() {
        return specificDate;
    }

    public void setSpecificDate(String specificDate) {
        this.specificDate = specificDate;
    }

    public String getSpecificTime() {
        return specificTime;
    }

    public void setSpecificTime(String specificTime) {
        this.specificTime = specificTime;
    }

    public int getUserDefineDateVal() {
        return userDefineDateVal;
    }

    public void setUserDefineDateVal(int userDefineDateVal) {
        this.userDefineDateVal = userDefineDateVal;
    }

    public int getSun() {
        return sun;
    }

    public void setSun(int sun) {
        this.sun = sun;
    }

    public int getMon() {
        return mon;
    }

    public void setMon(int mon) {
        this.mon = mon;
    }

    public int getTue() {
        return tue;
    }

    public void setTue(int tue) {
        this.tue = tue;
    }

    public int getWed() {
        return wed;
    }

    public void setWed(int wed) {
        this.wed = wed;
    }

    public int getThu() {
        return thu;
    }

    public void setThu(int thu) {
        this.thu = thu;
    }

    public int getFri() {
        return fri;
    }

    public void setFri(int fri) {
        this.fri = fri;
    }

    public int getSat() {
        return sat;
    }

    public void setSat(int sat) {
        this.sat = sat;
    }
}
