/*
 * Holds one notice's details as five strings: an id, a name, a description, a start date and an
 * image URL. One constructor sets all of them, and accessors then read or replace each one; the
 * start date is never parsed.
 */
package com.zalnovel.mobilexp.data;

public class Notification_Detail {

  /**
   * No access modifier, so code in this package can change these fields directly and bypass the
   * setters.
   */
  String notices_id;
  String notices_name;
  String notices_description;
  String notices_startDate;

  public Notification_Detail(String notices_id, String notices_name, String notices_description,
      String notices_startDate, String image_url) {
    this.notices_id = notices_id;
    this.notices_name = notices_name;
    this.notices_description = notices_description;
    this.notices_startDate = notices_startDate;
    this.image_url = image_url;
  }

  public String getImage_url() {
    return image_url;
  }

  public void setImage_url(String image_url) {
    this.image_url = image_url;
  }

  /**
   * Declared after the constructor that assigns it; field order has no effect on assignments made
   * in a constructor, so moving this line is harmless.
   */
  String image_url;

  public String getNotices_id() {
    return notices_id;
  }

  public void setNotices_id(String notices_id) {
    this.notices_id = notices_id;
  }

  public String getNotices_name() {
    return notices_name;
  }

  public void setNotices_name(String notices_name) {
    this.notices_name = notices_name;
  }

  public String getNotices_description() {
    return notices_description;
  }

  public void setNotices_description(String notices_description) {
    this.notices_description = notices_description;
  }

  public String getNotices_startDate() {
    return notices_startDate;
  }

  public void setNotices_startDate(String notices_startDate) {
    this.notices_startDate = notices_startDate;
  }
}
