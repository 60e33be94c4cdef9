package cn.lanrozo.jsdk.model;

import java.util.List;

public class RecordList {
    public List<HtmlRecord> records;
}
