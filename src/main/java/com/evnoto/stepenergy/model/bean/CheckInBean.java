/*
 * Plain holder for a check-in: a date string, a nextShow flag and a click count that starts at 0.
 */
package com.evnoto.stepenergy.model.bean;

public class CheckInBean {
    public String curDateStr;
    public boolean nextShow;
    public int clickNum;
}
