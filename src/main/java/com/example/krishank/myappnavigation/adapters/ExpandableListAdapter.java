/*
 * Feeds an ExpandableListView whose groups are category headers. The children come from one shared
 * list that every group shows in full, since getChild and getChildrenCount ignore the group
 * position. Group rows use group_item with an expand arrow, and child rows use list_item with a
 * title and count. Both reuse a recycled view when given one, but look up their views and set
 * typefaces again on every bind. Ids are positions and are declared unstable.
 */
package com.example.krishank.myappnavigation.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.dashboard.FragmentCategory;
import com.example.krishank.myappnavigation.responmodel.CataoryModel;
import com.example.krishank.myappnavigation.responmodel.CataoryModel_new;

import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    List<CataoryModel_new> _listDataHeader;
    /**
     * One child list for all groups; its order alone decides what each child position shows.
     */
    List<CataoryModel> _listDataChild;
    Fonts mfonts;
    FragmentCategory frgCat;

    public ExpandableListAdapter(Context context, List<CataoryModel_new> listDataHeader, List<CataoryModel> listChildData ) {

        this._context = context;
        this._listDataChild = listChildData;
        this._listDataHeader = listDataHeader;
        mfonts = new Fonts(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition is not used, so the same child position gives the same item under every
        // group.
        return this._listDataChild.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        Log.e("Child View", "ChildView ");
        // Inflation happens only for a fresh view; the findViewById lookups below run on each bind
        // because no holder is cached.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item, null);
        }

        TextView c_menu = convertView.findViewById(R.id.group_name);
        TextView c_count = convertView.findViewById(R.id.group_count);
        CheckBox c_check = convertView.findViewById(R.id.checkBox1);

        c_menu.setText(_listDataChild.get(childPosition).getTitle());
        c_menu.setTypeface(mfonts.gotham_book());
        c_count.setText("(" + _listDataChild.get(childPosition).getPcount() + ")");
        c_count.setTypeface(mfonts.gotham_book());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group reports every entry of the shared child list.
        return this._listDataChild.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Log.e("Group View", "Group View ");
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_item, null);
        }

            TextView s_menu = convertView.findViewById(R.id.group_name);
            TextView s_count = convertView.findViewById(R.id.group_count);
            ImageView iv_indc = convertView.findViewById(R.id.expandableIcon);

            if(groupPosition != -1){
                // An expanded group shows downicon and a collapsed one shows uparrow.
                iv_indc.setImageResource((isExpanded) ? R.drawable.downicon : R.drawable.uparrow);
                iv_indc.setVisibility(View.VISIBLE);
            }else{
                iv_indc.setVisibility(View.INVISIBLE);
            }

            s_menu.setText(_listDataHeader.get(groupPosition).getCategory());
            s_menu.setTypeface(mfonts.gotham_book());
            // Counts are wrapped in parentheses, so a pcount of 12 shows as (12).
            s_count.setText("(" + _listDataHeader.get(groupPosition).getPcount() + ")");
            s_count.setTypeface(mfonts.gotham_book());



        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Returning false tells the list that position-based ids may not identify the same item
        // after a data change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children can be selected, so child clicks reach the list's child click listener.
        return true;
    }



}
