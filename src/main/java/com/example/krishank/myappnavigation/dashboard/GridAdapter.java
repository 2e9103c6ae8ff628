/*
 * Adapter that draws one grid cell per ColorModel: a round swatch filled from the model's colour
 * code, the product count in parentheses and the title, with a tick for checked entries. Tapping a
 * swatch flips the model's checked flag and adds or removes a colour filter with the model's id on
 * the FilterActivity that hosts the given FragmentColor. It then calls notifyDataSetChanged so
 * getView redraws the tick. The adapter keeps the caller's list itself, so checked flags set here
 * stay on those model objects.
 */
package com.example.krishank.myappnavigation.dashboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter
{
    FragmentColor frgColor;
    Context context;

    private LayoutInflater inflater = null;
    private ArrayList<ColorModel> Labesnilist_Activity;
    GradientDrawable shape;


    Fonts mFonts;

    /**
     * Reassigned on every getView call, so it only refers to the row being bound at that moment;
     * click handling relies on position, not on this field.
     */
    Holder holder;

    public GridAdapter(FragmentColor filterActivity_frg, Context context_activity,
                       ArrayList<ColorModel> Labesnilist_Activity)
    {
        this.context = context_activity;
        this.Labesnilist_Activity = Labesnilist_Activity;
        mFonts = new Fonts(context_activity);
        frgColor = filterActivity_frg;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return Labesnilist_Activity.size();
    }

    @Override
    public Object getItem(int position)
    {
        return Labesnilist_Activity.get(position);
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

        // New views are inflated and get their Holder stored as the tag. Recycled views reuse that
        // tag instead of looking up their children again.
        if (convertView == null)
        {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.demolist_new_grid_new, null);

            holder.View_Color = convertView.findViewById(R.id.View_Color);
            holder.tv_colorcount = convertView.findViewById(R.id.tv_colorcount);
            holder.tv_colorcount.setTypeface(mFonts.gotham_book());
            holder.tv_colorname = convertView.findViewById(R.id.tv_colorname);
            holder.tv_colorname.setTypeface(mFonts.avenirdemi());
            holder.img_tick = convertView.findViewById(R.id.img_tick);

            convertView.setTag(holder);
        } else
        {
            holder = (Holder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled view still shows the tick state of
        // the row it last displayed.
        if (Labesnilist_Activity.get(position).isCHecked())
        {
            holder.img_tick.setVisibility(View.VISIBLE);
            holder.img_tick.bringToFront();
            Log.e("Visible", "Visible" + position);
        } else
        {
            holder.img_tick.setVisibility(View.GONE);
            Log.e("InVisible", "InVisible" + position);
        }

        Log.e("Color@@@@@@@@", "" + Labesnilist_Activity.get(position).getCode());
        try
        {

            // A new drawable on each call keeps cells from sharing one background. It is created
            // before parsing so the catch can still recolour it.
            shape = new GradientDrawable();
            shape.setCornerRadius(60);
            shape.setBounds(20, 20, 20, 20);
            shape.setStroke(3, Color.BLACK);

            // Color.parseColor throws on a code it cannot read, and trim throws on a null code; in
            // either case the catch paints the swatch light grey.
            shape.setColor(Color.parseColor(Labesnilist_Activity.get(position).getCode().trim()));
            holder.View_Color.setBackground(shape);

        } catch (Exception e)
        {
            shape.setColor(Color.LTGRAY);
            holder.View_Color.setBackground(shape);
        }
        holder.tv_colorcount.setText("(" + Labesnilist_Activity.get(position).getPcount() + ")");
        holder.tv_colorname.setText(Labesnilist_Activity.get(position).getTitle());


        // The listener is replaced on every bind so a recycled view acts on its current position.
        // The model id must be an integer string for parseInt.
        holder.View_Color.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {


                if (Labesnilist_Activity.get(position).isCHecked())
                {
                    Labesnilist_Activity.get(position).setCHecked(false);
                    ((FilterActivity) frgColor.getActivity()).removeFilter(Filter_type.TypeColor, Integer.parseInt(Labesnilist_Activity.
                            get(position).getId()));
                    notifyDataSetChanged();
                } else
                {
                    Labesnilist_Activity.get(position).setCHecked(true);
                    ((FilterActivity) frgColor.getActivity()).addFilter(Filter_type.TypeColor, Integer.parseInt(Labesnilist_Activity.
                            get(position).getId()));
                    notifyDataSetChanged();
                }

            }
        });

        return convertView;
    }

    public class Holder
    {
        ImageButton View_Color;
        ImageView img_tick;
        TextView tv_colorname, tv_colorcount;
    }
}
