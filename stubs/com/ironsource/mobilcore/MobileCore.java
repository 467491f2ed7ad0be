package com.ironsource.mobilcore;

import android.app.Activity;

/**
 * Stand-in for the MobileCore ad SDK. No ad server exists here: the stickee is never ready and an
 * interstitial shows nothing, but still reports back to a given callback.
 */
public class MobileCore {
    public enum LOG_TYPE { DEBUG }

    public enum AD_UNITS { ALL_UNITS }

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
    }

    public static void showInterstitial(Activity activity, CallbackResponse callback) {
        if (callback != null) {
            callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_NOT_SHOWN);
        }
    }

    public static boolean isStickeeReady() {
        return false;
    }

    public static void showStickee(Activity activity) {
    }
}
