// Stands in for GDT's ADSize (com.qq.e.ads.nativ), with the SDK's values.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
