/*
 * Pairs a date string with a flag telling whether that date is signed.
 */
package com.evnoto.stepenergy.model.bean;

public class SignBean {
    public boolean isSign;
    public String dateStr;
}
