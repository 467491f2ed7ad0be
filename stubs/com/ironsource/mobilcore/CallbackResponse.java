package com.ironsource.mobilcore;

/** Stand-in for MobileCore's CallbackResponse (no ad service here): told when an ad step ends. */
public interface CallbackResponse {
    enum TYPE { INTERSTITIAL_NOT_SHOWN }

    void onConfirmation(TYPE type);
}
