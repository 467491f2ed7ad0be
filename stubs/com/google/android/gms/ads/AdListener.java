package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener (no ad service here): events of an ad's load. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
