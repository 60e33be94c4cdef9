/*
 * One row for the group lists and the ranking: a mutable bag of ids, display text and flags that a
 * converter fills and an adapter reads. The type field separates normal, ad and management-fee
 * rows. Fields that a row's type doesn't use stay at their defaults.
 */
package com.evnoto.stepenergy.model;

/**
 * ClassName :  StepGroupItem
 * Description : 团队列表/排行的行 (view model for StepGroupAdapter, filled by StepGroupDataClean)
 */
public class StepGroupItem {

    /**
     * GroupFragment sends this as the int extra "group_id" when the row is tapped, so every row
     * that can be opened needs it set; an unset id sends 0.
     */
    private int groupID;
    private int userID;
    private String image;
    private String name;
    private String tag;
    /**
     * Steps, or the date of a management-fee row (sent back as "date").
     */
    private String numberBlack;
    private String numberRed;
    /**
     * -1 hides the ranking badge; 1-3 get an image badge.
     */
    private int ranking = -1;
    /**
     * 1 = 未领取, 2 = 已领取
     */
    private int state;
    private String stateText;
    /**
     * 0 = normal row, 1 = ad row, 2 = management-fee row
     */
    private int type;
    private boolean canRrab;
    private boolean group;

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Holds text, not a number, because on a fee row it carries a date rather than a step count.
     */
    public String getNumberBlack() {
        return numberBlack;
    }

    public void setNumberBlack(String numberBlack) {
        this.numberBlack = numberBlack;
    }

    public String getNumberRed() {
        return numberRed;
    }

    public void setNumberRed(String numberRed) {
        this.numberRed = numberRed;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCanRrab() {
        return canRrab;
    }

    public void setCanRrab(boolean canRrab) {
        this.canRrab = canRrab;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}
