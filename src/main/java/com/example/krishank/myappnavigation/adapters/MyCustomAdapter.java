/*
 * Shows a String array in a spinner with its labels drawn in black, using one layout for the
 * closed view and another for the drop-down rows. Both paths inflate a new row on every call and
 * do not use the recycled view.
 */
package com.example.krishank.myappnavigation.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;

public class MyCustomAdapter extends ArrayAdapter<String>
{
    /**
     * The same array is passed to ArrayAdapter, so positions index it exactly as the base class
     * counts them.
     */
    String [] city_array;
    Context context;
    public MyCustomAdapter(Context context , int resource , String[] city) {
        super(context, resource, city);
        this.city_array = city;
        this.context = context;
    }

    /**
     * Drop-down rows are built from R.layout.profile_spinner_gender.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner shows its selection with R.layout.pinner_tv_nopadding.
        return getCustomView1(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.profile_spinner_gender, parent, false);
        TextView label = row.findViewById(R.id.profil_gender);
        label.setTextColor(Color.BLACK);
        label.setText(city_array[position]);
        return row;
    }

    public View getCustomView1(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both layouts must contain a TextView with id profil_gender, which receives the array
        // entry.
        View row = inflater.inflate(R.layout.pinner_tv_nopadding, parent, false);
        TextView label = row.findViewById(R.id.profil_gender);
        label.setTextColor(Color.BLACK);
        label.setText(city_array[position]);
        return row;
    }
}
