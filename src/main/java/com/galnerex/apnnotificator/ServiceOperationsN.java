/*
 * Builds the same ongoing notification as ServiceOperations, with the same label handling in
 * updateAPN, but posts it through the framework Notification.Builder with setContent instead of
 * the support builder. Its custom view sends the close button to MainActivity with extra
 * "closeservice" set to 1 instead of to CloseServiceActivity. Its view's PendingIntents use
 * FLAG_CANCEL_CURRENT. The notification id is 11 here too, so a post from either class replaces
 * one from the other.
 */
package com.galnerex.apnnotificator;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.Map;

public class ServiceOperationsN {

    public void updateAPN(Context context, String networkName) {

        Log.d("apnnotificator", "networkName: " + networkName);

        // Maps each index to a drawable name; it must match the icon order in MyCursorAdapter, so
        // index 3 resolves to R.drawable.mfuschia.
        Map<Integer, String> map = new HashMap<>();
        map.put(0, "mblue");
        map.put(1, "mgreen");
        map.put(2, "mcyan");
        map.put(3, "mfuschia");
        map.put(4, "mindigo");
        map.put(5, "morange");
        map.put(6, "mpurple");
        map.put(7, "mred");
        map.put(8, "myellow");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int iconid;
        int notificonid;
        // A saved icon index under the label marks an APN set up in MyCursorAdapter; saving it as
        // currentapnname lets later icon changes there redraw this notification.
        if (sharedPreferences.contains(networkName))
        {
            iconid = sharedPreferences.getInt(networkName, 0);
            sharedPreferences.edit().putString("currentapnname", networkName).apply();

            notificonid = context.getResources().getIdentifier(map.get(iconid), "drawable", context.getPackageName());

        } else {
            // Any other label sets currentapnname to "none" and falls through to the switch.
            sharedPreferences.edit().putString("currentapnname", "none").apply();
                // Fixed status labels get localized text and a status icon; any other string goes
                // to ApnNamesDbHelper.addApnName and keeps its own text with the white icon.
                switch (networkName) {
                    case "inactive":
                        networkName = context.getString(R.string.datainactive);
                        notificonid = R.drawable.mwhite_inactive;
                        break;
                    case "not_licensed":
                        networkName = context.getString(R.string.app_not_licensed);
                        notificonid = android.R.drawable.stat_notify_error;
                        break;
                    case "license_error":
                        networkName = context.getString(R.string.application_error);
                        notificonid = android.R.drawable.stat_notify_error;
                        break;
                    case "disabled":
                        networkName = context.getString(R.string.datadisabled);
                        notificonid = R.drawable.mwhite_disabled;
                        break;
                    default:
                        new ApnNamesDbHelper(context).addApnName(networkName);
                        notificonid = R.drawable.mwhite;
                }
        }
        createCustomNotification(context, networkName, notificonid);
    }

    private void createCustomNotification2(Context context, String currentapn, int notificon) {

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        Intent actionintent = new Intent(Settings.ACTION_APN_SETTINGS);
        actionintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 11, actionintent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);

        mBuilder.setTicker(currentapn);
        mBuilder.setSmallIcon(notificon);
        mBuilder.setOngoing(true);
        Notification notification = mBuilder.build();

        RemoteViews notificationView = new RemoteViews(
                context.getPackageName(),
                R.layout.activity_custom_notification
        );

        // set text or icon to views
        notificationView.setImageViewResource(R.id.imagenotileft, notificon);

        notificationView.setTextViewText(R.id.title, context.getResources().getString(R.string.app_name));
        notificationView.setTextViewText(R.id.text, currentapn);

        Intent closeintentandservice = new Intent(context, MainActivity.class);
        closeintentandservice.putExtra("closeservice", 1);
        PendingIntent pcloseintentandservice = PendingIntent.getActivity(context, 0, closeintentandservice, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationView.setOnClickPendingIntent(R.id.CloseButton, pcloseintentandservice);

        Intent tethersetup = new Intent();
        tethersetup.setClassName("com.android.settings", "com.android.settings.TetherSettings");
        PendingIntent ptethersetup = PendingIntent.getActivity(context, 0, tethersetup, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationView.setOnClickPendingIntent(R.id.TetherButton, ptethersetup);

        NotificationManager mNotificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int mId = 11;
        mNotificationManager.notify(mId, notification);

    }

    private void createCustomNotification(Context context, String currentapn, int notificon) {

        // setContent uses the RemoteViews from getComplexNotificationView as the whole collapsed
        // layout; the small icon and ticker reuse the same icon and label.
        Notification.Builder mBuilder = new Notification.Builder(context)
                .setSmallIcon(notificon)
                .setTicker(currentapn)
                .setOngoing(true)
                .setContent(getComplexNotificationView(context, currentapn, notificon));

        NotificationManager mNotificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Shared id 11 replaces any earlier post and is the id that
        // ApnnotificatorService.onDestroy cancels.
        int mId = 11;
        mNotificationManager.notify(mId, mBuilder.build());
    }

    private RemoteViews getComplexNotificationView(Context context, String currentapn, int icon) {
        // Using RemoteViews to bind custom layouts into Notification
        RemoteViews notificationView = new RemoteViews(
                context.getPackageName(),
                R.layout.activity_custom_notification
        );

        // set text or icon to views
        notificationView.setImageViewResource(R.id.imagenotileft, icon);

        Intent apnsetup = new Intent(Settings.ACTION_APN_SETTINGS);
        // FLAG_CANCEL_CURRENT cancels a matching earlier PendingIntent and creates a new one, so
        // an older notification's tap target stops working once this one is built.
        PendingIntent pApnsetup = PendingIntent.getActivity(context, 1, apnsetup, PendingIntent.FLAG_CANCEL_CURRENT);

        notificationView.setOnClickPendingIntent(R.id.remotenotification, pApnsetup);

        notificationView.setTextViewText(R.id.title, context.getResources().getString(R.string.app_name));
        notificationView.setTextViewText(R.id.text, currentapn);

        Intent closeintentandservice = new Intent(context, MainActivity.class);
        closeintentandservice.putExtra("closeservice", 1);
        // Close and tether share request code 0 but target different components, so they stay
        // separate PendingIntents, and the "closeservice" extra travels with the new close intent.
        PendingIntent pcloseintentandservice = PendingIntent.getActivity(context, 0, closeintentandservice, PendingIntent.FLAG_CANCEL_CURRENT);

        notificationView.setOnClickPendingIntent(R.id.CloseButton, pcloseintentandservice);

        Intent tethersetup = new Intent();
        // Explicit class name of the tethering screen in the system Settings app.
        tethersetup.setClassName("com.android.settings", "com.android.settings.TetherSettings");
        PendingIntent ptethersetup = PendingIntent.getActivity(context, 0, tethersetup, PendingIntent.FLAG_CANCEL_CURRENT);

        notificationView.setOnClickPendingIntent(R.id.TetherButton, ptethersetup);

        return notificationView;
    }
}
