package com.galnerex.apnnotificator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * Spinner adapter that shows each drawable id as an image, in the spinner and in its drop-down.
 */
public class SimpleImageArrayAdapter extends ArrayAdapter<Integer> {

    public SimpleImageArrayAdapter(Context context, Integer[] images) {
        super(context, 0, images);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getImageForPosition(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getImageForPosition(position);
    }

    private View getImageForPosition(int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(getItem(position));
        return imageView;
    }
}
