/*
 * Treats null and zero-length strings alike as empty.
 */
package ir.tapsell.sdk.plus.base.helper;

public class StringHelper {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
