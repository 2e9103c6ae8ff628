/*
 * Binds a list of Labesni_Modal products to rows inflated from R.layout.demolist_new. Each row
 * shows a title, a new price, an optional struck-through old price and a product image. getView
 * reuses recycled rows through a Holder kept as the view tag and fills the text from the item at
 * the position. It then sizes the image from the screen metrics and the theme's action bar height
 * and loads it with Picasso. The index given to the constructor picks one of two image heights and
 * stays fixed for the adapter's life.
 */
package com.example.krishank.myappnavigation.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.example.krishank.myappnavigation.Utils.TextViewUnderline;
import com.example.krishank.myappnavigation.responmodel.Labesni_Modal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MainGridAdapter extends BaseAdapter
{

    Context context;
    private ArrayList<Labesni_Modal> labesniList;
    private LayoutInflater inflater=null;
    /**
     * Reassigned at the start of every getView call to the holder of the row being bound, so it
     * only has meaning during that call.
     */
    Holder holder;
    Fonts mFonts;
    /**
     * Set in getView from the theme's actionBarSize; if that attribute does not resolve, it keeps
     * its earlier value, 0 at first.
     */
    int actionBarHeight;
    /**
     * 0 selects the shorter image height, which subtracts a further 40 pixels; any other value
     * selects the taller one.
     */
    int  index ;
    public MainGridAdapter(Context context, ArrayList<Labesni_Modal> labesniList, int index)
    {
        this.context = context;
        this.labesniList = labesniList;
        mFonts=new Fonts(context);
        inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        Log.e("!!!!",""+index);
        this.index = index;
    }
    @Override
    public int getCount()
    {
        return labesniList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return labesniList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so an item's id changes if items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView==null)
        {
            holder=new Holder();

            // Inflated with a null parent, so the root's layout_ attributes from XML are not
            // resolved against the grid.
            convertView=inflater.inflate(R.layout.demolist_new, null);
            holder.tv_categarytitle =convertView.findViewById(R.id.tv_categarytitle);
            holder.tv_categarynewprice =convertView.findViewById(R.id.tv_categarynewprice);
            holder.tv_categarynewprice.setTypeface(mFonts.gotham_medium());
            holder.tv_categaryoldprice=convertView.findViewById(R.id.tv_categaryoldprice);
            // The strike-through flag is OR-ed into the existing paint flags once, when the row is
            // created, and recycled rows keep it.
            holder.tv_categaryoldprice.setPaintFlags(holder.tv_categaryoldprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_categaryoldprice.setTypeface(mFonts.gotham_book());
             holder.list_image=convertView.findViewById(R.id.demolistcategary);
               // Storing the holder as the tag lets the else branch reach the same child views
               // without calling findViewById again.
               convertView.setTag(holder);
        }

        else
        {
            holder=(Holder)convertView.getTag();
        }
        holder.tv_categarytitle.setText(labesniList.get(position).getTitle());
        holder.tv_categarytitle.setTypeface(mFonts.gotham_book());
        // Prices are compared as strings, so "10" and "10.0" count as different. When they match,
        // the old price is hidden. Otherwise it is made visible again, which is needed because a
        // recycled row may have hidden it. Example: new 8 and old 12 show "8 KD" and a
        // struck-through "12 KD".
        if (labesniList.get(position).getNew_price().equals(labesniList.get(position).getOld_price()))
        {
            holder.tv_categaryoldprice.setVisibility(View.GONE);
            holder.tv_categarynewprice.setText(labesniList.get(position).getNew_price()+" "+"KD");
        }
        else
        {
            holder.tv_categaryoldprice.setVisibility(View.VISIBLE);
            holder.tv_categarynewprice.setText(labesniList.get(position).getNew_price()+" "+"KD");
            holder.tv_categaryoldprice.setText(labesniList.get(position).getOld_price()+ " "+ "KD");
        }
// Any exception while measuring or loading the image is caught and dropped, and the row is still
// returned with its text filled in.
try {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();


    DisplayMetrics metrics = new DisplayMetrics();

    wm.getDefaultDisplay().getMetrics(metrics);

    int width = metrics.widthPixels;
    int height = metrics.heightPixels;

    TypedValue tv = new TypedValue();
    // The theme's actionBarSize is a dimension, converted here to whole pixels with the app's
    // display metrics.
    if (context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
        actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
    }
    if (index == 0) {
        Log.e("IDES IS ", "0");
        // On a 1080 x 1920 screen with a 168 px action bar, the height is 1920 - 504 - 84 - 40 =
        // 1292 and the width is 1080 - 84 = 996. The same numbers bound the view and the Picasso
        // resize.
        holder.list_image.setMinimumHeight(height - (actionBarHeight * 3) - (actionBarHeight / 2) - 40);
        holder.list_image.setMinimumWidth(width - (actionBarHeight / 2));
        holder.list_image.setMaxWidth(width - (actionBarHeight / 2));
        holder.list_image.setMaxHeight(height - (actionBarHeight * 3) - (actionBarHeight / 2) - 40);
        // Every "PROID" in the image string is replaced with the item's id before loading.
        // centerInside scales the picture to fit inside the resize box while keeping its aspect
        // ratio.
        Picasso.with(context).
                load(labesniList.get(position).getProductImage().replace("PROID",labesniList.get(position).getId()))
                .resize((width - (actionBarHeight / 2)), (height - (actionBarHeight * 3) - (actionBarHeight / 2) - 40))
                .centerInside()
                .into(holder.list_image);

    } else
        {
            Log.e("IDES IS ", "NOT ZERO");
            holder.list_image.setMaxWidth(width - (actionBarHeight / 2));
            // Same sizing without the 40 px margin, so the example screen above gives a height of
            // 1332.
            holder.list_image.setMaxHeight(height - (actionBarHeight * 3 )-(actionBarHeight / 2));
            holder.list_image.setMinimumHeight(height - (actionBarHeight * 3 )-(actionBarHeight / 2));
            holder.list_image.setMinimumWidth(width - (actionBarHeight / 2));
            Picasso.with(context).
                    load(labesniList.get(position).getProductImage().replace("PROID",labesniList.get(position).getId()))
                    .resize((width - (actionBarHeight / 2)), (height - (actionBarHeight * 3 )-(actionBarHeight / 2)))
                    .centerInside()
                    .into(holder.list_image);
        }

    }catch (Exception e){}


        return convertView;
    }

    /**
     * Caches the child views of one row and is attached to that row as its tag.
     */
    public class Holder
    {
       TextView tv_categarytitle,tv_categarynewprice;
        TextViewUnderline tv_categaryoldprice;
        ImageView list_image;
    }
}
