// Stand-in for the Facebook SDK (not served here): logs the settings it is given.
package com.facebook;

import android.util.Log;

public class FacebookSdk {

    public static void setIsDebugEnabled(boolean enabled) {
        Log.i("FacebookSdk", "setIsDebugEnabled " + enabled);
    }
}
