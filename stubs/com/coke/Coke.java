// Stand-in for the Coke protocol encoding (com.coke.Coke) used by the ad reports: ep encodes a text
// as "@S01" + Base64(UTF-8 bytes XOR a SHA-256 key stream); dr reverses it. Text not in this
// encoding is returned unchanged by dr (it is not decoded).
package com.coke;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class Coke {
    private static final String MARK = "@S01";

    private Coke() {
    }

    private static byte[] xor(byte[] in) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest("com.coke.Coke".getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[in.length];
            for (int i = 0; i < in.length; i++) out[i] = (byte) (in[i] ^ key[i % key.length]);
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String ep(String input) {
        if (input == null) return null;
        return MARK + Base64.encodeToString(xor(input.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String dr(String input) {
        if (input == null || !input.startsWith(MARK)) return input;
        try {
            return new String(xor(Base64.decode(input.substring(MARK.length()), Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return input;
        }
    }
}
