/*
 * Binds designer list models to rows of the designer_adapter layout and turns taps on a row's
 * views into onItemclick calls with an action code and the row position. Each bind reuses a cached
 * Holder when a row is recycled and reattaches the click listeners. It fills name, user type,
 * about text, review count and like count, picks the like icon from the item's like flag, and asks
 * Picasso to load the item's image scaled to the screen size. The caller's listener decides what
 * each code does.
 */
package com.example.krishank.myappnavigation.adapters;

import android.content.Context;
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
import com.example.krishank.myappnavigation.Utils.onListItemSelectListener;
import com.example.krishank.myappnavigation.responmodel.Designerlist_Modal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/*------------------- Adapter class for Designer list --------------------*/

public class DesignerlistAdapter extends BaseAdapter {
    int Like;
    Context context;
    private ArrayList<Designerlist_Modal> designerlistdata;
    String isLIke;
    private LayoutInflater inflater = null;
    Holder holder;
    /**
     * Pixel height used to shrink the image target; recomputed on every bind.
     */
    int actionBarHeight;

    /**
     * Receives code 5 for the brand icon and menu6, 1 for the like button and 4 for the rating
     * icon.
     */
    onListItemSelectListener monListItemSelectListener;

    public DesignerlistAdapter(Context context,
                               ArrayList<Designerlist_Modal> designerlistdata,
                               onListItemSelectListener monListItemSelectListener) {

        this.context = context;
        this.designerlistdata = designerlistdata;
        this.monListItemSelectListener = monListItemSelectListener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return designerlistdata.size();
    }

    @Override
    public Object getItem(int position) {
        return designerlistdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        if (convertView == null) {
            holder = new Holder();
            rowView = inflater.inflate(R.layout.designer_adapter, null);
            holder.tv_like = rowView.findViewById(R.id.tv_like);
            holder.dolike = rowView.findViewById(R.id.dolike);
            holder.tv_ratingi = rowView.findViewById(R.id.tv_ratingi);
            holder.ratingicon1 = rowView
                    .findViewById(R.id.ratingicon1);
            holder.tv_designername = rowView.findViewById(R.id.tv_designername);
            holder.tv_usertype = rowView.findViewById(R.id.tv_usertype);
            holder.tv_designeraboutus = rowView.findViewById(R.id.tv_designeraboutus);
            holder.menu6 = rowView.findViewById(R.id.menu6);
            holder.iv_designerimage = rowView.findViewById(R.id.iv_designerimage);
            holder.brandicon = rowView.findViewById(R.id.brandicon);

            rowView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Listeners are replaced on every bind, so a recycled row reports the position it now
        // shows rather than the one it was inflated for.
        holder.brandicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                monListItemSelectListener.onItemclick(5, position);
            }

        });
        holder.menu6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                monListItemSelectListener.onItemclick(5, position);
            }

        });


        holder.dolike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                monListItemSelectListener.onItemclick(1, position);
            }

        });

        holder.ratingicon1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                monListItemSelectListener.onItemclick(4, position);
            }

        });


        // getTotalLike must parse as an int. This sits outside the try below, so a non-numeric
        // value throws from getView.
        Like = Integer.parseInt(designerlistdata.get(position).getTotalLike());
        Log.e("Adapter Like", "" + designerlistdata.get(position).getIslike());
        holder.tv_ratingi.setText("(" + designerlistdata.get(position).getTotalReviews() + ")");
        holder.tv_designername.setText(designerlistdata.get(position).getTitle());
        holder.tv_usertype.setText(designerlistdata.get(position).getUserType());
        holder.tv_designeraboutus.setText(designerlistdata.get(position).getAboutUs());

        // Only the exact string "0" shows the unliked icon; any other non-null value, including an
        // empty one, shows the selected icon. The count is shown the same way in both branches.
        if (designerlistdata.get(position).getIslike().equals("0")) {
            holder.dolike.setImageResource(R.drawable.likeicon);
            holder.tv_like.setText("(" + Integer.toString(Integer.parseInt(designerlistdata.get(position).getTotalLike())) + ")");
        } else {
            Log.e("getIslike@@@@@", "" + designerlistdata.get(position).getIslike());
            holder.tv_like.setText("(" + Integer.toString(Integer.parseInt(designerlistdata.get(position).getTotalLike())) + ")");
            holder.dolike.setImageResource(R.drawable.likeiconsel);
        }


        /*-----------------Setting image by picasso library------------------*/
        try {
            // Any failure while measuring or starting the load is swallowed, so the row is still
            // returned, just without a new image request.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displaymetrics);
            int screen_width = displaymetrics.widthPixels;
            int screen_height = displaymetrics.heightPixels;

            TypedValue tv = new TypedValue();
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());

            Log.e("IDES IS ", "NOT ZERO");
            // The image URL's PROID placeholder is replaced with the item's id. The target is the
            // screen width minus half the bar height, by the screen height minus three and a half
            // bar heights. With a 100 px bar and a 1080x1920 screen that is 1030x1570.
            // centerInside keeps the aspect ratio within that box.
            Picasso.with(context)
                    .load(designerlistdata.get(position).getImage().replace("PROID", designerlistdata.get(position).getId()))
                    .resize(screen_width - (actionBarHeight / 2), screen_height - ((actionBarHeight * 3) + (actionBarHeight / 2)))
                    .centerInside()
                    .into(holder.iv_designerimage);

        } catch (Exception ex) {

        }


        return rowView;
    }

    /**
     * tv_like shows the like count beside the dolike image; menu6 is a TextView that, like
     * brandicon, reports code 5.
     */
    public class Holder {

        TextView tv_like, tv_ratingi, tv_designername, tv_usertype, tv_designeraboutus,menu6;
        ImageView dolike, ratingicon1, iv_designerimage, brandicon;


    }


}
