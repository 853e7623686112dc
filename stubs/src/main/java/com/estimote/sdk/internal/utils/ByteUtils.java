// Stand-in for the Estimote SDK's com.estimote.sdk.internal.utils.ByteUtils (not served by any
// registry): bytes as hex text.
package com.estimote.sdk.internal.utils;

public class ByteUtils {

    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
