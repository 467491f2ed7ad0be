package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd. No ad server exists here, so every load fails: the
 * failure reaches the listener later on the main thread, and no ad is ever loaded or shown.
 */
public final class InterstitialAd {
    private static final int ERROR_CODE_NO_FILL = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Always false here, unlike the real class, which returns true after a successful load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
