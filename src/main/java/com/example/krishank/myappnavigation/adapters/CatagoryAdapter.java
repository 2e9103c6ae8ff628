package com.example.krishank.myappnavigation.adapters;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.dashboard.FilterActivity;
import com.example.krishank.myappnavigation.dashboard.Filter_type;
import com.example.krishank.myappnavigation.dashboard.FragmentCategory;
import com.example.krishank.myappnavigation.responmodel.CataoryModel_new;

import java.util.ArrayList;

/**
 * Category rows show the name, the product count in parentheses and a checkbox. The checkbox adds
 * or removes that category in FilterActivity's filters.
 */
public class CatagoryAdapter extends BaseAdapter {

	Context context;
	private ArrayList<CataoryModel_new> categoryList;
	private LayoutInflater inflater = null;
	FragmentCategory fragmentCategory;
	Fonts mFonts;
	Holder holder;
	SparseBooleanArray checked = new SparseBooleanArray();

	/**
	 * fragmentCategory must belong to a FilterActivity when a checkbox changes, or the cast in the
	 * listener fails. categoryList must not be null, because its size is logged right away.
	 */
	public CatagoryAdapter(FragmentCategory fragmentCategory,Context context,
						   ArrayList<CataoryModel_new> categoryList) {
		Log.e("LIst Size", "" + categoryList.size());
		this.context = context;
		this.categoryList = categoryList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fragmentCategory = fragmentCategory;
		mFonts = new Fonts(context);



	}

	@Override
	public int getCount() {
		return categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (convertView == null) {
			holder = new Holder();
			rowView = inflater.inflate(R.layout.catagory_filter, null);
			holder.type = rowView.findViewById(R.id.lblListHeader);
			holder.lblListcount = rowView.findViewById(R.id.lblListcount);
			holder.checkBox = rowView.findViewById(R.id.checkBox1);
			holder.type.setTypeface(mFonts.gotham_book());

			rowView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.type.setText(categoryList.get(position).getCategory());
		// A count of 12 shows as "(12)".
		holder.lblListcount.setText("(" + categoryList.get(position).getPcount() + ")");

		// The listener is set again on every bind, so a recycled checkbox reports the row it now
		// shows; it is cleared first so that showing the row's own checked state sends no filter.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(checked.get(position));
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checked.put(position, isChecked);

				if ((isChecked)) {
					// Adding Items in to Filter List
					FilterActivity filterActivity = (FilterActivity) fragmentCategory.getActivity();
					// The category id must parse as an int, or NumberFormatException is thrown.
					// Adding and removing both use code 1, the category.
					filterActivity.addFilter(Filter_type.TypeCategory, Integer.parseInt(categoryList.get(position).getCategoryId()));
				}
				else {
					// Removing From Filter List
					FilterActivity filterActivity = (FilterActivity) fragmentCategory.getActivity();
					filterActivity.removeFilter(Filter_type.TypeCategory, Integer.parseInt(categoryList.get(position).getCategoryId()));
				}
			}
		});

		return rowView;
	}

	public class Holder {

		TextView type;
		TextView lblListcount;
		CheckBox checkBox;

	}


}
