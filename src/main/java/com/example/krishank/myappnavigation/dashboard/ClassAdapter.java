/*
 * Binds a list of CataoryModel class options to rows showing the title, a count in parentheses and
 * a checkbox. The checked state lives in each model's isCHecked, so it survives row recycling.
 * Ticking or unticking a box also tells the hosting FilterActivity to add or remove a TypeClass
 * filter for that option's id. This depends on the fragment's activity being a FilterActivity and
 * on every id parsing as an int.
 */
package com.example.krishank.myappnavigation.dashboard;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.responmodel.CataoryModel;

import java.util.ArrayList;

public class ClassAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater = null;
    /**
     * Shared field reassigned on every getView call; it only ever refers to the row currently
     * being bound.
     */
    Holder holder;
    private ArrayList<CataoryModel> classList;
    FragmentClass fragmentClass;

    public ClassAdapter(FragmentClass fragmentClass, Context context, ArrayList<CataoryModel> classList) {
        Log.e("LIst Size", classList.size() + "");
        this.context = context;
        this.classList = classList;
        this.fragmentClass = fragmentClass;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFonts = new Fonts(context);
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public Object getItem(int position) {
        return classList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    Fonts mFonts;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows are inflated and their views cached in a Holder tag; recycled rows reuse the
        // cached views.
        if (convertView == null) {
            holder = new ClassAdapter.Holder();
            convertView = inflater.inflate(R.layout.catagory_filter, null);
            holder.type = convertView.findViewById(R.id.lblListHeader);
            holder.lblListcount = convertView.findViewById(R.id.lblListcount);
            holder.checkBox = convertView.findViewById(R.id.checkBox1);

            // The font is set once, at inflation, since it is the same for every row.
            holder.type.setTypeface(mFonts.gotham_book());
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.type.setText(classList.get(position).getTitle());

        // Example: a pcount of "12" shows as "(12)".
        holder.lblListcount.setText("(" + classList.get(position).getPcount() + ")");

        // The old listener is cleared before setChecked. On a recycled row it is still bound to a
        // previous position, and setChecked would otherwise fire it and change that other item's
        // state and filters.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(classList.get(position).isCHecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                // The model is updated first so the box shows the right state when the row is
                // rebound.
                classList.get(position).setCHecked(isChecked);
                // Integer.parseInt throws NumberFormatException if the id is not numeric.
                if (isChecked) {
                    ((FilterActivity) (fragmentClass.getActivity())).addFilter(Filter_type.TypeClass, Integer.parseInt(classList.get(position).getId()));
                } else {
                    ((FilterActivity) (fragmentClass.getActivity())).removeFilter(Filter_type.TypeClass, Integer.parseInt(classList.get(position).getId()));
                }

            }
        });

        return convertView;
    }

    public class Holder {
        TextView type, lblListcount;
        CheckBox checkBox;
    }
}
