/*
 * Holds the ad network identifiers as public static strings that MainActivity reads when it starts
 * its ad SDKs.
 */
package com.meltatra.speedbooster3g;

public class AdvertiseID {
    public static String startAppDevId = "YOUR_STARTAPP_DEV_ID";
    public static String startAppAppId = "YOUR_STARTAPP_APP_ID";
    public static String admobId = "YOUR_ADMOB_AD_UNIT_ID";
    public static String mobileCoreHashCode ="YOUR_MOBILECORE_HASH_CODE";
}
