// Stands in for Geetest GT3's GT3LoadImageView (com.geetest.sdk): the loading icon; the stand-in shows no dialog.
package com.geetest.sdk;

import android.content.Context;
import android.widget.ImageView;

public class GT3LoadImageView extends ImageView {
    public GT3LoadImageView(Context context) {
        super(context);
    }

    public void setLoadViewWidth(int w) {
    }

    public void setLoadViewHeight(int h) {
    }

    public void setIconRes(int resId) {
    }
}
