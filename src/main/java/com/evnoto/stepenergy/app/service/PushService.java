/*
 * Registers a JPush common service by subclassing JCommonService unchanged.
 */
package com.evnoto.stepenergy.app.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
