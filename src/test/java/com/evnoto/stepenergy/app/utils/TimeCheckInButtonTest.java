/*
 * Tests the check-in countdown, which writes the time left into the button it is given, keeps the
 * button disabled while it runs and calls its end callback, and the two time formatters; the
 * countdown runs on the main looper, so the test moves time forward with Robolectric's clock.
 */
package com.evnoto.stepenergy.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The check-in countdown: the button shows the time left as hh:mm:ss and reports its end. */
@RunWith(RobolectricTestRunner.class)
public class TimeCheckInButtonTest {

    @Test
    public void countsDownAndReportsTheEnd() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        // A one-slot array, because the end callback is a lambda and can change an element but not
        // a local.
        boolean[] finished = {false};
        TimeCheckInButton timer = new TimeCheckInButton(button, 3725, () -> finished[0] = true);
        timer.start();
        // 3725 seconds is 1 h 2 min 5 s, hence 01:02:05 straight after start.
        assertEquals("分时签到  01:02:05", button.getText().toString());
        assertFalse(button.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3600));
        // After 3600 of the 3725 seconds, 125 are left, so the hours field reads 00:; characters 6
        // to 8 come after the four-character label and two spaces.
        assertEquals("00:", button.getText().toString().substring(6, 9));
        // 200 more seconds run past the 125 left, so the end callback has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        assertTrue(finished[0]);
    }

    @Test
    public void underASecondShowsZero() {
        // 999, just under a second, rounds down to zero; 65000 in the second format is 65 s, shown
        // as 01:05.
        assertEquals("00:00:00", SecToTime.secToTime(999));
        assertEquals("01:05", SecToTime.secToTimeV2(65000));
    }
}
