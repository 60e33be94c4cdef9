// Stands in for GDT's AdPatternType (com.qq.e.comm.constants), with the SDK's values.
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int NATIVE_VIDEO = 2;
}
