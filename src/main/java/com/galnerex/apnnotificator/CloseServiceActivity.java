/*
 * Stops ApnnotificatorService, whose onDestroy cancels the notification, then finishes at once, so
 * its layout appears only briefly.
 */
package com.galnerex.apnnotificator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class CloseServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.closeservice_layout);

        Intent closeIntent = new Intent(this, ApnnotificatorService.class);
        stopService(closeIntent);

        finish();
    }
}
