/*
 * Sets up MineInfoActivity and checks three things: its version line, the push registration id
 * that a tap on that line reveals and copies, and the intent of the help row. The expected id
 * comes from JPushInterface.getRegistrationID, and the system clipboard is read back to compare
 * with the copied text.
 */
package com.evnoto.stepenergy.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.ui.main.H5WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

/** The app's version, the push id shown and copied on a tap, and the help page. */
@RunWith(RobolectricTestRunner.class)
public class MineInfoTest {

    @Test
    public void showsVersionCopiesPushIdOpensHelp() {
        MineInfoActivity activity = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.tvVersion);
        assertEquals("健步版本号：V1.0.0", version.getText().toString());

        // A single tap on the version line both makes the push id view visible and puts its text
        // on the clipboard.
        version.performClick();
        TextView pushId = activity.findViewById(R.id.tvJpushContent);
        assertEquals(View.VISIBLE, pushId.getVisibility());
        assertEquals(JPushInterface.getRegistrationID(activity), pushId.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(pushId.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.tvHelpter).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debouncing re-enables clicks app-wide
        // Help opens H5WebActivity with the help_url resource in its h5_url extra.
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(activity.getString(R.string.help_url), help.getStringExtra("h5_url"));
    }
}
