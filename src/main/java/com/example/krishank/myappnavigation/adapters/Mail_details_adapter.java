/*
 * List adapter over a fixed array of thread messages. getView fills one mail_details_row per
 * message with its sender, its date and time joined by a space, and its body. The array is set
 * once in the constructor and is never changed.
 */
package com.example.krishank.myappnavigation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.krishank.myappnavigation.Mail.Model_mail_details;
import com.example.krishank.myappnavigation.R;

/**
 * Shows the messages of one support thread: sender, date and time, and body.
 */
public class Mail_details_adapter extends BaseAdapter {
    /**
     * Must not be null, since getCount reads its length directly.
     */
    private Model_mail_details[] result;
    private LayoutInflater inflater;

    public Mail_details_adapter(Context context, Model_mail_details[] result) {
        this.result = result;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return result.length;
    }

    @Override
    public Object getItem(int position) {
        return result[position];
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Every text field is rewritten below, so no text from a
        // previous message remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mail_details_row, parent, false);
        }
        // Concatenation turns unset values into text, so a message with no CreateOn or CreateTime
        // shows "null null".
        Model_mail_details item = result[position];
        ((TextView) convertView.findViewById(R.id.tv_sender)).setText(item.getSenderName());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(item.getCreateOn() + " " + item.getCreateTime());
        ((TextView) convertView.findViewById(R.id.tv_body)).setText(item.getBody());
        return convertView;
    }
}
