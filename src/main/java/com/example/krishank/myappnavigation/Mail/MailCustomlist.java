/*
 * List adapter that shows one row per entry in names, pairing each name with the description at
 * the same index in desc.
 */
package com.example.krishank.myappnavigation.Mail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;

public class MailCustomlist extends ArrayAdapter<String>
{
    private String[] names;

    private String[] desc;
    private Context context;

    public MailCustomlist(Context context, String[] names, String[] desc)
    {
        // The superclass receives only names, so the row count is names.length.
        super(context, R.layout.mailcustom2, names);

        this.context = context;
        this.names = names;

        this.desc = desc;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is not reused, so every call inflates a new row from mailcustom2.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.mailcustom2, null, true);

        TextView tvName = rowView.findViewById(R.id.name);

        TextView tvDesc = rowView.findViewById(R.id.textView12);

        // position indexes names and desc, so desc must be at least as long as names.
        tvName.setText(names[position]);
        tvDesc.setText(desc[position]);
        return rowView;
    }
}
