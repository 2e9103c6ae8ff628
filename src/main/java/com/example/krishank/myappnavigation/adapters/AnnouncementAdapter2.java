/*
 * Binds a list of announcement models to rows of the announcementcustomlist2 layout. getView
 * inflates a row only when no recycled view is given, caches its five TextViews in a Holder stored
 * as the row's tag, then fills type, subject, seen date, body and time from the model at that
 * position. Typefaces are set once per inflated row, so recycled rows keep them.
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
import com.example.krishank.myappnavigation.responmodel.Announcement_model;

import java.util.ArrayList;

public class AnnouncementAdapter2 extends BaseAdapter {
	Context context;
	private ArrayList<Announcement_model> announcements;
	private LayoutInflater inflater = null;
	Fonts mFonts;
	/**
	 * Last Holder used by getView; it is reassigned on every call, so it is valid only inside that
	 * call.
	 */
	Holder holder;
	public AnnouncementAdapter2(Context context,
			ArrayList<Announcement_model> announcements) {
		this.context = context;
		this.announcements = announcements;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFonts = new Fonts(context);



	}

	@Override
	public int getCount() {
		return announcements.size();
	}

	@Override
	public Object getItem(int position) {
		return announcements.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (convertView == null) {
			holder = new Holder();
			rowView = inflater.inflate(R.layout.announcementcustomlist2, null);
			holder.tv_type = rowView.findViewById(R.id.tv_type);
			holder.tv_subject = rowView.findViewById(R.id.tv_subject);
			holder.tv_body = rowView.findViewById(R.id.tv_body);
			holder.tv_Seendate = rowView.findViewById(R.id.tv_Seendate);
			holder.tv_time = rowView.findViewById(R.id.tv_time);
			holder.tv_type.setTypeface(mFonts.gotham_medium());
			holder.tv_subject.setTypeface(mFonts.gotham_book());
			holder.tv_body.setTypeface(mFonts.gotham_book());
			holder.tv_Seendate.setTypeface(mFonts.gotham_book());

			rowView.setTag(holder);

		} else {
			// A recycled row already carries its Holder and fonts, so only the texts below are
			// rebound.
			holder = (Holder) convertView.getTag();
		}

		holder.tv_type.setText(announcements.get(position).getType());
		holder.tv_subject.setText(announcements.get(position).getSubject());
		holder.tv_Seendate.setText(announcements.get(position).getSeenDate());
		holder.tv_body.setText(announcements.get(position).getBody());
		holder.tv_time.setText(announcements.get(position).getTime());

		return rowView;
	}

	public class Holder {

		TextView createon, tv_type,tv_subject,tv_body,tv_Seendate,tv_time;

	}




}
