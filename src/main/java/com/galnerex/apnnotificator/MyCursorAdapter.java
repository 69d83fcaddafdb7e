/*
 * Binds cursor rows with an "apnname" column to list items that hold the APN name and a spinner of
 * nine coloured icons. The chosen spinner position is saved in default SharedPreferences under the
 * APN name itself, which is the key ServiceOperations.updateAPN looks up to pick the notification
 * icon. When the edited APN matches the saved "currentapnname", the notification is redrawn at
 * once.
 */
package com.galnerex.apnnotificator;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class MyCursorAdapter extends CursorAdapter {

    private SharedPreferences sharedPreferences;
    public LayoutInflater mInflater;

    public MyCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, 0);

        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {

        // The holder is attached in newView, so bindView works only on views that newView created.
        ViewHolder holder = (ViewHolder) view.getTag();

        holder.ApnName.setText(cursor.getString(cursor.getColumnIndex("apnname")));
        //Spinner Drop down elements

        Integer[] iconsid = new Integer[] {
                R.drawable.mblue,
                R.drawable.mgreen,
                R.drawable.mcyan,
                R.drawable.mfuschia,
                R.drawable.mindigo,
                R.drawable.morange,
                R.drawable.mpurple,
                R.drawable.mred,
                R.drawable.myellow,
        };

        // The order of iconsid must match the index-to-name map in ServiceOperations.updateAPN;
        // for example, position 5 here must be R.drawable.morange there too.
        SimpleImageArrayAdapter arrayAdapter = new SimpleImageArrayAdapter(context, iconsid);
        holder.IconSpinner.setAdapter(arrayAdapter);

        // set default selection
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        TextView apnnamelist = (TextView) view.findViewById(R.id.tvApnName);
        // An APN with no saved choice starts at position 0, the blue icon, which is also the
        // getInt default in updateAPN.
        holder.IconSpinner.setSelection(sharedPreferences.getInt(apnnamelist.getText().toString(), 0));

        holder.IconSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // count lets the first onItemSelected call pass without saving, so the spinner's
            // initial selection neither rewrites the preference nor redraws the notification; only
            // later picks are stored.
            int count = 0;

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                if (count >= 1) {
                    TextView apnnamelist = (TextView) view.findViewById(R.id.tvApnName);
                    sharedPreferences.edit().putInt(apnnamelist.getText().toString(), position).apply();
                    // Only the APN currently in the notification is redrawn; choosing position 2
                    // for it saves 2, and updateAPN then shows the mcyan icon.
                    if (apnnamelist.getText().toString().equals(sharedPreferences.getString("currentapnname", "null"))) {
                        ServiceOperations s = new ServiceOperations();
                        s.updateAPN(context, apnnamelist.getText().toString());
                    }

                }
                count++;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View view = mInflater.inflate(R.layout.activity_icon_selection,parent, false);

        holder.ApnName =  (TextView) view.findViewById(R.id.tvApnName);
        holder.IconSpinner =  (Spinner) view.findViewById(R.id.spinner);

        view.setTag(holder);
        return view;
    }

    public static class ViewHolder{
        public TextView ApnName;
        public Spinner IconSpinner;
    }

}
