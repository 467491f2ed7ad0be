package com.meltatra.speedbooster3g;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Single screen: the toggle runs a timed progress dialog and switches the status text and image,
 * Rate and More open store listings, and StartApp, AdMob and MobileCore ads are shown around these
 * actions.
 */
public class MainActivity extends Activity {
    TextView lbl_Status;
    ToggleButton tb_Activate;
    ImageView img_Status;
    // startapp ad
    private StartAppAd startAppAd = new StartAppAd(this);
    //Admob
    private InterstitialAd interstitial;
    //ProgressDialog
    final Context context = this;
    private Handler progressBarHandler = new Handler();
    ProgressDialog progressBar;
    int progressValue = 0;
    ImageView btn_Rate;
    ImageView btn_More;
    //mobile core
    private Activity mActivity;
    //check connect
    boolean checkConnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is initialised before any StartAppAd call below in this method.
        StartAppSDK.init(this, AdvertiseID.startAppDevId, AdvertiseID.startAppAppId, true);
        setContentView(R.layout.activity_main);
        // Replaces the default handler for every thread, including the progress thread started in
        // showProgress.
        Thread.setDefaultUncaughtExceptionHandler(new ForceErrorCaughter(this));
        lbl_Status = (TextView) findViewById(R.id.lblStatus);
        tb_Activate = (ToggleButton) findViewById(R.id.tbActivate);
        //check connect ...........
        InternetConnectionDetector checkInternet = new InternetConnectionDetector(
                context);
        // Cached result read by the click handlers; it is refreshed only in onResume, not when
        // connectivity changes.
        checkConnect = checkInternet.checkConnect();
        // onResume runs right after onCreate, so its connection check and label text replace these
        // on first launch as well.
        if (!checkConnect) {
            lbl_Status.setText("No internet connection. Please connect to internet then try again!");
            tb_Activate.setEnabled(false);
        }
        // StartApp ....................
        startAppAd.showAd();
        startAppAd.loadAd();
        StartAppAd.showSlider(this);
        // Mobile core ...................
        mActivity = this;
        // mActivity is assigned just above because showStickeezWhenReady passes it to MobileCore.
        MobileCore.init(this, AdvertiseID.mobileCoreHashCode, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);
        showStickeezWhenReady();
        //Admob ads ........................
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AdvertiseID.admobId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // A loaded interstitial is shown at once; if it fails to load, a StartApp ad is shown
        // instead.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                MainActivity.this.displayInterstitial();
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                MainActivity.this.startAppAd.showAd();
                MainActivity.this.startAppAd.loadAd();
                super.onAdFailedToLoad(errorCode);
            }
        });
        tb_Activate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The checked state means deactivation: checking runs the Deactivating dialog and
                // ends in the disabled status, unchecking runs the activation sequence.
                if (tb_Activate.isChecked()) {
                    showProgress("Deactivating...","",false);
                } else {
                    showProgress("Preparing...","Activating...",true);
                }
            }
        });
        img_Status = (ImageView) findViewById(R.id.imgSpeedStatus);
        btn_Rate = (ImageView) findViewById(R.id.btnRate);
        btn_More = (ImageView) findViewById(R.id.btnMore);
        btn_Rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!checkConnect) {
                    Toast.makeText(getApplicationContext(), "No internet connection!",
                            Toast.LENGTH_SHORT).show();

                } else {

                    //mobile core
                    MobileCore.showInterstitial(MainActivity.this, null);
                    if (MobileCore.isStickeeReady()) {
                        // returning true or false as to whether the sticky can be shown.
                        MobileCore.showStickee(mActivity);
                    }
                    String appPackageName = "com.meltatra.speedbooster3g";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + appPackageName));
                    // startMyActivity returns false only when no activity handles the URI, which
                    // triggers the next fallback.
                    if (!MainActivity.this.startMyActivity(intent)) {
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                        if (!MainActivity.this.startMyActivity(intent)) {
                            Toast.makeText(getApplicationContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        btn_More.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!checkConnect) {
                    Toast.makeText(getApplicationContext(), "No internet connection!",
                            Toast.LENGTH_SHORT).show();

                } else {
                    //mobile core
                    MobileCore.showInterstitial(MainActivity.this, null);
                    if (MobileCore.isStickeeReady()) {
                        // returning true or false as to whether the sticky can be shown.
                        MobileCore.showStickee(mActivity);
                    }
                    // More uses the same two-step fallback for a different package listing.
                    String appPackageName = "com.meltatra.blowtounlock";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + appPackageName));
                    if (!MainActivity.this.startMyActivity(intent)) {
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                        if (!MainActivity.this.startMyActivity(intent)) {
                            Toast.makeText(getApplicationContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });


    }

    /**
     * Returns true once startActivity succeeds; only ActivityNotFoundException is turned into
     * false, and other exceptions propagate.
     */
    private boolean startMyActivity(Intent aIntent) {
        boolean result = false;
        try {
            startActivity(aIntent);
            result = true;
        } catch (ActivityNotFoundException anfe) {
            // No activity can handle the intent; report failure to the caller.
        }
        return result;
    }

    /**
     * msg1 is the opening text; a non-empty msg2 replaces it at 60% and is then replaced by the
     * success text at 100%, while an empty msg2 keeps msg1 throughout. activate picks the status
     * applied on dismiss.
     */
    private void showProgress(String msg1,final String msg2, final boolean activate) {
        progressBar = new ProgressDialog(context);
        progressBar.setCancelable(true);
        progressBar.setMessage(msg1);
        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.show();

        // Each thread updates and dismisses its own dialog, so one still running after a cancel
        // leaves a newer dialog alone.
        final ProgressDialog dialog = progressBar;

        // Start long running operation in a background thread
        new Thread(new Runnable() {
            // Each thread counts from 0 on its own, so an earlier one still running doesn't advance
            // it. Steps of 20 give 20, 40, 60, 80, 100, one second apart, then a two-second pause:
            // about seven seconds until dismissal.
            private int progressBarStatus = 0;

            public void run() {

                while (progressBarStatus < 100) {
                    progressBarStatus += 20;
                    try {
                        // Sleep for 1 second, just to display the progress slowly
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Dialog updates are posted to a Handler created with the activity on the main
                    // thread, so they run on the UI thread, with the count as it was when posted.
                    final int status = progressBarStatus;
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            dialog.setProgress(status);
                            // These checks compare exact values; with a step of 20 from 0 both 60
                            // and 100 are reached, so any new step size must still land on them.
                            if (status == 60 && !msg2.equals("")) {
                                dialog.setMessage(msg2);
                            }
                            if (status==100 && !msg2.equals("")){
                                dialog.setMessage("Active successful!");
                            }
                        }
                    });
                }

                if (progressBarStatus >= 100) {

                    // sleep 2 seconds, so that you can see the 100%
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // close the progress bar dialog
                    dialog.dismiss();
                }
            }
        }).start();

        // The dialog is cancelable, so this also runs when the user cancels early, and the status
        // text and image still switch.
        progressBar.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if(activate) {
                    lbl_Status
                            .setText("3G Speed Booster mode is enable. Click here to disable!");
                    img_Status.setImageResource(R.drawable.max_status);
                }else {
                    lbl_Status
                            .setText("3G Speed Booster mode is disable. Click here to enable it!");
                    img_Status.setImageResource(R.drawable.min_status);
                }
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        String message = null;
        // A checked toggle means the mode is already off, so only a plain confirmation is asked.
        if(tb_Activate.isChecked()) {
            message = "Are you sure?";
        } else{
            message = "Exit and disable 3G Speed Booster mode?";
        }
        new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle("Exit")
        .setMessage(message)
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The activity finishes only when MobileCore calls back, after the interstitial
                // step.
                MobileCore.showInterstitial(MainActivity.this, new CallbackResponse() {

                    @Override
                    public void onConfirmation(TYPE type) {
                        finish();
                    }
                });
            }
        })
        .setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining still shows an interstitial and, if ready, the stickee.
                MobileCore.showInterstitial(MainActivity.this, null);
                if (MobileCore.isStickeeReady()) {
                    // returning true or false as to whether the sticky can be shown.
                    MobileCore.showStickee(mActivity);
                }

            }

        }).show();


	};

    //cai nay la` lay app dang dung` internet chu` khong phai lay app runnig
    private ArrayList<String> getAppsUsingInternet() {
        ArrayList<String> results = new ArrayList<String>();
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> applist = packageManager.getInstalledPackages(0);
        for (Iterator<PackageInfo> iterator = applist.iterator(); iterator
                .hasNext();) {
            PackageInfo pk = iterator.next();
            // Only non-system packages are kept; the result holds display labels, not package
            // names.
            if ((pk.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                if (packageManager.checkPermission("android.permission.INTERNET",
                        pk.packageName) == PackageManager.PERMISSION_GRANTED) {
                    results.add("" + pk.applicationInfo.loadLabel(packageManager));
                }
            }

        }
        return results;
    }

    private void ClearRunningApps() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);


        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (int i = 0; i < processes.size(); i++) {
            // Every listed process except the one named after this package is passed to
            // killProcess.
            if (!processes.get(i).processName.equals(this.getApplicationInfo().packageName))
                android.os.Process.killProcess(processes.get(i).pid);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    // Invoke displayInterstitial() when you are ready to display an interstitial.
    public void displayInterstitial() {
        // show is called only after loading; onAdLoaded calls this method.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Must run after mActivity is assigned, since that is the activity passed to showStickee.
     */
    private void showStickeezWhenReady() {
        if (MobileCore.isStickeeReady()) {
            // returning true or false as to whether the sticky can be shown.
            MobileCore.showStickee(mActivity);
        }
    }


    @Override
    public void onPause(){
        super.onPause();
        // StartApp requires the activity's pause and resume events to be forwarded to it.
        startAppAd.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        startAppAd.onResume();
        InternetConnectionDetector checkInternet = new InternetConnectionDetector(
                context);
        // On every resume the toggle is re-enabled and the label set to the mode that the toggle
        // shows (checked means off) when connected, or both disabled and a warning shown when
        // offline.
        checkConnect = checkInternet.checkConnect();
        if(checkConnect){
            tb_Activate.setEnabled(true);
            lbl_Status
                    .setText(tb_Activate.isChecked() ? "3G Speed Booster mode is disable. Click here to enable it!"
                            : "3G Speed Booster mode is enable. Click here to disable!");
        }else{
            tb_Activate.setEnabled(false);
            lbl_Status.setText("No internet connection. Please connect to internet then try again!");
        }

    }
}
