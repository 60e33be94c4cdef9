// Stands in for Geetest GT3's GT3ServiceNode (com.geetest.sdk.utils).
package com.geetest.sdk.utils;

public enum GT3ServiceNode { NODE_CHINA }
