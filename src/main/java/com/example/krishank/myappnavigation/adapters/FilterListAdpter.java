/*
 * Fills product rows with a title, the new price followed by " KD", and a struck-through old price
 * that appears only when it differs from the new one. Each row's image is loaded with Picasso into
 * a box sized from the screen size and the theme's action bar height. The index passed to the
 * constructor picks one of two box heights; index 0 takes 40 more pixels off. Rows are recycled
 * through a Holder kept in the view's tag, and the shared holder field is reassigned on every
 * getView.
 */
package com.example.krishank.myappnavigation.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.TextViewUnderline;
import com.example.krishank.myappnavigation.designer.OtherProductModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FilterListAdpter extends BaseAdapter {
    Context context;
    Holder holder;
    private ArrayList<OtherProductModel> productList ;
    private LayoutInflater inflater=null;
    Fonts mFonts;
    /**
     * Starts at 0 and is updated only when the theme resolves actionBarSize, so a failed lookup
     * keeps the last value it had.
     */
    int actionBarHeight;
    /**
     * getView only checks whether this is 0 or not.
     */
    int index;


    public FilterListAdpter(Context context, ArrayList<OtherProductModel> arrayList, int index) {
        this.context = context;
        this.productList = arrayList;
        mFonts = new Fonts(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.e("!!!!",""+index);

        this.index = index;
    }


    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.demolist, null);
            holder.tv_categarytitle = convertView.findViewById(R.id.tv_categarytitle);
            holder.tv_categarynewprice = convertView.findViewById(R.id.tv_categarynewprice);
            holder.tv_categarynewprice.setTypeface(mFonts.gotham_medium());
            holder.tv_categaryoldprice = convertView.findViewById(R.id.tv_categaryoldprice);
            // The strikethrough flag is ORed into the existing paint flags once at inflate time
            // and stays on the recycled view.
            holder.tv_categaryoldprice.setPaintFlags(holder.tv_categaryoldprice.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_categaryoldprice.setTypeface(mFonts.gotham_book());
            holder.list_image = convertView.findViewById(R.id.demolistcategary);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

            holder.tv_categarytitle.setText(productList.get(position).getTitle());
            holder.tv_categarytitle.setTypeface(mFonts.gotham_book());

            // Prices are compared with equals. When they match, the old price is set to GONE so it
            // takes no space. The else branch sets it back to VISIBLE because a recycled row may
            // have hidden it.
            if (productList.get(position).getNew_price().equals(productList.get(position).getOld_price())){
                holder.tv_categaryoldprice.setVisibility(View.GONE);
                holder.tv_categarynewprice.setText(productList.get(position).getNew_price()+" KD");

            }else {
            holder.tv_categaryoldprice.setVisibility(View.VISIBLE);
            holder.tv_categarynewprice.setText(productList.get(position).getNew_price() + " KD");
            holder.tv_categaryoldprice.setText(productList.get(position).getOld_price()+" KD");
            }

        // Any exception while measuring or starting the image load is caught, so the row is still
        // returned with its text already bound.
        try {
                WindowManager display = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                display.getDefaultDisplay();
                DisplayMetrics displaymetrics = new DisplayMetrics();
                display.getDefaultDisplay().getMetrics(displaymetrics);
                int deviceWidth = displaymetrics.widthPixels;
                int deviceHeight = displaymetrics.heightPixels;
                TypedValue tv = new TypedValue();
                if (context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true))
                {
                    // Converts the theme dimension to pixels for the current display density.
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
                }

                // Worked example with a 1080x1920 screen and actionBarHeight 112: width is 1080-56
                // = 1024, and height is 1920-336-56-40 = 1488 for index 0 or 1528 otherwise.
                // Minimum and maximum get the same values.
                if (index==0) {
                    Log.e("IDES IS ", "0");
                    holder.list_image.setMinimumHeight(deviceHeight - actionBarHeight*3 - actionBarHeight / 2 - 40);
                    holder.list_image.setMinimumWidth(deviceWidth - (actionBarHeight / 2 ));

                    holder.list_image.setMaxWidth(deviceWidth - (actionBarHeight / 2 ));
                    holder.list_image.setMaxHeight(deviceHeight - actionBarHeight*3 - actionBarHeight / 2 - 40);
                    // The image URL template has "PROID" replaced by the product id. centerInside
                    // scales the resized image so both sides fit inside the box while keeping its
                    // aspect ratio.
                    Picasso.with(context).load(productList.get(position).getProductImage().replace("PROID",productList.get(position).getId())).
                            resize(deviceWidth - (actionBarHeight / 2 ),deviceHeight - actionBarHeight*3 - actionBarHeight / 2 - 40).centerInside().into(holder.list_image);
                }
                else
                {
                    Log.e("IDES IS ","NOT ZERO");
                    holder.list_image.setMaxWidth(deviceWidth - (actionBarHeight / 2 ));
                    holder.list_image.setMaxHeight(deviceHeight - actionBarHeight*3 - actionBarHeight / 2 );
                    holder.list_image.setMinimumHeight(deviceHeight - actionBarHeight*3 - actionBarHeight / 2);
                    holder.list_image.setMinimumWidth(deviceWidth - (actionBarHeight / 2 ));
                    Picasso.with(context).load(productList.get(position).getProductImage().replace("PROID",productList.get(position).getId())).
                            resize(deviceWidth - (actionBarHeight / 2 ),deviceHeight - actionBarHeight*3 - actionBarHeight / 2 ).centerInside().into(holder.list_image);
                }
            } catch(Exception exception){

            }






        return convertView;
    }

    /**
     * The old price view is a TextViewUnderline, so the strikethrough flag is set on that class.
     */
    public class Holder {
        TextView  tv_categarytitle,tv_categarynewprice;
        TextViewUnderline tv_categaryoldprice;
        ImageView list_image;

    }
}
