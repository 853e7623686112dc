/*
 * Stores one date entry as a day name, a date string for display, a separate date string for
 * processing and a selection flag, all read and written through plain accessors with no checks or
 * defaults beyond the language's own.
 */
package com.zalnovel.mobilexp.data;

public class DatesModel {

  private String dayName;
  private String showedDate;
  private String processingDate;
  /**
   * Starts false; setting it on one instance never touches any other instance.
   */
  private boolean isSelected;

  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  public String getDayName() {
    return dayName;
  }

  public void setDayName(String dayName) {
    this.dayName = dayName;
  }

  public String getShowedDate() {
    return showedDate;
  }

  public void setShowedDate(String showedDate) {
    this.showedDate = showedDate;
  }

  public String getProcessingDate() {
    return processingDate;
  }

  public void setProcessingDate(String processingDate) {
    this.processingDate = processingDate;
  }

}
