package com.evnoto.stepenergy.ui.step;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** The weekly motion records a bar of the home chart opens. */
@RunWith(RobolectricTestRunner.class)
public class MotionRecordingActivityTest {

    @Test
    public void opensOnTheNewestWeekAndPagesBackThroughTheHistory() throws Exception {
        JSONObject login = AppTests.login(AppTests.newPhone());
        // today's steps as the home tab syncs them
        AppTests.post("https://api.app-backend.example/api/step_count/sync", "device_step_count=1234", login.getString("api_token"));

        MotionRecordingActivity records = Robolectric.buildActivity(MotionRecordingActivity.class).setup().get();
        ViewPager pager = records.findViewById(R.id.vp_motion_banner);
        TextView steps = records.findViewById(R.id.tv_step);
        TextView range = records.findViewById(R.id.tv_recording_time);
        AppTests.waitUntil(() -> pager.getAdapter().getCount() > 0);
        LocalDate today = LocalDate.now();
        int pages = pager.getAdapter().getCount();
        assertEquals(pages - 1, pager.getCurrentItem());
        assertEquals("1234步", steps.getText().toString());
        assertEquals(today.minusDays(6).toString().substring(5) + "-" + today.toString().substring(5), range.getText().toString());

        pager.setCurrentItem(pages - 2);
        assertEquals("0步", steps.getText().toString());
        assertEquals(today.minusDays(13).toString().substring(5) + "-" + today.minusDays(7).toString().substring(5), range.getText().toString());
    }
}
