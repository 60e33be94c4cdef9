package com.evnoto.stepenergy.app.baseUi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Every constructor chains to the four-argument one; style values default to the edit-text style attribute and 0.
 */
public class BaseEditText extends EditText {
    public BaseEditText(Context context) {
        this(context, null);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument super constructor needs API 21 or higher.
     */
    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
