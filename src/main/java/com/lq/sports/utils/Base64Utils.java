package com.lq.sports.utils;

import android.util.Base64;

public class Base64Utils {

    /**
     * One line with no line breaks, so the result fits in a header value.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
