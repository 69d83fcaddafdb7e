package com.galnerex.apnnotificator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ApnnotificatorServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    static ServiceController<ApnnotificatorService> startOffline() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return Robolectric.buildService(ApnnotificatorService.class).create().startCommand(0, 1);
    }

    static void broadcast(int networkType, String extraInfo, boolean noConnectivity) {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.putExtra("networkType", networkType);
        intent.putExtra("extraInfo", extraInfo);
        intent.putExtra("noConnectivity", noConnectivity);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(11);
    }

    static View notificationView() {
        Application app = RuntimeEnvironment.getApplication();
        return notification().contentView.apply(app, new FrameLayout(app));
    }

    /** The text the custom view shows and the icon it was posted with. */
    private void assertShown(String text, int icon) {
        assertEquals(text, ((TextView) notificationView().findViewById(R.id.text)).getText().toString());
        assertEquals(icon, notification().getSmallIcon().getResId());
    }

    @Test
    public void connectivityBroadcastsUpdateTheNotification() {
        startOffline();
        assertNull(notification());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("internet", 2).commit();

        broadcast(ConnectivityManager.TYPE_MOBILE, null, true);
        assertShown(app.getString(R.string.datadisabled), R.drawable.mwhite_disabled);
        broadcast(ConnectivityManager.TYPE_WIFI, null, false);
        assertShown(app.getString(R.string.datainactive), R.drawable.mwhite_inactive);
        broadcast(ConnectivityManager.TYPE_MOBILE, "internet", false);
        assertShown("internet", R.drawable.mcyan);
        broadcast(ConnectivityManager.TYPE_MOBILE, "mms", false);
        assertShown("mms", R.drawable.mwhite);
        broadcast(ConnectivityManager.TYPE_MOBILE, null, false);
        assertShown("unknow operator", R.drawable.mwhite);
        broadcast(ConnectivityManager.TYPE_MOBILE_DUN, "dun", false);
        assertShown("dun", R.drawable.mwhite);
        assertEquals(app.getString(R.string.tethering_toast) + " dun", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unlicensedStartShowsErrorThenStops() {
        ServiceController<ApnnotificatorService> controller =
                Robolectric.buildService(ApnnotificatorService.class).create().startCommand(0, 1);
        assertShown(app.getString(R.string.app_not_licensed), android.R.drawable.stat_notify_error);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertNull(notification());
    }

    @Test
    public void notificationButtonsOpenSettingsTetheringAndClose() {
        startOffline();
        broadcast(ConnectivityManager.TYPE_MOBILE, "internet", false);
        View view = notificationView();

        view.findViewById(R.id.remotenotification).performClick();
        assertEquals(Settings.ACTION_APN_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        view.findViewById(R.id.TetherButton).performClick();
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"),
                shadowOf(app).getNextStartedActivity().getComponent());
        view.findViewById(R.id.CloseButton).performClick();
        Intent close = shadowOf(app).getNextStartedActivity();
        assertEquals(CloseServiceActivity.class.getName(), close.getComponent().getClassName());

        assertTrue(Robolectric.buildActivity(CloseServiceActivity.class, close).setup().get().isFinishing());
        assertEquals(ApnnotificatorService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
