package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

/** Stand-in for StartApp's StartAppAd. No ad server exists here: no ad is ever loaded or shown. */
public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public boolean showAd() {
        return false;
    }

    public void loadAd() {
    }

    public static void showSlider(Activity activity) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
