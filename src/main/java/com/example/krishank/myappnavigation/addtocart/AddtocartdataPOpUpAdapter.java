/*
 * Binds items of a newer cart model to cartdatalist_new rows for a popup list: name, a colour
 * swatch, product image, optional size and a wishlist icon. Each row's views and layout parameters
 * are cached once in a Holder stored as the row's tag. Clicks go to one listener: the icon held in
 * addtocartshopping_price reports code 1 and the wishlist icon code 6, each with the row position.
 * An item with wishlist status 1 shows the selected icon and ignores clicks.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.onListItemSelectListener;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.Addtocartdatalist_modal_new;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AddtocartdataPOpUpAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    Context context;
    private ArrayList<Addtocartdatalist_modal_new> Addtocartdatalist;
    onListItemSelectListener monListItemSelectListener;
    View mConvertView;
    Holder holder;
    Fonts mFonts;

    /**
     * The listener is declared as PostDataExecute but used as onListItemSelectListener, so the
     * object passed in must implement both or the cast fails with ClassCastException at
     * construction.
     */
    public AddtocartdataPOpUpAdapter(Context context, ArrayList<Addtocartdatalist_modal_new> Addtocartdatalist, PostDataExecute monListItemSelectListener) {
        this.context = context;
        this.Addtocartdatalist = Addtocartdatalist;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.monListItemSelectListener = (onListItemSelectListener)monListItemSelectListener;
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
        return Addtocartdatalist.indexOf(getItem(position));
    }

    public View getView(final int position,  View convertView, ViewGroup parent) {
        mConvertView = convertView;
        if(mConvertView == null) {
            holder = new Holder();
            mConvertView = this.inflater.inflate(R.layout.cartdatalist_new, null);
            holder.addrocartwishList = mConvertView.findViewById(R.id.addrocartwishList);
            holder.colour = mConvertView.findViewById(R.id.view);
            holder.colorOuter=mConvertView.findViewById(R.id.view1);
            holder.addtocarttitle = mConvertView.findViewById(R.id.addtocarttitle);
            holder.addtocarttitle.setTypeface(mFonts.gotham_book());

            holder.addtocartshopping_price = mConvertView.findViewById(R.id.addtocartshopping_price);
            // A fresh 60 by 70 pixel parameter object for each inflated row, used only when the
            // item has no size. Its RIGHT_OF and BELOW rules are re-added with the same anchors on
            // each bind, so repeating them changes nothing.
            holder.params=new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(60,70));
            // The wishlist icon's own placement, below the size, for rows that show a size.
            holder.wishListParams=holder.addrocartwishList.getLayoutParams();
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

        holder.addtocarttitle.setText(Addtocartdatalist.get(position).getName());

        // Binding a new listener each time keeps the reported position in step with the item now
        // shown in a recycled row.
        holder.addtocartshopping_price.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Log.e("ClickPositionInAdapter",""+position);

                monListItemSelectListener.onItemclick(1, position);
            }
        });

        // A null or unrecognised colour only prints a stack trace; the swatch's background and
        // visibility are left as they were.
        try {
            Log.e("Color@@@@popup",""+ Color.parseColor(Addtocartdatalist.get(position).getColor()));
            holder.colour.setBackgroundColor(Color.parseColor(Addtocartdatalist.get(position).getColor()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Picasso.with(context).load(Addtocartdatalist.get(position).getImage())
                .fit()
                .noFade()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.addtocartimg);
        if(Addtocartdatalist.get(position).getSize().equals(""))
        {
            // No size shown: move the wishlist icon up beside the colour swatch, below the title
            holder.addrocartsize.setVisibility(View.INVISIBLE);
            // Anchors the icon right of the colour swatch (R.id.view) and below the title.
            holder.params.addRule(RelativeLayout.RIGHT_OF, R.id.view);
            holder.params.addRule(RelativeLayout.BELOW, R.id.addtocarttitle);
            // Margins and minimum sizes here are in pixels, not dp.
            holder.params.setMargins(5,8,0,0);
            holder.addrocartwishList.setMinimumHeight(45);
            holder.addrocartwishList.setMinimumWidth(45);
            holder.addrocartwishList.setLayoutParams(holder.params);


        }
        else {


            holder.addrocartsize.setText(Addtocartdatalist.get(position).getSize());
            // A recycled row may come from an item without a size.
            holder.addrocartsize.setVisibility(View.VISIBLE);
            // Restores the parameters captured at inflation, undoing the no-size placement a
            // recycled row may carry.
            holder.addrocartwishList.setLayoutParams(holder.wishListParams);
        }


        // setOnClickListener makes the view clickable, so it must run before the status check
        // below, which turns clicking off again for items already in the wishlist.
        holder.addrocartwishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                monListItemSelectListener.onItemclick(6, position);

            }
        });



        // Status 1 marks an item already in the wishlist: the selected drawable shows and
        // setClickable(false) stops further clicks. Any other value restores the plain icon and
        // clicking.
        if(Addtocartdatalist.get(position).getWishListStatus()==1)
        {
            holder.addrocartwishList.setImageResource(R.drawable.wishlistsel);
            holder.addrocartwishList.setClickable(false);
        }
        else
        {
            holder.addrocartwishList.setImageResource(R.drawable.wishlisticon);
            holder.addrocartwishList.setClickable(true);
        }
        return mConvertView;
    }
    /**
     * View cache for one row, plus the two layout parameter sets the wishlist icon switches
     * between.
     */
    public class Holder
    {
        TextView addtocarttitle;
        ImageView addtocartshopping_price;
        TextView addrocartsize;
        ImageView addtocartimg;
        ImageView addrocartwishList;
        View colour,colorOuter;
        LinearLayout ll_parent;
        RelativeLayout.LayoutParams params;
        ViewGroup.LayoutParams wishListParams;
    }
}
