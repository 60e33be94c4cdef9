/*
 * Blocks the app behind a consent notice with links to a user agreement and a privacy policy. The
 * link URLs come from resources chosen by RuntimeHelper.channel. Accepting stores is_agreement =
 * 1, returns RESULT_OK and posts AppInitBean. Declining finishes and posts ExitAppBean. Back
 * presses are ignored, so one of the two buttons must be used. After the HTML is rendered, each
 * link span is replaced with a CustomClickUrlSpan, so taps open WebActivity with the URL as the
 * "url" extra.
 */
package com.evnoto.stepenergy.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.utils.CustomClickUrlSpan;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.model.ExitAppBean;
import com.evnoto.stepenergy.model.event.AppInitBean;

import org.greenrobot.eventbus.EventBus;

public class AgreementActivity extends FragmentActivity {

    ImageView finishOpenInform;
    TextView tvGotoOpen;
    TextView tvOpenContent;
    TextView tvGotoClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Any exception from registering is ignored, and the screen is built anyway.
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){

        }
        finishOpenInform = findViewById(R.id.finish_open_inform);
        tvGotoOpen = findViewById(R.id.tv_goto_open);
        tvOpenContent = findViewById(R.id.tv_content);
        tvGotoClose = findViewById(R.id.tv_goto_close);

        tvGotoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes first; whoever subscribes to ExitAppBean handles quitting.
                finish();
                EventBus.getDefault().post(new ExitAppBean());
            }
        });

        tvGotoOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The acceptance flag is written before the result and the init event, so anything
                // reacting to them can already read it.
                SharedPreferencesHelper.getInstance().init(AgreementActivity.this)
                        .putIntValue("is_agreement", 1);
                setResult(Activity.RESULT_OK);
                finish();
                EventBus.getDefault().post(new AppInitBean());
            }
        });

        String content = "";
        // The "gplay" channel takes the google URL resources, and every other channel takes the
        // default ones.
        if ("gplay".equals(RuntimeHelper.channel)) {
            content = "<p style='text-align:justify; text-justify:inter-ideograph;'>为了加强对您个人信息的保护，根据最新法律法规要求，请您仔细阅读并确认</p>" +
                    "《" +
                    "<a href='" + getResources().getString(R.string.user_service_google_url) + "'>用户协议</a>";
            content = content + "和";
            content = content + "<a href='" + getResources().getString(R.string.xieyi_google_url) + "'>隐私政策</a>";
        } else {
            content = "<p style='text-align:justify; text-justify:inter-ideograph;'>为了加强对您个人信息的保护，根据最新法律法规要求，请您仔细阅读并确认</p>" +
                    "《" +
                    "<a href='" + getResources().getString(R.string.user_service_url) + "'>用户协议</a>";
            content = content + "和";
            content = content + "<a href='" + getResources().getString(R.string.xieyi_url) + "'>隐私政策</a>";
        }

        // The closing bracket and the final paragraph are appended in both branches.
        content = content + "》<p style='text-align:justify; text-justify:inter-ideograph;'>(特别是加粗或下划线标注的内容，我们将严格按照政策)内容使用和保护您的个人信息，为您提供更好的服务，感谢您的信任。</p>";
        Spanned spanned = Html.fromHtml(content);
        tvOpenContent.setText(spanned);
        tvOpenContent.setMovementMethod(LinkMovementMethod.getInstance());

        // The text is copied and every span is cleared, which also drops any styling spans from
        // Html.fromHtml. Each original link's range is then re-wrapped in a CustomClickUrlSpan, so
        // LinkMovementMethod dispatches taps in-app instead of to an external viewer.
        CharSequence text = tvOpenContent.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tvOpenContent.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (final URLSpan url : urls) {
                CustomClickUrlSpan clickUrlSpan = new CustomClickUrlSpan(url.getURL(),
                        new CustomClickUrlSpan.OnLinkClickListener() {
                            @Override
                            public void onLinkClick(View v) {
                                startActivity(new Intent(AgreementActivity.this, WebActivity.class)
                                        .putExtra("url", url.getURL()));
                            }
                        });
                style.setSpan(clickUrlSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvOpenContent.setText(style);
        }
    }

    /**
     * Empty on purpose, so back cannot dismiss the notice.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
