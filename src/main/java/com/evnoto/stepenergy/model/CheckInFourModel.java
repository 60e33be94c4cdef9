/*
 * Plain holder of a date string and a num count starting at 0.
 */
package com.evnoto.stepenergy.model;

public class CheckInFourModel {

    public String date;
    public int num = 0;
}
