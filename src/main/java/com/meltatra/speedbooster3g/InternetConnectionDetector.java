/*
 * Reports whether the device has a connected mobile or Wi-Fi network by asking the
 * ConnectivityManager from the stored Context on every call. checkConnect and checkConnectType
 * both build on the two per-network checks, and only the context is kept between calls.
 */
package com.meltatra.speedbooster3g;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnectionDetector {
    private Context _context;

    public InternetConnectionDetector(Context context){
        this._context = context;
    }

    public boolean checkConnect() {
        if (checkMobileInternetConnect() || checkWIFIInternetConnect()) {
            return true;
        }
        return false;
    }

    public String checkConnectType(){
        // Wi-Fi is checked first, so when both networks are connected the Wi-Fi label is returned.
        if (checkWIFIInternetConnect()) {
            return "2131099678(WIFI)";
        }
        if (checkMobileInternetConnect()) {
            return "2131099678(Mobile)";
        }
        return "2131099679";
    }
    public boolean checkMobileInternetConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or network info counts as not connected instead of
        // throwing.
        if (connectivityManager != null) {
            NetworkInfo network = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (network != null && network.isConnected()) {
                return true;
            }
        }
        return false;
    }
    public boolean checkWIFIInternetConnect() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfo != null && netInfo.isConnected())
                return true;
        }
        return false;
    }

}
