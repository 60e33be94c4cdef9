/*
 * Inflates the cash-out layout and checks that one TagImageTextView in it puts the layout's text
 * in its text view and keeps its tag view gone.
 */
package com.evnoto.stepenergy.ui.customView;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnoto.stepenergy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cash-out choices are TagImageTextViews that read their attributes by position: the layout's
 * app:text must land in the text view, which holds only while the styleable keeps its order.
 */
@RunWith(RobolectricTestRunner.class)
public class TagImageTextViewTest {

    @Test
    public void showsTheTextItsLayoutGives() {
        // Wrapped in the app theme because the layout is inflated here without its activity; with
        // no parent, the tree is not attached anywhere.
        View root = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.activity_cash_out, null);
        TagImageTextView weChat = root.findViewById(R.id.tiv_we_chart);
        assertEquals("微信", ((TextView) weChat.findViewById(R.id.tv_text)).getText().toString());
        // The tag view stays gone for this choice.
        assertEquals(View.GONE, weChat.findViewById(R.id.tv_tag).getVisibility());
    }
}
