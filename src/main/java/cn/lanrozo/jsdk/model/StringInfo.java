package cn.lanrozo.jsdk.model;

public class StringInfo {

    public String key;
    public String url;
    public String content;
    public String version;
    public String timestamp;
    public String title;


}
