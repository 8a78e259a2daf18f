/*
 * Emptiness checks for single strings and for varargs that accept null; both null and "" count as
 * empty.
 */
package cz.jalmevel.util;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * Called with no arguments, both isAllEmpty and isAllNotEmpty return true.
     */
    public static boolean isAllEmpty(String... texts) {
        for (String text : texts) {
            if (isNotEmpty(text)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAllNotEmpty(String... texts) {
        for (String text : texts) {
            if (isEmpty(text)) {
                return false;
            }
        }
        return true;
    }
}
