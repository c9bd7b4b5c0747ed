/*
 * Decodes bytes with the named charset, falling back to the platform default charset when that
 * name is unsupported.
 */
package io.students.langrui.util;

import java.io.UnsupportedEncodingException;

/** Bytes to text. */
public class EncodingUtils {

    public static String getString(byte[] data, String charset) {
        try {
            return new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }
}
