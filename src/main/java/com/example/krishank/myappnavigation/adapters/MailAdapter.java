/*
 * Lists mail entries, one row per item of the given list, using the mailadapter layout. Typefaces
 * are loaded once in the constructor and applied only when a row is inflated. On every call,
 * getView rebinds type, date, time, body and subject from the model at that position, reusing the
 * views cached in a Holder on recycled rows.
 */
package com.example.krishank.myappnavigation.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.responmodel.Mail_Modal;

import java.util.ArrayList;

public class MailAdapter extends BaseAdapter {
    Context context;
    Holder holder;
    private LayoutInflater inflater = null;
    private ArrayList<Mail_Modal> myMailItem;
    Fonts mFonts;
    /**
     * The list must be non-null, because its size is logged first and a null list throws here.
     */
    public MailAdapter(Context context, ArrayList<Mail_Modal> myMailItem) {

        Log.e("LIst Size",""+myMailItem.size());
        this.context = context;
        this.myMailItem = myMailItem;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFonts = new Fonts(context);
    }

    @Override
    public int getCount() {
        return myMailItem.size();
    }

    @Override
    public Object getItem(int position) {
        return myMailItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order and not the mail items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {


            holder = new Holder();
            convertView = inflater.inflate(R.layout.mailadapter, null);

            holder.type=convertView.findViewById(R.id.type);
            holder.date=convertView.findViewById(R.id.date);
            holder.body=convertView.findViewById(R.id.body);
            holder.time=convertView.findViewById(R.id.time);
            holder.subject=convertView.findViewById(R.id.subject);

            // Typefaces are set only on new rows; recycled rows already carry them.
            holder.type.setTypeface(mFonts.gotham_medium());
            holder.date.setTypeface(mFonts.gotham_book());
            holder.body.setTypeface(mFonts.gotham_book());
            holder.time.setTypeface(mFonts.gotham_book());
            holder.subject.setTypeface(mFonts.gotham_medium());


            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        // The count is added only when it differs from 1. Type "Order" with count 3 shows "Order
        // (3)", count 1 shows "Order", and count 0 shows "Order (0)".
        if(myMailItem.get(position).getCount()==1)
        {
            holder.type.setText(myMailItem.get(position).getType());
        }
        else
        {
            holder.type.setText(myMailItem.get(position).getType()+" ("+myMailItem.get(position).getCount()+")");
        }
        holder.date.setText(myMailItem.get(position).getSendDate());
        holder.time.setText(myMailItem.get(position).getTime());
        holder.body.setText(myMailItem.get(position).getBody());
        // Adds the fixed prefix "Subject :" with no space after the colon, for example "Subject
        // :Welcome".
        holder.subject.setText("Subject :"+myMailItem.get(position).getSubject());
        return convertView;
    }

    /**
     * Caches the row's text views so each is found only once per inflated row.
     */
    public class Holder {
        TextView type,date,createon,time,subject,body;

    }

}
