// Replaces EasyProtectorLib (com.lahm.library), not served.
package com.lahm.library;

/** Environment checks for tampering. */
public class EasyProtectorLib {

    private static final String[] XPOSED_CLASSES = {
            "de.robv.android.xposed.XposedBridge", "de.robv.android.xposed.XposedHelpers"};

    /** Whether the Xposed framework is loaded into this process (its classes are found or on the call stack). */
    public static boolean checkIsXposedExist() {
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (frame.getClassName().startsWith("de.robv.android.xposed.")) {
                return true;
            }
        }
        for (String name : XPOSED_CLASSES) {
            try {
                ClassLoader.getSystemClassLoader().loadClass(name);
                return true;
            } catch (ClassNotFoundException | LinkageError ignored) {
            }
            try {
                Class.forName(name, false, EasyProtectorLib.class.getClassLoader());
                return true;
            } catch (ClassNotFoundException | LinkageError ignored) {
            }
        }
        return false;
    }
}
