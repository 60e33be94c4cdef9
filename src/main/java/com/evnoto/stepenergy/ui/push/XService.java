/*
 * Empty subclass of JCommonService that adds no behavior of its own.
 */
package com.evnoto.stepenergy.ui.push;

import cn.jpush.android.service.JCommonService;

public class XService extends JCommonService {
}
