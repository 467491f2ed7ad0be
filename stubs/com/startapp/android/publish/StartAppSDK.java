package com.startapp.android.publish;

import android.content.Context;

/** Stand-in for StartApp's SDK set-up (no ad service here): nothing to initialise. */
public class StartAppSDK {
    public static void init(Context context, String devId, String appId, boolean returnAds) {
    }
}
