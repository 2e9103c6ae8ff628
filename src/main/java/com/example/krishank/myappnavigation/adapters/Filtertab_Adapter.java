/*
 * Shows filter tabs as rows, each with its name and a count badge. The badge is hidden when the
 * count is zero. Rows are recycled through a Holder kept in the view's tag.
 */
package com.example.krishank.myappnavigation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.TextViewCircular_Filter;
import com.example.krishank.myappnavigation.dashboard.FragmentCategory;
import com.example.krishank.myappnavigation.responmodel.Filter_Tab_model;

import java.util.ArrayList;

public class Filtertab_Adapter extends BaseAdapter{
    Context context;
    Holder holder;
    private ArrayList<Filter_Tab_model> filter_tab ;
    private LayoutInflater inflater=null;

    FragmentCategory fragmentCategory;
    private int selectedItem;
    Fonts mfonts;

    public Filtertab_Adapter(Context context, ArrayList<Filter_Tab_model> filter_tab) {
        this.context = context;
        this.filter_tab= filter_tab;
        inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fragmentCategory=fragmentCategory;
        mfonts = new Fonts(context);
    }

    @Override
    public int getCount() {
        return filter_tab.size();
    }

    @Override
    public Object getItem(int position) {
        return filter_tab.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Typefaces are set only when a row is inflated, because a recycled view keeps them.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.filter_tab, null);
            holder.tv_categ = convertView.findViewById(R.id.tv_categ);
            holder.Count = convertView.findViewById(R.id.target_view);
            holder.tv_categ.setTypeface(mfonts.gotham_book());
            holder.Count.setTypeface(mfonts.gotham_book());

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A count of 0 removes the badge with GONE. Otherwise VISIBLE is restored, since a
        // recycled row may have been hidden, and the count is shown as text, so 5 shows as "5".
        if(filter_tab.get(position).getNumberof_count()==0){
            holder.Count.setVisibility(View.GONE);
        }else{
            holder.Count.setVisibility(View.VISIBLE);
        holder.Count.setText(""+filter_tab.get(position).getNumberof_count());

    }
        holder.tv_categ.setText(filter_tab.get(position).getName());

        return convertView;
    }
    public void setSelectedItem(int selectedItem)
    {
        this.selectedItem = selectedItem;
    }

    /**
     * Count is a TextViewCircular_Filter found through the target_view id.
     */
    public class Holder {
        TextView tv_categ;
        TextViewCircular_Filter Count;

    }

}
