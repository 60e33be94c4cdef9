/*
 * Builds a row with an optional left icon, a text and an optional tag badge, inflated from
 * include_tag_image_view. init reads XML attributes by index with sentinel defaults: -1 for
 * resource ids and sizes, -999 for colors. It then passes each value through the matching public
 * setter, and each setter skips its sentinel so the layout's own look stays. The same setters can
 * be called later to change the row.
 */
package com.evnoto.stepenergy.ui.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoto.stepenergy.R;

public class TagImageTextView extends RelativeLayout {
    private TextView tvText;
    private TextView tvTag;
    private String tag;
    private String text;
    private View rootView;

    private float textSize = -1;
    /**
     * The color sentinel is -999 because -1 is a real color value, opaque white (0xFFFFFFFF).
     */
    private int tagColor = -999;
    private int textColor = -999;
    private int textUnSelectColor = -1;
    private int tagUnSelectColor = -1;
    private int textBackground = -1;
    private int tagBackground = -1;
    private int textUnBackground = -1;
    private int tagUnBackground = -1;
    private int leftLogo = -1;
    private ImageView ivIcon;
    private LinearLayout llText;
    private boolean enableClick = true;

    public TagImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TagImageTextView(Context context) {
        this(context, null);
    }

    public TagImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        // Values are read by styleable index: icon 0, tag 1, tag background 2, tag color 3, text
        // 4, text background 5, text color 6, text size 7.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagImageTextView);
        leftLogo = typedArray.getResourceId(0, -1);
        textBackground = typedArray.getResourceId(5, -1);
        tagBackground = typedArray.getResourceId(2, -1);
        textColor = typedArray.getColor(6, -999);
        tagColor = typedArray.getColor(3, -999);
        text = typedArray.getString(4);
        // The size is already in pixels; -1 means no size was given.
        textSize = typedArray.getDimensionPixelSize(7, -1);
        tag = typedArray.getString(1);
        typedArray.recycle();
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        rootView = LayoutInflater.from(context).inflate(R.layout.include_tag_image_view, this);
        tvText = rootView.findViewById(R.id.tv_text);
        tvTag = rootView.findViewById(R.id.tv_tag);
        ivIcon = rootView.findViewById(R.id.iv_icon);
        llText = rootView.findViewById(R.id.ll_text);
        setIcon(leftLogo);
        setTvTextSize(textSize);
        setText(text);
        setTextColor(textColor);
        // A String argument picks this class's setTag(String) over View.setTag(Object), so here it
        // sets the badge text rather than a view tag.
        setTag(tag);
        setTagColor(tagColor);
        setTextBackGround(textBackground);
        setTagBackGround(tagBackground);
    }


    public void setTvTextSize(float textSize) {
        if (textSize != -1) {
            // The pixel unit matches the getDimensionPixelSize value; the int cast drops any
            // fraction.
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);
        }
    }

    public void setText(String text) {
        if (text != null) {
            tvText.setText(text);
        } else {
            // Null clears the text instead of leaving the old value.
            tvText.setText("");
        }
    }

    public void setTextColor(int textColor) {
        if (textColor != -999) {
            tvText.setTextColor(textColor);
        }
    }

    public void setTag(String tag) {
        // A null or empty tag hides the badge with GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(tag)) {
            tvTag.setText(tag);
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setText("");
            tvTag.setVisibility(View.GONE);
        }
    }

    public void setTagColor(int tagColor) {
        if (tagColor != -999) {
            tvTag.setTextColor(tagColor);
        }
    }

    public void setIcon(int icon) {
        if (icon != -1) {
            ivIcon.setImageResource(icon);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            // The sentinel -1 hides the icon completely.
            ivIcon.setVisibility(View.GONE);
        }
    }

    public void setTextBackGround(int textBackground) {
        if (textBackground != -1) {
            // The background goes on the text container llText, not on tvText itself.
            llText.setBackgroundResource(textBackground);
        }
    }

    public void setTagBackGround(int tagBackground) {
        if (tagBackground != -1) {
            tvTag.setBackgroundResource(tagBackground);
        }
    }

    public void enableSelect(boolean enableSelect){
        // Only stores the flag; getEnableSelect reads it back.
        this.enableClick=enableSelect;
    }

    public boolean getEnableSelect(){
        return enableClick;
    }
}
