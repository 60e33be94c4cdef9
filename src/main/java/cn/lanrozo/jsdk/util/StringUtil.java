package cn.lanrozo.jsdk.util;

public class StringUtil {

    /**
     * The text between the first open and the next close after it, as in commons-lang; null when
     * any argument is null or either marker is not found.
     */
    public static String substringBetween(String str, String open, String close) {
        if (str == null || open == null || close == null) {
            return null;
        }
        int start = str.indexOf(open);
        if (start != -1) {
            int end = str.indexOf(close, start + open.length());
            if (end != -1) {
                return str.substring(start + open.length(), end);
            }
        }
        return null;
    }
}
