/*
 * Starts ApnnotificatorService whenever this receiver gets a broadcast, without checking the
 * intent's action.
 */
package com.galnerex.apnnotificator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Intent startIntent = new Intent(context, ApnnotificatorService.class);
        context.startService(startIntent);
    }
}
