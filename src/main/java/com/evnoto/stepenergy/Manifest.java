/*
 * Holds the custom permission names the app declares, as constants that code can use instead of
 * repeating the literal strings.
 */
package com.evnoto.stepenergy;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.evnoto.stepenergy.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.evnoto.stepenergy.permission.MIPUSH_RECEIVE";

    public static final String TT_PANGOLIN = "com.evnoto.stepenergy.openadsdk.permission.TT_PANGOLIN";
  }
}
