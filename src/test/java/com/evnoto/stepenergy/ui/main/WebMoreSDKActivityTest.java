/*
 * Starts WebMoreSDKActivity with type 1 and the video_sdk_url resource as its url extra. Checks
 * that the WebView loads exactly that address with JavaScript on, then feeds a title through the
 * page's chrome client.
 */
package com.evnoto.stepenergy.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The third-party task page loads the address MoreAdapterV2 sends and takes the page's title. */
@RunWith(RobolectricTestRunner.class)
public class WebMoreSDKActivityTest {

    @Test
    public void loadsTheTaskPageAndShowsItsTitle() {
        Screens.freshProcess();
        String url = RuntimeEnvironment.getApplication().getString(R.string.video_sdk_url);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebMoreSDKActivity.class).putExtra("type", 1).putExtra("url", url);
        WebMoreSDKActivity activity = Robolectric.buildActivity(WebMoreSDKActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.mWebView);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals(true, page.getSettings().getJavaScriptEnabled());

        // Calling onReceivedTitle on the WebChromeClient the activity installed plays the part of
        // a page reporting its title. The title bar must then show that same text.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "看视频赚能量");
        assertEquals("看视频赚能量", ((TextView) activity.titleBar.findViewById(R.id.back)).getText().toString());
    }
}
