/*
 * Turns a network label into the app's ongoing notification. updateAPN checks whether the label
 * has an icon index saved in default SharedPreferences; if it does, it records the label as
 * "currentapnname" and resolves the matching coloured drawable. Otherwise it sets that key to
 * "none", maps the fixed status labels to localized text and icons, and treats any other label as
 * a new APN name. createCustomNotification posts the result under id 11 with a custom layout built
 * by getComplexNotificationView, replacing whatever was shown before.
 */
package com.galnerex.apnnotificator;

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

public class ServiceOperations {

    public void updateAPN(Context context, String networkName) {

        Log.d("apnnotificator", "networkName: " + networkName);

        // Maps each index to a drawable name; the order must match the icon array in
        // MyCursorAdapter.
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
        // A saved int under the label means an icon was chosen for this APN in MyCursorAdapter.
        if (sharedPreferences.contains(networkName))
        {
            iconid = sharedPreferences.getInt(networkName, 0);
            sharedPreferences.edit().putString("currentapnname", networkName).apply();

            // Saved index 7 maps to "mred", and getIdentifier turns that name into the id of
            // R.drawable.mred in this package.
            notificonid = context.getResources().getIdentifier(map.get(iconid), "drawable", context.getPackageName());

        } else {
            // Overwriting currentapnname keeps MyCursorAdapter from redrawing the notification for
            // the previous APN while a status or unsaved name is shown.
            sharedPreferences.edit().putString("currentapnname", "none").apply();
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
                        // An unknown label is passed to ApnNamesDbHelper.addApnName and shown with
                        // the plain white icon, and its text is left as given.
                        new ApnNamesDbHelper(context).addApnName(networkName);
                        notificonid = R.drawable.mwhite;
                }
        }
        createCustomNotification(context, networkName, notificonid);
    }

    private void createCustomNotification(Context context, String currentapn, int notificon) {

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(notificon)
                .setTicker(currentapn)
                .setOngoing(true)
                .setCustomContentView(getComplexNotificationView(context, currentapn, notificon));

        NotificationManager mNotificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This is the same fixed id 11 that ApnnotificatorService.onDestroy cancels; reusing it
        // replaces the previous notification instead of adding a second one.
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
        // Request codes and targets keep the three PendingIntents apart. APN settings uses code 1,
        // while close and tether share code 0 but point at different components, so they are not
        // merged. FLAG_UPDATE_CURRENT reuses an existing match and replaces its extras.
        PendingIntent pApnsetup = PendingIntent.getActivity(context, 1, apnsetup, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationView.setOnClickPendingIntent(R.id.remotenotification, pApnsetup);

        notificationView.setTextViewText(R.id.title, context.getResources().getString(R.string.app_name));
        notificationView.setTextViewText(R.id.text, currentapn);

        Intent closeintentandservice = new Intent(context, CloseServiceActivity.class);
        PendingIntent pcloseintentandservice = PendingIntent.getActivity(context, 0, closeintentandservice, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationView.setOnClickPendingIntent(R.id.CloseButton, pcloseintentandservice);

        Intent tethersetup = new Intent();
        // Explicit class name of the tethering screen in the system Settings app.
        tethersetup.setClassName("com.android.settings", "com.android.settings.TetherSettings");
        PendingIntent ptethersetup = PendingIntent.getActivity(context, 0, tethersetup, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationView.setOnClickPendingIntent(R.id.TetherButton, ptethersetup);

        return notificationView;
    }
}
