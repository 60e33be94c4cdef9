// Stands in for the Alipay SDK's AlipayResultActivity (com.alipay.sdk.app): receives Alipay's answer on the app's scheme and hands it to the waiting OpenAuthTask callback.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

public class AlipayResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenAuthTask.deliver(getIntent().getData());
        finish();
    }
}
