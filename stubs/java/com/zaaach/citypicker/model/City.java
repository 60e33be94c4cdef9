// Replaces the CityPicker fork's model.City (com.zaaach.citypicker), not served; this fork's API differs from upstream.
package com.zaaach.citypicker.model;

import java.io.Serializable;

/**
 * An area from the backend (Gson reads it by these field names) or one of the picker's section
 * heads. pinyin decides the index section: its first letter, or the whole text for the heads
 * ("最近", "热门城市").
 */
public class City implements Serializable {

    private int id;
    private String name;
    private String merge_name;
    private int parent_id;
    private int level;
    private String pinyin;
    /** passed by the fork's callers (1 for the section heads, 0 for the locating entry); nothing reads it */
    private int type;

    public City() {
    }

    public City(int id, String name, String mergeName, int parentId, int level, String pinyin, int type) {
        this.id = id;
        this.name = name;
        this.merge_name = mergeName;
        this.parent_id = parentId;
        this.level = level;
        this.pinyin = pinyin;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getParent_id() {
        return parent_id;
    }

    /** "A"…"Z" from the pinyin's first letter, the pinyin itself when it starts with no letter, "#" without one. */
    public String getSection() {
        if (pinyin == null || pinyin.trim().isEmpty()) {
            return "#";
        }
        char c = pinyin.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        return pinyin.trim();
    }
}
