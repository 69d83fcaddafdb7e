package com.galnerex.apnnotificator;

import static com.galnerex.apnnotificator.ApnnotificatorServiceTest.broadcast;
import static com.galnerex.apnnotificator.ApnnotificatorServiceTest.notification;
import static com.galnerex.apnnotificator.ApnnotificatorServiceTest.notificationView;
import static com.galnerex.apnnotificator.ApnnotificatorServiceTest.startOffline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ListView launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ApnnotificatorService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        return (ListView) activity.findViewById(R.id.listView);
    }

    private static String rowName(ListView listView, int row) {
        return ((TextView) listView.getChildAt(row).findViewById(R.id.tvApnName)).getText().toString();
    }

    @Test
    public void listsEachApnNameSeenOnce() {
        startOffline();
        broadcast(ConnectivityManager.TYPE_MOBILE, "internet", false);
        broadcast(ConnectivityManager.TYPE_MOBILE, "mms", false);
        broadcast(ConnectivityManager.TYPE_MOBILE, null, false);
        broadcast(ConnectivityManager.TYPE_WIFI, null, false);
        broadcast(ConnectivityManager.TYPE_MOBILE, null, true);
        broadcast(ConnectivityManager.TYPE_MOBILE, "internet", false);

        ListView listView = launch();
        assertEquals(3, listView.getAdapter().getCount());
        assertEquals("internet", rowName(listView, 0));
        assertEquals("mms", rowName(listView, 1));
        assertEquals("unknow operator", rowName(listView, 2));
    }

    @Test
    public void pickingAnIconSavesItAndRedrawsOnlyTheCurrentApn() {
        startOffline();
        broadcast(ConnectivityManager.TYPE_MOBILE, "internet", false);
        Spinner spinner = (Spinner) launch().getChildAt(0).findViewById(R.id.spinner);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        assertFalse(preferences.contains("internet"));

        spinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, preferences.getInt("internet", -1));
        assertEquals(R.drawable.mwhite, notification().getSmallIcon().getResId());

        broadcast(ConnectivityManager.TYPE_MOBILE, "internet", false);
        spinner.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, preferences.getInt("internet", -1));
        assertEquals(R.drawable.morange, notification().getSmallIcon().getResId());
    }

    @Test
    public void platformNotificationCloseStopsTheService() {
        new ServiceOperationsN().updateAPN(app, "disabled");
        assertEquals(R.drawable.mwhite_disabled, notification().getSmallIcon().getResId());
        notificationView().findViewById(R.id.CloseButton).performClick();
        Intent close = shadowOf(app).getNextStartedActivity();

        assertTrue(Robolectric.buildActivity(MainActivity.class, close).setup().get().isFinishing());
        assertEquals(ApnnotificatorService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void bootCompletedStartsTheService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ApnnotificatorService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
