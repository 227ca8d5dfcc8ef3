/*
 * Hashes a string's UTF-8 bytes with MessageDigest MD5 and returns the 16-byte digest as 32
 * lowercase hex characters; null input throws NullPointerException.
 */
package com.quariren.business.entities;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 加密
 */
public class MD5 {

    /** 32位小写 MD5 */
    public static String EncryptBy32(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // b & 0xff turns -1 into 255, printed "ff"; %02x keeps leading zeros, so 10 gives
                // "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5.
            throw new IllegalStateException(e);
        }
    }
}
