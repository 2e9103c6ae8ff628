/*
 * Binds Labesni_Modal products to rows inflated from R.layout.demolist, each with a title, a new
 * price, an optional struck-through old price and an image. Recycled rows are reused through a
 * Holder stored as the view's tag. Text is filled from the item at the position, and the image is
 * sized from the screen size and the theme's action bar height before Picasso loads it. The
 * constructor's index chooses between two image heights for every row this adapter produces.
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

public class MainListAdapter extends BaseAdapter
{

    Context context;
    private ArrayList<Labesni_Modal> labesniList;
    private LayoutInflater inflater=null;
    /**
     * Points at the current row's holder only while getView runs; every call overwrites it.
     */
    Holder holder;
    Fonts mFonts;
    /**
     * Resolved inside getView from actionBarSize; when resolution fails, the value from an earlier
     * call, or 0, is used.
     */
    int actionBarHeight;
    /**
     * When it is 0, the image height loses an extra 40 pixels; any other value uses the taller
     * height.
     */
    int  index ;
    public MainListAdapter(Context context, ArrayList<Labesni_Modal> labesniList, int index)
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
        // Position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView==null)
        {
            holder=new Holder();

            // With a null parent, the row's XML layout_ attributes are not applied against the
            // list.
            convertView=inflater.inflate(R.layout.demolist, null);
            holder.tv_categarytitle =convertView.findViewById(R.id.tv_categarytitle);
            holder.tv_categarynewprice =convertView.findViewById(R.id.tv_categarynewprice);
            holder.tv_categarynewprice.setTypeface(mFonts.gotham_medium());
            holder.tv_categaryoldprice=convertView.findViewById(R.id.tv_categaryoldprice);
            // The strike-through is added only at creation; a reused row already carries it.
            holder.tv_categaryoldprice.setPaintFlags(holder.tv_categaryoldprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_categaryoldprice.setTypeface(mFonts.gotham_book());
             holder.list_image=convertView.findViewById(R.id.demolistcategary);
               // The tag links the row to its holder, so reuse skips the findViewById lookups.
               convertView.setTag(holder);
        }

        else
        {
            holder=(Holder)convertView.getTag();
        }
        holder.tv_categarytitle.setText(labesniList.get(position).getTitle());
        holder.tv_categarytitle.setTypeface(mFonts.gotham_book());
        // A plain string comparison decides the case: equal prices hide the old one, and different
        // prices show it again on rows that were hidden earlier. For new 15 and old 20, the row
        // reads "15 KD" with "20 KD" struck through.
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
// Failures in measuring the screen or loading the picture are caught silently, and the text
// already set is kept.
try {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();


    DisplayMetrics metrics = new DisplayMetrics();

    wm.getDefaultDisplay().getMetrics(metrics);

    int width = metrics.widthPixels;
    int height = metrics.heightPixels;

    TypedValue tv = new TypedValue();
    if (context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
        // Converts the theme's action bar dimension to pixels using the resource display metrics.
        actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
    }
    if (index == 0) {
        Log.e("IDES IS ", "0");
        // Example: a 720 x 1280 screen with a 112 px bar gives a height of 1280 - 336 - 56 - 40 =
        // 848 and a width of 720 - 56 = 664. These numbers are used both as view bounds and as the
        // Picasso target size.
        holder.list_image.setMinimumHeight(height - (actionBarHeight * 3) - (actionBarHeight / 2) - 40);
        holder.list_image.setMinimumWidth(width - (actionBarHeight / 2));
        holder.list_image.setMaxWidth(width - (actionBarHeight / 2));
        holder.list_image.setMaxHeight(height - (actionBarHeight * 3) - (actionBarHeight / 2) - 40);
        // The item's id is substituted for each "PROID" in the image string. centerInside then
        // fits the whole picture within the target size without cropping.
        Picasso.with(context).
                load(labesniList.get(position).getProductImage().replace("PROID",labesniList.get(position).getId()))
                .resize((width - (actionBarHeight / 2)), (height - (actionBarHeight * 3) - (actionBarHeight / 2) - 40))
                .centerInside()
                .into(holder.list_image);

    } else
        {
            Log.e("IDES IS ", "NOT ZERO");
            holder.list_image.setMaxWidth(width - (actionBarHeight / 2));
            // Without the 40 px margin, the 720 x 1280 example gives a height of 888.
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
     * Holds one row's child views and is kept as that row's tag.
     */
    public class Holder
    {
       TextView tv_categarytitle,tv_categarynewprice;
        TextViewUnderline tv_categaryoldprice;
        ImageView list_image;
    }
}
