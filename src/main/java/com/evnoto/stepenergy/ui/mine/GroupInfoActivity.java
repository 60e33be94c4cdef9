/*
 * Shows a fixed group-information layout with the shared title bar hidden and a back control that
 * closes the screen. Its request, verification and message callbacks add no handling of their own.
 * Success replies go only to the superclass, and error replies are dropped.
 */
package com.evnoto.stepenergy.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.constant.key.ProfileKey;

public class GroupInfoActivity extends BaseActivity implements ProfileKey {
    @Override
    public String getTopOnId1() {
        return "b5f2579e16edd8";
    }

    @Override
    public String getPosId() {
        return null;
    }

    @Override
    public String getPosName() {
        return null;
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_group_info;
    }

    @Override
    public void initOnCreateState() {

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initView(View view) {
        // Calls findViewById directly, so a layout without backExchange would fail here with
        // NullPointerException.
        findViewById(R.id.backExchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] bytes, Bundle extras) {
        super.onResponseSuccess(requestCode, bytes, extras);
    }

    /**
     * The empty body does not call super, so request errors are dropped on this screen.
     */
    @Override
    public void onResponseError(int requestCode, int errorCode, String errorBody, Bundle errorHeaders) {

    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void onPostGt3result(String result) {

    }

    @Override
    public void handleMessage(Message msg) {

    }
}
