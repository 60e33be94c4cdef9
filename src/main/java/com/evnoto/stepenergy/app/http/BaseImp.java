/*
 * Declares the contract for a view-backed component on top of HttpImp, covering its layout, setup,
 * title bar, first request, messages, network changes and bounds changes. It also shares request
 * codes and keys for tags and extras. MyHandler passes messages to handleMessage only while
 * isAlive returns true.
 */
package com.evnoto.stepenergy.app.http;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.evnoto.stepenergy.R;

import java.util.ArrayList;
import java.util.Map;

public  interface BaseImp extends HttpImp {
    int REQUEST_CODE_1 = 11;
    int REQUEST_CODE_2 = 12;
    int REQUEST_CODE_3 = 13;
    int REQUEST_CODE_5 = 15;
    int REQUEST_CODE_6 = 16;
    int REQUEST_CODE_7 = 17;
     /**
      * The tag keys reuse R.id values, so each is a distinct resource id that is safe to use with
      * View.setTag(int, Object).
      */
     int key_tag1 = R.id.tag1;
     int key_tag2 = R.id.tag2;
     int key_tag3 = R.id.tag3;
     int key_tag4 = R.id.tag4;
     int key_tag5 = R.id.tag5;
    int key_boundchange = -10987;
     String key_rect1 = "rect1", key_rect2 = "rect2";

     String Key_ArrayList_2 = "ArrayList2",
            Key_obj1 = "obj1",
             Key_obj2 = "obj2";
     String Key_title = "title", Key_right_text = "right_text", key_right_icon = "right_icon";
     /**
      * These keys come from class simple names, so they equal "ArrayList", "ContentValues" and
      * "Bundle".
      */
     String Key_ArrayList1 = ArrayList.class.getSimpleName();
     String Key_Cv = ContentValues.class.getSimpleName();
     String Key_Bundle = Bundle.class.getSimpleName();

     int getLayoutres();

     void doFirstRequest();

     void initView(View rootView);

     RequestManager getManager();

     void initTitleBar();

     void initOnCreateState();

     void onTitleBarClick(int viewId);

     void handleMessage(Message msg);

     void onNetWorkChange(Intent intent);

     void show(CharSequence msg);

     void onBoundsChange(Rect oldBound, Rect newBound);

     void shouldShowDialog(boolean isInit, Map<Integer, Boolean> showDialogMap, Integer requestcode);

     void initDataFromAsnycThread();
}
