package com.galnerex.apnnotificator;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

/**
 * Launcher: starts the service and lists the APN names seen, each with its icon spinner. Opened
 * with the extra closeservice=1 it stops the service and closes instead.
 */
public class MainActivity extends AppCompatActivity {

    private Cursor mCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent serviceIntent = new Intent(this, ApnnotificatorService.class);
        if (getIntent().getIntExtra("closeservice", 0) == 1) {
            stopService(serviceIntent);
            finish();
            return;
        }
        startService(serviceIntent);
        setContentView(R.layout.activity_main);

        mCursor = new ApnNamesDbHelper(this).getReadableDatabase()
                .query(ApnNamesDbHelper.TABLE_APNNAMES, null, null, null, null, null, "_id");
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new MyCursorAdapter(this, mCursor, 0));
    }

    @Override
    protected void onDestroy() {
        if (mCursor != null) {
            mCursor.close();
        }
        super.onDestroy();
    }
}
