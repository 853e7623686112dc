/*
 * Carries a card summary as three separate strings: the last four digits, the expiry month and the
 * expiry year, returned unchanged; nothing checks their length or format.
 */
package com.zalnovel.mobilexp.data;

public class UserCreditCardInfo {

  private String cc_last_4_digit;
  private String expiry_mm;
  private String expiry_yyyy;

  public String getExpiry_yyyy() {
    return expiry_yyyy;
  }

  public void setExpiry_yyyy(String expiry_yyyy) {
    this.expiry_yyyy = expiry_yyyy;
  }

  public String getExpiry_mm() {
    return expiry_mm;
  }

  public void setExpiry_mm(String expiry_mm) {
    this.expiry_mm = expiry_mm;
  }

  public String getCc_last_4_digit() {
    return cc_last_4_digit;
  }

  public void setCc_last_4_digit(String cc_last_4_digit) {
    this.cc_last_4_digit = cc_last_4_digit;
  }
}
