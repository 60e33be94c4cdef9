/*
 * Holds a count starting at 0 together with a date string.
 */
package com.evnoto.stepenergy.model.bean;

public class TXSpace {
    public int num=0;
    public String date;
}
