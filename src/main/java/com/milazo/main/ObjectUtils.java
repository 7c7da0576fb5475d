package com.milazo.main;

public class ObjectUtils {
    /**
     * Two lowercase hex digits per byte: {0x0A, (byte) 0xFF} gives "0aff". null gives null.
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : src) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
