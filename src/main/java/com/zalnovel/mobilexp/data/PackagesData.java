/*
 * A plain holder for one package row: four strings set in the constructor, plus a checked flag.
 */
package com.zalnovel.mobilexp.data;

/**
 * One instance describes one package; checked is its tick in PackagesAdapter.
 */
public class PackagesData {

  String expId;
  String campId;
  String expName;
  String expImage;
  /**
   * Starts false. This class has a setter for it but no getter, and the fields are
   * package-private, so code in com.zalnovel.mobilexp.data can read them directly.
   */
  boolean checked;

  /**
   * All four arguments are strings; expId and campId can be swapped without a compile error.
   */
  public PackagesData(String expId, String campId, String expName, String expImage) {
    this.expId = expId;
    this.campId = campId;
    this.expName = expName;
    this.expImage = expImage;
  }

  public String getExpId() {
    return expId;
  }

  public void setExpId(String expId) {
    this.expId = expId;
  }

  public String getCampId() {
    return campId;
  }

  public void setCampId(String campId) {
    this.campId = campId;
  }

  public String getExpName() {
    return expName;
  }

  public void setExpName(String expName) {
    this.expName = expName;
  }

  public String getExpImage() {
    return expImage;
  }

  public void setExpImage(String expImage) {
    this.expImage = expImage;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }
}
