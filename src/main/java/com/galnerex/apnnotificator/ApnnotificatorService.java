/*
 * Runs in the background to keep an ongoing notification showing the current mobile data state or
 * APN name, and checks the app license when started. onStartCommand registers a receiver for
 * connectivity broadcasts; checkConnectivityChange turns each broadcast's extras into a label for
 * ServiceOperations.updateAPN. onStartCommand also builds a LicenseChecker and starts a check only
 * when a connection is present. The license failure callbacks replace the notification with an
 * error label and stop the service ten seconds later. onDestroy uses the receiver and checker
 * created in onStartCommand, so it needs that method to have run first.
 */
package com.galnerex.apnnotificator;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

public class ApnnotificatorService extends Service {

    private CheckInternetConn mCheckInternetConn;
    /**
     * Forwards every connectivity broadcast to checkConnectivityChange; it is registered in
     * onStartCommand and unregistered in onDestroy.
     */
    private final BroadcastReceiver connectivityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkConnectivityChange(context, intent);
        }
    };
    private LicenseChecker mChecker;
    private LicenseCheckerCallback mLicenseCheckerCallback;
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    // Replace with your own 20 random bytes.
    private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Context context = getApplicationContext();
        mCheckInternetConn = new CheckInternetConn();
        boolean isConnected = mCheckInternetConn.checkInternetConn(context);

        // This action string is the one ConnectivityManager.CONNECTIVITY_ACTION names.
        IntentFilter connectivityChangeFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityChangeReceiver, connectivityChangeFilter);

        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mLicenseCheckerCallback = new MyLicenseCheckerCallback();

        mChecker = new LicenseChecker(this, new ServerManagedPolicy(this,
                new AESObfuscator(SALT, getPackageName(), deviceId)),BASE64_PUBLIC_KEY);

        // The license check runs only when CheckInternetConn reports a connection; otherwise no
        // check happens for this start.
        if (isConnected) {
            Log.d("apnnotificator", "connection ok so check license");
            doCheck();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

        // The receiver comes off before the cancel below, so a late broadcast cannot post
        // notification 11 again after it has been removed.
        unregisterReceiver(connectivityChangeReceiver);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // mId allows you to update the notification later on.
        int mId = 11;
        mNotificationManager.cancel(mId);
        mChecker.onDestroy();

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    private void checkConnectivityChange(Context context, Intent intent) {

        Bundle extras = intent.getExtras();
        if (extras != null) {
            String mAPNname;
            int mnetworkType = extras.getInt("networkType");
            mAPNname = extras.getString("extraInfo");
            // extraInfo can be missing, so a fallback label is used; it is not a saved preference
            // key, so updateAPN treats it as a new APN name.
            if (mAPNname == null) {
                mAPNname = "unknow operator";
            }
            // noConnectivity is tested before the network type, so losing every connection shows
            // "disabled" whatever type the broadcast names. After that, Wi-Fi shows "inactive",
            // mobile and tethering (DUN) types show the APN name, and any other type leaves the
            // notification unchanged.
            boolean extraNoConnectivity = extras.getBoolean("noConnectivity");
            ServiceOperations s = new ServiceOperations();
            if (extraNoConnectivity) {

                s.updateAPN(context, "disabled");

            } else if (mnetworkType == ConnectivityManager.TYPE_WIFI) {//1

                s.updateAPN(context, "inactive");
            } else if (mnetworkType == ConnectivityManager.TYPE_MOBILE) {//0

                s.updateAPN(context, mAPNname);
            }else if (mnetworkType == ConnectivityManager.TYPE_MOBILE_DUN) {//4

                // Tethering also shows a long toast naming the APN before the notification is
                // updated.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.tethering_toast)+ " " + mAPNname, Toast.LENGTH_LONG).show();
                s.updateAPN(context, mAPNname);
            }

        }

    }
    /**
     * The result arrives later through MyLicenseCheckerCallback, not as a return value.
     */
    private void doCheck() {
        mChecker.checkAccess(mLicenseCheckerCallback);
    }

    /**
     * allow only logs; both failure paths post an error label through ServiceOperations and then
     * stop the service.
     */
    private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
        @Override
        public void allow(int policyReason) {
            Log.d("apnnotificator","LicenseChecker allow: License OK");

        }

        @Override
        public void dontAllow(final int policyReason) {
            ServiceOperations s = new ServiceOperations();
            s.updateAPN(getApplicationContext(), "not_licensed");
            // The delay keeps the "not_licensed" notification visible for ten seconds; stopSelf
            // then leads to onDestroy, which cancels that same notification id 11.
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopSelf();
                    Log.d("apnnotificator", "LicenseChecker dontAllow: " + getResources().getString(R.string.app_not_licensed) + " (0x"+ Integer.toHexString(policyReason) + ")");

                }
            }, 10000);
        }

        @Override
        public void applicationError(final int errorCode) {

            ServiceOperations s = new ServiceOperations();
            s.updateAPN(getApplicationContext(), "license_error");
            // Uses the same ten-second delay as dontAllow and logs the error code in hex, so code
            // 3 is logged as "(0x3)".
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopSelf();
                    Log.d("apnnotificator", "LicenseChecker applicationError: " + getResources().getString(R.string.application_error) + " (0x" + Integer.toHexString(errorCode) + ")");

                }
            }, 10000);

        }
    }
}
