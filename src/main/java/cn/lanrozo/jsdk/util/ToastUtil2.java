package cn.lanrozo.jsdk.util;

import android.content.Context;

import com.evnoto.stepenergy.app.utils.ToastUtil;

/**
 * The SDK's name for ToastUtil.show.
 */
public class ToastUtil2 {

    public static void show(Context context, String msg) {
        ToastUtil.show(context, msg);
    }
}
