/*
 * Describes one hour slot as both an int and a string, tagged with a date string and three boolean
 * flags; the class only stores and returns these values and derives nothing from them.
 */
package com.zalnovel.mobilexp.data;

public class HoursModel {

  /**
   * Kept apart from stringTime; no setter fills one from the other, so a caller must set both to
   * keep them matching.
   */
  private int integerTime;
  private String stringTime;
  private String selectedDated;
  /**
   * All three booleans start false until their setters run.
   */
  private boolean isScheduleExist;
  private boolean isUp;
  private boolean isDown;

  public boolean isDown() {
    return isDown;
  }

  public void setDown(boolean down) {
    isDown = down;
  }

  public boolean isScheduleExist() {
    return isScheduleExist;
  }

  public void setScheduleExist(boolean scheduleExist) {
    isScheduleExist = scheduleExist;
  }

  public boolean isUp() {
    return isUp;
  }

  public void setUp(boolean up) {
    isUp = up;
  }

  public String getSelectedDated() {
    return selectedDated;
  }

  public void setSelectedDated(String selectedDated) {
    this.selectedDated = selectedDated;
  }

  public String getStringTime() {
    return stringTime;
  }

  public void setStringTime(String stringTime) {
    this.stringTime = stringTime;
  }

  public int getIntegerTime() {
    return integerTime;
  }

  public void setIntegerTime(int integerTime) {
    this.integerTime = integerTime;
  }
}
