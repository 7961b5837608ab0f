/*
 * Hashes a string with SHA-1 and returns the digest as lowercase hexadecimal text. encryptToSHA
 * computes the digest and passes it to byte2hex.
 */
package com.lq.sports.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Util {

    public static String byte2hex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF turns a negative byte into 0 to 255, so (byte)-1 becomes "ff". A
            // one-digit result gets a leading "0", so every byte gives two characters.
            stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1)
                hs = hs + "0" + stmp;
            else
                hs = hs + stmp;
        }
        return hs;
    }
    public static String encryptToSHA(String info) {
        byte[] digesta = null;
        String str = null;
        try {
            MessageDigest alga = MessageDigest.getInstance("SHA-1");
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that charset.
            alga.update(info.getBytes());
            digesta = alga.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        str = byte2hex(digesta);
        return str;
    }
}
