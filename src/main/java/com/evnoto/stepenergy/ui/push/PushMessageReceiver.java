/*
 * Empty subclass of JPushMessageReceiver that inherits all of its message handling unchanged.
 */
package com.evnoto.stepenergy.ui.push;

import cn.jpush.android.service.JPushMessageReceiver;

public class PushMessageReceiver extends JPushMessageReceiver {
}
