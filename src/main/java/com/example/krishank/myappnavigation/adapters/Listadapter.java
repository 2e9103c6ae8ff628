/*
 * Shows one checkable row per brand, with its title, its product count in parentheses, and a check
 * box drawn from the model's checked flag. Tapping anywhere on a row flips that flag, redraws the
 * list, and tells the FilterActivity that hosts the given fragment to add or remove a brand filter
 * for that brand's id. The model list holds the checked state, and getView redraws each check box
 * from it on every bind.
 */
package com.example.krishank.myappnavigation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.dashboard.FilterActivity;
import com.example.krishank.myappnavigation.dashboard.Filter_type;
import com.example.krishank.myappnavigation.dashboard.FragmentBrands;
import com.example.krishank.myappnavigation.responmodel.BrandModel;

import java.util.List;

public class Listadapter extends ArrayAdapter<BrandModel> {

    private List<BrandModel> brandList;
    LayoutInflater inflater;
    Context context;
    ViewHolder holder = null;
    Fonts mfonts;
    FragmentBrands fragmentBrands;

    /**
     * Typefaces and the inflater come from the application context, not the one passed in. The
     * fragment is kept only to reach its activity when a row is tapped.
     */
    public Listadapter(FragmentBrands fragmentBrands, Context context, int textViewResourceId, List<BrandModel> brandList) {
        super(context, textViewResourceId, brandList);
        this.brandList = brandList;
        mfonts = new Fonts(getContext().getApplicationContext());
        inflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fragmentBrands = fragmentBrands;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.country_info, null);
            holder = new ViewHolder();
            holder.tv_code = convertView.findViewById(R.id.code);
            holder.tv_code.setTypeface(mfonts.gotham_book());
            holder.tv_count = convertView.findViewById(R.id.count);
            holder.tv_count.setTypeface(mfonts.gotham_book());
            holder.checkBox = convertView.findViewById(R.id.checkBox1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BrandModel brand = brandList.get(position);

        holder.tv_code.setText(brand.getTitle());
        // For example, a pcount of 12 shows "(12)".
        holder.tv_count.setText("(" + brandList.get(position).getPcount() + ")");

        if (brandList.get(position).isCHecked())
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);

        // A new listener is set on every bind and replaces the one a recycled row held, so a tap
        // acts on the position this row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The tap flips the brand's flag. A checked brand becomes unchecked through
                // removeFilter, and an unchecked one becomes checked through addFilter, both with
                // Filter_type.TypeBrand. The cast requires the fragment's activity to be a
                // FilterActivity, and the id must parse as an int, or the tap throws.
                if (brandList.get(position).isCHecked()) {

                    brandList.get(position).setCHecked(false);

                    // Redraws the rows so the check box follows the flipped flag before the filter
                    // is updated.
                    notifyDataSetChanged();
                    ((FilterActivity) fragmentBrands.getActivity()).removeFilter(Filter_type.TypeBrand, Integer.parseInt(brandList.get(position).getId()));
                } else {

                    holder.checkBox.setChecked(false);
                    brandList.get(position).setCHecked(true);

                    notifyDataSetChanged();
                    ((FilterActivity) fragmentBrands.getActivity()).addFilter(Filter_type.TypeBrand, Integer.parseInt(brandList.get(position).getId()));
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's two labels and its check box, so they are looked up once per inflated row.
     */
    private class ViewHolder {
        TextView tv_code, tv_count;
        CheckBox checkBox;
    }
}
