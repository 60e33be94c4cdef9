/*
 * Lists the captcha types, each carrying the lowercase name placed in the register path.
 */
package com.evnoto.stepenergy.app.utils.gt3;

/**
 * Geetest captcha types; the name goes into the register address.
 */
public enum RiskTypeEnum {
    SLIDE("slide");

    private final String name;

    RiskTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
