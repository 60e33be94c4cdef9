/*
 * Plain holder for two public ints, seconds and gained, both defaulting to 0.
 */
package com.evnoto.stepenergy.model;

public class AwardBonusBean {

    public int seconds;
    public int gained;
}
