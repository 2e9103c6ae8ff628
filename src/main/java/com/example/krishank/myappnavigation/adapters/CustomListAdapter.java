/*
 * Builds menu rows that each pair a title from a String array with the icon resource id at the
 * same index. Each row uses the test2 layout, with a ViewHolder cached in the row's tag.
 */
package com.example.krishank.myappnavigation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;

public class CustomListAdapter extends ArrayAdapter {
    private String[] mList;
    private Context mContext;
    Integer[] mMenuIcons;
    ViewHolder holder;
    int theType = -1;
    LayoutInflater vi;


    Fonts mFonts;


    /**
     * focusedItem is handed to ArrayAdapter as its layout resource, while getView inflates test2
     * itself. imageId must be at least as long as myData, since both are indexed by the same
     * position.
     */
    public CustomListAdapter(Context ctx, int focusedItem, String[] myData, Integer[] imageId) {

        super(ctx, focusedItem, myData);
        mList = myData;
        mContext = ctx;
        mMenuIcons = imageId;
        mFonts = new Fonts(ctx);

    }


    @Override
    public int getViewTypeCount() {
        // A single view type means any recycled view is a test2 row with a ViewHolder tag.
        return 1;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        theType = getItemViewType(position);
        if (convertView == null) {

            holder = new ViewHolder();
            vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = vi.inflate(R.layout.test2, null);

         /*******Menu Bar******/
            holder.tv_menu_items = convertView.findViewById(R.id.tv_menu_item);
            holder.iv_icon = convertView.findViewById(R.id.menu_iv_icon);

            holder.tv_menu_items.setTypeface(mFonts.gotham_book());

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_menu_items.setText(mList[position]);
        holder.iv_icon.setImageResource(mMenuIcons[position]);

        return convertView;
    }

    public class ViewHolder {

        TextView tv_menu_items;
        ImageView iv_icon;
    }

}
