/*
 * Binds the category tree held by categoryHelper's response to an expandable list. Each category
 * is a group row with its name, product count and an up or down arrow, and its subcategories are
 * child rows whose checkbox shows their isSelected flag. Tapping a child row flips that flag,
 * redraws the list and tells the host FilterActivity to add or remove a TypeClass filter for the
 * subcategory id. Every getter walks getResponse().getCat() again on each call, so the rows always
 * reflect the response's current lists.
 */
package com.example.krishank.myappnavigation.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.dashboard.Cat;
import com.example.krishank.myappnavigation.dashboard.CategoryHelper;
import com.example.krishank.myappnavigation.dashboard.FilterActivity;
import com.example.krishank.myappnavigation.dashboard.Filter_type;
import com.example.krishank.myappnavigation.dashboard.FragmentCategory;
import com.example.krishank.myappnavigation.dashboard.Subcat;

public class ExpandableListAdapter_new extends BaseExpandableListAdapter {

    CategoryHelper categoryHelper;
    private FragmentCategory _context;
    /**
     * Shared scratch fields: each getGroupView or getChildView call points them at the holder of
     * the row being bound, so they only mean something during that call.
     */
    Holder_parent holder_parent;
    Holder_child holderChild;
    Fonts mfonts;

    /**
     * The fragment must already be attached to its activity, because getActivity() is used here
     * for Fonts and later for the inflater and the FilterActivity cast.
     */
    public ExpandableListAdapter_new(FragmentCategory context, CategoryHelper categoryHelper) {
        this._context = context;
        this.categoryHelper = categoryHelper;
        mfonts = new Fonts(context.getActivity());
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categoryHelper.getResponse().getCat().get(groupPosition).getSubcat()
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds returns false, so an id does not follow an
        // item when the lists change.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {


        // Only a newly inflated row does the findViewById lookups; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            holderChild = new Holder_child();
            LayoutInflater inflater = (LayoutInflater) _context.getActivity()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item, null);

            holderChild.txtListChild = convertView
                    .findViewById(R.id.group_name);
            holderChild.txtListChildCount=convertView.findViewById(R.id.group_count);
            holderChild.checkBox1=convertView.findViewById(R.id.checkBox1);
            holderChild.rl_filter=convertView.findViewById(R.id.rl_filter);
            convertView.setTag(holderChild);
        } else {
            holderChild = (Holder_child) convertView.getTag();
        }

        // Both branches are needed because a recycled row still carries the checked state of the
        // item it showed before.
        if (categoryHelper.getResponse().getCat().get(groupPosition)
                .getSubcat().get(childPosition).getIsSelected()) {
            holderChild.checkBox1.setChecked(true);

        } else {
            holderChild.checkBox1.setChecked(false);
        }
        // The checkbox only mirrors isSelected. A tap anywhere on the row goes through
        // check_click.
        holderChild.checkBox1.setClickable(false);


        holderChild.txtListChild.setText(categoryHelper.getResponse().getCat()
                .get(groupPosition).getSubcat().get(childPosition).getTitle());
        holderChild.txtListChild.setTypeface(mfonts.gotham_book());
        // The count is wrapped in parentheses, so a pcount of 12 shows as "(12)".
        holderChild.txtListChildCount.setText("(" + categoryHelper.getResponse().getCat()
                .get(groupPosition).getSubcat().get(childPosition).getPcount() + ")");
        holderChild.txtListChildCount.setTypeface(mfonts.gotham_book());
        // The listener is replaced on every bind so that a recycled row reports the positions it
        // shows now, not the ones it was first created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                check_click(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    /**
     * Flips isSelected in the model, then reads it back to choose addFilter or removeFilter. Both
     * calls use Filter_type.TypeClass and the id parsed by Integer.parseInt, which throws
     * NumberFormatException for a non-numeric id. The cast throws ClassCastException if the host
     * activity is not a FilterActivity. Example: tapping an unselected subcategory with id "34"
     * sets the flag and calls addFilter(TypeClass, 34); tapping it again calls
     * removeFilter(TypeClass, 34).
     */
    private void check_click(int groupPosition, int childPosition) {


        boolean isSelected = categoryHelper.getResponse().getCat()
                .get(groupPosition).getSubcat().get(childPosition)
                .getIsSelected();
        categoryHelper.getResponse().getCat().get(groupPosition)
                .getSubcat().get(childPosition).setIsSelected(!isSelected);
        // Rebinds the visible rows so the checkbox picks up the new flag.
        notifyDataSetChanged();


        if (categoryHelper.getResponse().getCat().get(groupPosition)
                .getSubcat().get(childPosition).getIsSelected()) {

            ((FilterActivity) _context.getActivity()).addFilter(
                    Filter_type.TypeClass, Integer
                            .parseInt(categoryHelper.getResponse().getCat()
                                    .get(groupPosition).getSubcat()
                                    .get(childPosition).getId()));


        } else {

            ((FilterActivity) _context.getActivity())
                    .removeFilter(
                            Filter_type.TypeClass,
                            Integer.parseInt(categoryHelper.getResponse()
                                    .getCat().get(groupPosition).getSubcat()
                                    .get(childPosition).getId()));

        }

    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty subcategory list gives a group that expands to no rows.
        return categoryHelper.getResponse().getCat().get(groupPosition)
                .getSubcat().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categoryHelper.getResponse().getCat().get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return categoryHelper.getResponse().getCat().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) _context.getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_item, null);
            holder_parent = new Holder_parent();
            holder_parent.lblListHeader = convertView
                    .findViewById(R.id.group_name);
            holder_parent.group_count=convertView
                    .findViewById(R.id.group_count);
            holder_parent.expandableIcon=convertView
                    .findViewById(R.id.expandableIcon);
            convertView.setTag(holder_parent);
        } else {
            holder_parent = (Holder_parent) convertView.getTag();
        }
        // Positions supplied by the list are 0 or more, so the arrow is shown, uparrow when
        // expanded and downicon when collapsed; it is hidden only for a position of -1.
        if (groupPosition != -1)
        {
            int imageResourceId = isExpanded ? R.drawable.uparrow
                    : R.drawable.downicon;
            holder_parent.expandableIcon
                    .setImageResource(imageResourceId);
            holder_parent.expandableIcon.setVisibility(View.VISIBLE);
        } else {
            holder_parent.expandableIcon.setVisibility(View.INVISIBLE);
        }
        holder_parent.lblListHeader.setText(categoryHelper.getResponse().getCat().get(groupPosition).getCategoryName());
        holder_parent.lblListHeader.setTypeface(mfonts.gotham_book());
        holder_parent.group_count.setText("("+categoryHelper.getResponse().getCat().get(groupPosition).getPcount()+")");
        holder_parent.group_count.setTypeface(mfonts.gotham_book());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * View cache for group_item rows, kept in the row's tag.
     */
    public class Holder_parent {
        TextView lblListHeader;
        TextView group_count;
        ImageView expandableIcon;

    }

    /**
     * View cache for list_item rows, kept in the row's tag so the lookups run once per inflated
     * row.
     */
    public class Holder_child {
        TextView txtListChild;
        CheckBox checkBox1;
        TextView txtListChildCount;
        RelativeLayout rl_filter;

    }


}
