/*
 * Holds one location notification as six strings: an id, a title, an address, a distance, a posts
 * value and an image URL. A single constructor fills all six, and the accessors then read or
 * replace them one at a time.
 */
package com.zalnovel.mobilexp.data;

public class Notification {

  /**
   * These fields have no access modifier, so code in the same package can read or write them
   * directly without going through the accessors.
   */
  String id;
  String loc_title;
  String loc_address;
  String loc_distance;


  public String getLoc_posts() {
    return loc_posts;
  }

  public void setLoc_posts(String loc_posts) {
    this.loc_posts = loc_posts;
  }

  String loc_posts;
  String image_url;

  /**
   * This is the only constructor, so every instance starts with all six values supplied; each
   * argument is stored as given, nulls included.
   */
  public Notification(String id, String loc_title, String loc_address, String loc_distance,
      String loc_posts, String image_url) {
    this.id = id;
    this.loc_title = loc_title;
    this.loc_address = loc_address;
    this.loc_distance = loc_distance;
    this.loc_posts = loc_posts;
    this.image_url = image_url;
  }

  public String getLoc_address() {
    return loc_address;
  }

  public void setLoc_address(String loc_address) {
    this.loc_address = loc_address;
  }


  public String getLoc_title() {
    return loc_title;
  }

  public void setLoc_title(String loc_title) {
    this.loc_title = loc_title;
  }

  public String getLoc_distance() {
    return loc_distance;
  }

  public void setLoc_distance(String loc_distance) {
    this.loc_distance = loc_distance;
  }

  public String getImage_url() {
    return image_url;
  }

  public void setImage_url(String image_url) {
    this.image_url = image_url;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }
}
