/*
 * Returns a new StringBuilder already holding str; a null str is appended as "null".
 */
package com.privora.acessobio_android;

public final class StringBuilderUtils {
    public static StringBuilder newBuilderWith(String str) {
        return new StringBuilder().append(str);
    }
}
