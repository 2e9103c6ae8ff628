/*
 * Binds cart items to cartdatalist rows: title, price with a KD suffix, a colour swatch, the
 * product image and an optional size. Each inflated row gets its fonts and a Holder of its child
 * views once, stored as the row's tag. The isFromReview flag is fixed at construction and, when
 * set, hides the delete icon on every row. Otherwise the icon reports code 1 with the row's
 * position to the listener.
 */
package com.example.krishank.myappnavigation.addtocart;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.onListItemSelectListener;
import com.example.krishank.myappnavigation.responmodel.Addtocartdatalist_modal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AddtocartdataAdapter extends BaseAdapter
{
    private LayoutInflater inflater = null;
    Context context;
    private ArrayList<Addtocartdatalist_modal> Addtocartdatalist;
    onListItemSelectListener monListItemSelectListener;
    /**
     * Holds the row being built or reused in the current getView call; like holder, it is
     * overwritten on every call.
     */
    View mConvertView;
    Holder holder;
    boolean isFromReview;
    Fonts mFonts;
    public AddtocartdataAdapter(Context context, ArrayList<Addtocartdatalist_modal> Addtocartdatalist, onListItemSelectListener monListItemSelectListener,boolean isFromReview) {
        this.context = context;
        this.Addtocartdatalist = Addtocartdatalist;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.monListItemSelectListener=monListItemSelectListener;
        this.isFromReview=isFromReview;
        mFonts=new Fonts(context);


    }
    @Override
    public int getCount() {
        return Addtocartdatalist.size();
    }

    @Override
    public Object getItem(int position) {
        return Addtocartdatalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first position whose element equals this item. With distinct items
        // the id equals position, and duplicates share the first one's id.
        return Addtocartdatalist.indexOf(getItem(position));
    }

    public View getView(final int position,  View convertView, ViewGroup parent)
    {

        mConvertView = convertView;
        if(mConvertView == null) {
            holder = new Holder();
            mConvertView = this.inflater.inflate(R.layout.cartdatalist, null);
            holder.delete = mConvertView.findViewById(R.id.delete);
            holder.colour = mConvertView.findViewById(R.id.view);
            holder.colorOuter=mConvertView.findViewById(R.id.view1);
            holder.addtocarttitle = mConvertView.findViewById(R.id.addtocarttitle);
            // Typefaces are set only when the row is inflated; a recycled row keeps them.
            holder.addtocarttitle.setTypeface(mFonts.gotham_book());

            holder.addtocartshopping_price = mConvertView.findViewById(R.id.addtocartshopping_price);
            holder.addtocartshopping_price.setTypeface(mFonts.gotham_medium());
            holder.addrocartsize=mConvertView.findViewById(R.id.addrocartsize);
            holder.addrocartsize.setTypeface(mFonts.gotham_book());
            holder.addtocartimg=mConvertView.findViewById(R.id.addtocartimg);
            holder.ll_parent=mConvertView.findViewById(R.id.ll_parent);
            mConvertView.setTag(holder);
        }
        else
        {
            holder = (Holder)mConvertView.getTag();
        }



        // In review mode no click listener is attached and the icon is INVISIBLE, so it keeps its
        // space but cannot be seen or tapped.
        if(isFromReview){
            holder.delete.setVisibility(View.INVISIBLE);
        }
        else {

            // A new listener is bound each time so the click reports this call's position, not the
            // one the recycled row was first built for.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monListItemSelectListener.onItemclick(1, position);
                }
            });
            holder.delete.setVisibility(View.VISIBLE);

        }
            Log.e("title",Addtocartdatalist.get(position).getTitle());
            holder.addtocarttitle.setText(Addtocartdatalist.get(position).getTitle());
            // The price string is shown as given, followed by " KD "; no number formatting is
            // applied.
            holder.addtocartshopping_price.setText(Addtocartdatalist.get(position).getNew_price()+" KD ");

            // Color.parseColor throws on a null or unrecognised colour code. The catch then hides
            // both the swatch and its outer frame instead of failing the row; a valid colour shows
            // them again, as a recycled row may come hidden.
            try {
                holder.colour.setBackgroundColor(Color.parseColor(Addtocartdatalist.get(position).getColorCode()));
                holder.colour.setVisibility(View.VISIBLE);
                holder.colorOuter.setVisibility(View.VISIBLE);
                Log.e("###",Addtocartdatalist.get(position).getColor());
            }
            catch (Exception e)
            {
                Log.e("Error To show COlor","Errro :( :(");
                holder.colour.setVisibility(View.GONE);
                holder.colorOuter.setVisibility(View.GONE);
            }
            // fit() resizes the image to the ImageView's measured size, waiting until it is laid
            // out, and noFade() shows it without the fade-in.
            Picasso.with(context).load(Addtocartdatalist.get(position).getProduct_image())
                    .fit()
                    .noFade()
                    .placeholder(R.mipmap.ic_launcher)
                    .into(holder.addtocartimg);
            // getSize() must not be null here. An empty size hides the label with INVISIBLE, so
            // the row height and alignment stay the same.
            if(Addtocartdatalist.get(position).getSize().equals(""))
            {
                holder.addrocartsize.setVisibility(View.INVISIBLE);
            }
            else {
                holder.addrocartsize.setText(Addtocartdatalist.get(position).getSize());
                // Made visible again since a recycled row may have hidden it for an empty size.
                holder.addrocartsize.setVisibility(View.VISIBLE);
            }
            Log.e("textttt","@@@@@@@@@@@@@@@ "+Addtocartdatalist.get(position).getProduct_image());


        return mConvertView;
    }
    /**
     * View cache for one row, held in the row's tag between getView calls.
     */
    public class Holder
    {
        TextView addtocarttitle;
        TextView addtocartshopping_price;
        TextView addrocartsize;
        ImageView addtocartimg,delete;
        View colour,colorOuter;
        LinearLayout ll_parent;
    }
}
