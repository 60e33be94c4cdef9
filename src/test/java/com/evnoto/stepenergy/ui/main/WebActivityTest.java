/*
 * Checks how WebActivity takes its title and address from the intent that starts it. The first
 * test stores the agreement flag so LoginActivity can be set up, taps the terms link, and checks
 * the followed screen's title bar, loaded address and JavaScript setting. The second starts
 * WebActivity directly with url and title extras. It then starts it with a file address and with
 * an empty intent, and expects both of those to be finishing after create alone.
 */
package com.evnoto.stepenergy.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.ui.welcome.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login screen's terms link opens the terms page in WebActivity, titled by its address;
 * a message's own title wins; an address that is not http(s) closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void termsLinkOpensTheTermsPage() {
        Screens.freshProcess();
        Screens.bindableServices();
        // Preferences are initialised with the application context and is_agreement is set to 1
        // before LoginActivity is built, so the screen sees the value during its setup.
        SharedPreferencesHelper.getInstance().init(RuntimeEnvironment.getApplication()).putIntValue("is_agreement", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_terms_service).performClick();
        WebActivity web = (WebActivity) Screens.follow(login);

        assertEquals("用户协议", ((TextView) web.titleBar.findViewById(R.id.back)).getText().toString());
        WebView page = web.findViewById(R.id.mWebView);
        // The expected address is read from the user_service_url resource, so changing that string
        // changes the expected page with it.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_service_url), shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void aMessagesTitleWinsAndANonWebAddressCloses() {
        Intent message = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://app-backend.example/h5/help.html").putExtra("title", "欢迎加入");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, message).setup().get();
        assertEquals("欢迎加入", ((TextView) web.titleBar.findViewById(R.id.back)).getText().toString());
        assertEquals("https://app-backend.example/h5/help.html", shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());

        // Android goes from a finish() in onCreate straight to onDestroy.
        Intent file = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "file:///sdcard/a.html");
        // Only create() is run here. Both the file scheme and an intent with no url extra at all
        // must make WebActivity finish during onCreate.
        assertTrue(Robolectric.buildActivity(WebActivity.class, file).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WebActivity.class, new Intent()).create().get().isFinishing());
    }
}
