package cn.lanrozo.jsdk.model;

import android.view.View;

public class ViewItem {

    public String label;

    public View view;
    public boolean selected;

    public ViewItem(String label, View view) {
        this.label = label;
        this.view = view;
        selected = true;
    }


}
