package cn.lanrozo.jsdk.model;

public class HtmlRecord {
    public String createDate;
    public Integer rowId;
    public String content;
    public String name;
    public String version;

}
