/*
 * Shows selectable sizes as rounded outlined buttons, each with its product count and a tick when
 * chosen. Tapping a button flips the SizeModel's checked flag and adds or removes that size id as
 * a TypeSize filter on the FilterActivity hosting the given FragmentSize. It then calls
 * notifyDataSetChanged, so getView redraws the ticks from the flags. The list passed in is kept by
 * reference, and its items are changed in place.
 */
package com.example.krishank.myappnavigation.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.dashboard.FilterActivity;
import com.example.krishank.myappnavigation.dashboard.Filter_type;
import com.example.krishank.myappnavigation.dashboard.FragmentSize;
import com.example.krishank.myappnavigation.dashboard.SizeModel;

import java.util.ArrayList;

public class SizeAdapter extends BaseAdapter
{

    Context context;
    private ArrayList<SizeModel> sizeList;
    private LayoutInflater inflater=null;
    Holder holder;
    Fonts mFonts;
    /**
     * A new drawable is created for each row bound, so rows do not share one background object.
     */
    GradientDrawable shape;
    /**
     * Used only to reach the hosting activity when a size is tapped; that activity must be a
     * FilterActivity, or the cast fails.
     */
    FragmentSize fragmentSize;
    public SizeAdapter(FragmentSize fragmentSize,Context context, ArrayList<SizeModel> sizeList)
    {
        this.context = context;
        this.sizeList = sizeList;
        mFonts=new Fonts(context);
        this.fragmentSize=fragmentSize;
        inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount()
    {
        return sizeList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return sizeList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if(convertView==null)
        {
            holder=new Holder();

            convertView=inflater.inflate(R.layout.demolist_new_grid_size, null);

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.circle);


            holder.View_Color =convertView.findViewById(R.id.View_Color);
            holder.tv_colorcount =convertView.findViewById(R.id.tv_colorcount);
            holder.tv_colorcount.setTypeface(mFonts.gotham_book());
            holder.img_tick =convertView.findViewById(R.id.img_tick);
            convertView.setTag(holder);
        }
        else
        {
            holder=(Holder)convertView.getTag();
        }
        // The tick's visibility follows the model's checked flag on every bind, so a recycled row
        // shows the tick of its current item.
        if (sizeList.get(position).isCHecked())
        {

            holder.img_tick.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.img_tick.setVisibility(View.GONE);
        }


        Log.e("Color@@@@@@@@",""+sizeList.get(position).getCode());
        try{
            shape= new GradientDrawable();
            // A 60 px corner radius and a 3 px black stroke give the rounded outlined look.
            shape.setCornerRadius(60);
            shape.setBounds(20, 20, 20, 20);
            shape.setStroke(3, Color.BLACK);
            // A count of 12 shows as "(12)".
            holder.tv_colorcount.setText("("+sizeList.get(position).getPcount()+")");
            holder.View_Color.setText(sizeList.get(position).getSize());
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        holder.View_Color.setBackground(shape);
        // A new listener is set on every bind so it captures this row's position. The size id must
        // parse as an int, or the tap throws NumberFormatException.
        holder.View_Color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: tapping an unchecked size with id "4" marks it checked and calls
                // addFilter(TypeSize, 4). Tapping it again unchecks it and calls removeFilter with
                // the same id.
                if (sizeList.get(position).isCHecked())
                {
                    sizeList.get(position).setCHecked(false);
                    ((FilterActivity) fragmentSize.getActivity()).removeFilter(Filter_type.TypeSize, Integer.parseInt(sizeList.get(position).getSizeId()));
                    // Refreshing the list makes getView redraw the tick from the new flag.
                    notifyDataSetChanged();
                } else

                {
                    sizeList.get(position).setCHecked(true);
                    ((FilterActivity) fragmentSize.getActivity()).
                            addFilter(Filter_type.TypeSize, Integer.parseInt(sizeList.get(position).getSizeId()));
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }



    /**
     * Views of one size cell, stored as the row's tag.
     */
    public class Holder
    {

        Button View_Color;
        TextView tv_colorcount;
        ImageView img_tick;
    }
}
