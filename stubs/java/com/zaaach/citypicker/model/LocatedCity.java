// Replaces the CityPicker fork's model.LocatedCity (com.zaaach.citypicker), not served.
package com.zaaach.citypicker.model;

/** The city found by locating the device (or the placeholder shown while locating). */
public class LocatedCity extends City {

    public LocatedCity(int id, String name, String mergeName, int parentId, int level, String pinyin, int type) {
        super(id, name, mergeName, parentId, level, pinyin, type);
    }
}
