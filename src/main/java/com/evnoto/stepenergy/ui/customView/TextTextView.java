/*
 * Shows a title above a text, both TextViews inflated from include_text_text_view. init reads the
 * XML attributes by index and sends them through setters that ignore sentinel values: -999 for
 * colors and -1 for sizes and length. setText(String) shortens text longer than textLength to fit,
 * ending with an ellipsis, while the SpannableString overload shows the text unchanged.
 */
package com.evnoto.stepenergy.ui.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoto.stepenergy.R;

public class TextTextView extends RelativeLayout {
    private static int STYLE_NOME = 0;
    private static int STYLE_BOLD = 1;
    private static int STYLE_ITALIC = 2;

    private TextView tvTitle;
    private TextView tvText;
    private String title;
    private String text;
    private View rootView;
    /**
     * Field defaults are replaced in init: both colors become -999 when unset, matching the
     * setters' checks.
     */
    private float textSize = -1;
    private int textLength = -1;
    private int textColor = -1;
    private int titleColor = -1;
    private float titleSize = -1;

    public TextTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TextTextView(Context context) {
        this(context, null);
    }

    public TextTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextTextView);
        // Values are read by styleable index: text 0, text color 1, length 2, text size 3, title
        // 4, title color 5, title size 6.
        title = typedArray.getString(4);
        titleSize = typedArray.getDimensionPixelSize(6, -1);
        titleColor = typedArray.getColor(5, -999);
        text = typedArray.getString(0);
        textColor = typedArray.getColor(1, -999);
        textSize = typedArray.getDimensionPixelSize(3, -1);
        // textLength has to be read before setText runs below, because setText uses it to
        // truncate.
        textLength = typedArray.getInteger(2, -1);
        typedArray.recycle();
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        rootView = LayoutInflater.from(context).inflate(R.layout.include_text_text_view, this);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvText = rootView.findViewById(R.id.tv_text);
        setTitle(title);
        setTitleColor(titleColor);
        setText(text);
        setTextColor(textColor);
        setTvTitleSize(titleSize);
        setTvTextSize(textSize);
    }

    public void setTitle(String title) {
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("");
        }
    }

    public void setTitleColor(int titleColor) {
        if (titleColor != -999) {
            tvTitle.setTextColor(titleColor);
        }
    }

    public void setTvTitleSize(float textSize) {
        if (textSize != -1) {
            // The pixel unit matches getDimensionPixelSize; the int cast drops fractions.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);
        }
    }

    public void setTvTextSize(float textSize) {
        if (textSize != -1) {
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);
        }
    }

    public void setText(String text) {
        if (text != null) {
            if (textLength != -1 && text.length() > textLength) {
                // The ellipsis takes the last allowed character: textLength 5 turns "abcdefgh"
                // into "abcd…", which is 5 characters.
                tvText.setText(text.substring(0, textLength - 1) + "…");
            } else {
                tvText.setText(text);
            }
        } else {
            tvText.setText("");
        }
    }
    /**
     * Spannable text is never truncated, even when textLength is set.
     */
    public void setText(SpannableString text) {
        if (text != null) {
            tvText.setText(text);
        } else {
            tvText.setText("");
        }
    }
    public void setTextColor(int textColor) {
        // Colors equal to the -999 sentinel leave the layout's text color in place.
        if (textColor != -999) {
            tvText.setTextColor(textColor);
        }
    }

}
