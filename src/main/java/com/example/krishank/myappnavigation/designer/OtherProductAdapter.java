/*
 * Draws each product as a row with its title, its price followed by " KD", and an image sized from
 * the screen and the action bar height. It keeps the same list object the activity passes in, not
 * a copy, so getCount and getView see whatever the activity has appended. Rows reuse a recycled
 * view together with the Holder stored in its tag. The font helper is created when the first row
 * is inflated and is shared by all later rows.
 */
package com.example.krishank.myappnavigation.designer;

import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OtherProductAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the views of the row being bound. getView overwrites it on each call, so it is valid
     * only within that call.
     */
    Holder holder;
    Fonts mfont;
    private LayoutInflater inflater = null;
    /**
     * Resolved from the theme's actionBarSize in each getView. If the attribute does not resolve,
     * the previous value is kept, which is 0 at first.
     */
    int actionBarHeight;
   private  ArrayList<OtherProductModel> otherProductlist;

    public OtherProductAdapter(Context context,  ArrayList<OtherProductModel> other) {
        this.context = context;
        otherProductlist= other;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return otherProductlist.size();


    }

    @Override
    public Object getItem(int position) {
        return otherProductlist.get(position);
    }

    /**
     * indexOf returns the first index holding an item equal to this one. That is position unless
     * an earlier item compares equal.
     */
    @Override
    public long getItemId(int position) {
        return otherProductlist.indexOf(getItem(position));
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
        holder = new Holder();
        view = inflater.inflate(R.layout.otherproduct_activity, null);
        mfont = new Fonts(context);
        holder.tv_title = view.findViewById(R.id.tv_categarytitle);
        holder.tv_price = view.findViewById(R.id.tv_categarynewprice);
        holder.iv_product = view.findViewById(R.id.demolistcategary);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The title goes through Html.fromHtml, so any markup in it is rendered. A gray-tagged
        // space is appended after it.
        holder.tv_title.setText(Html.fromHtml(otherProductlist.get(position).getTitle() + "<font color='gray'> </font>"), TextView.BufferType.SPANNABLE);
        holder.tv_title.setTypeface(mfont.gotham_book());
        holder.tv_price.setText(otherProductlist.get(position).getNew_price()+" KD");
        holder.tv_price.setTypeface(mfont.gotham_book());
        // Any exception in this block is caught and ignored, so the row still shows its title and
        // price but may have no image.
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display1 = wm.getDefaultDisplay();
            display1.getMetrics(displayMetrics);
            int deviceWidth = displayMetrics.widthPixels;
            int deviceHeight = displayMetrics.heightPixels;
            TypedValue tv = new TypedValue();

            if (context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            }

            // Worked example for a 1080 x 1920 screen with actionBarHeight 168: minimum height is
            // 1920 - 504 - 84 - 323 = 1009 and maximum height is 1332. Minimum and maximum width
            // are both 1080 - 84 = 996. Picasso resizes the image to 986 x 1322, centred inside.
            int heightOffset=323;
            holder.iv_product.setMinimumHeight(deviceHeight - actionBarHeight*3 -actionBarHeight/2-heightOffset);
            holder.iv_product.setMinimumWidth(deviceWidth - actionBarHeight/2);
            holder.iv_product.setMaxWidth(deviceWidth - actionBarHeight/2);
            holder.iv_product.setMaxHeight(deviceHeight - actionBarHeight *3- actionBarHeight/2);
            // "PROID" in the image URL is replaced with the product's id before the image is
            // loaded.
            Picasso.with(context).load(otherProductlist.get(position).getProductImage().replace("PROID",otherProductlist.get(position).getId())).resize(deviceWidth -actionBarHeight/2-10,deviceHeight -actionBarHeight *3- actionBarHeight/2-10).centerInside().into(holder.iv_product);
        } catch (Exception e) {
        }

        return view;
    }

    public class Holder {

        TextView tv_title, tv_price;
        ImageView iv_product;
    }

}
