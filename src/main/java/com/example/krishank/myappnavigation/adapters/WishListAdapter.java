/*
 * Fills a list with wishlist rows, one wishlistdata layout per item. Each row's child views are
 * cached in a Holder kept as the row's tag, so recycled rows skip the lookups. getView binds
 * title, prices, discount and image, and wires the delete icon to report code 2 with the row
 * position to the listener given at construction. The old price and discount show only when the
 * old and new prices differ numerically.
 */
package com.example.krishank.myappnavigation.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.TextViewUnderline;
import com.example.krishank.myappnavigation.Utils.Utils;
import com.example.krishank.myappnavigation.Utils.onListItemSelectListener;
import com.example.krishank.myappnavigation.rowwishlist.Modal_Wishlist;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WishListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    Context context;
    private ArrayList<Modal_Wishlist> arr_data_wishlist;
    onListItemSelectListener monListItemSelectListener;
    /**
     * Reassigned on each getView call, so it only refers to the row currently being bound.
     */
    Holder holder;
    public WishListAdapter(Context context, ArrayList<Modal_Wishlist> arr_data_wishlist, onListItemSelectListener monListItemSelectListener) {
        this.context = context;
        this.arr_data_wishlist = arr_data_wishlist;
        this.monListItemSelectListener=monListItemSelectListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arr_data_wishlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    public View getView(final int position,  View convertView, ViewGroup parent) {
        if(convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.wishlistdata, null);
            holder.tv_title=convertView.findViewById(R.id.tv_title);
            holder.text_newproductprice = convertView.findViewById(R.id.text_newproductprice);
            holder.text_oldproductdiscprice = convertView.findViewById(R.id.text_oldproductdiscprice);
            // The strike-through flag is added once when the row is created and stays on the view
            // through recycling.
            holder.text_oldproductdiscprice.setPaintFlags(holder.text_oldproductdiscprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.text_productoffcprice = convertView.findViewById(R.id.text_productoffcprice);
            holder.image_product= convertView.findViewById(R.id.image_product);
            holder.delete=convertView.findViewById(R.id.img_deletefromcart);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder)convertView.getTag();
        }
        // Rebind on every call so a recycled row reports its current position
        holder.delete.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                monListItemSelectListener.onItemclick(2,position);
            }
        });
        holder.tv_title.setText(arr_data_wishlist.get(position).getTitle());

        // Both prices are strings parsed as doubles, so "10.0" and "10" count as equal. A
        // non-numeric price throws NumberFormatException here, and a null one throws
        // NullPointerException.
        if(Double.parseDouble(arr_data_wishlist.get(position).getOldPrice())==Double.parseDouble(arr_data_wishlist.get(position).getNewPrice()))
        {

         holder.text_productoffcprice.setText(Utils.convertToFormate_discount(arr_data_wishlist.get(position).getDis()) + "% OFF");
            holder.text_newproductprice.setText(arr_data_wishlist.get(position).getNewPrice() + " KD");
            holder.text_oldproductdiscprice.setText(""+ Utils.convertToFormate(arr_data_wishlist.get(position).getOldPrice()));
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not a discount
            // shows; the texts are still set but not seen.
            holder.text_productoffcprice.setVisibility(View.INVISIBLE);
            holder.text_oldproductdiscprice.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.text_productoffcprice.setText(Utils.convertToFormate_discount(arr_data_wishlist.get(position).getDis()) + "% OFF ");
            holder.text_newproductprice.setText(arr_data_wishlist.get(position).getNewPrice() + " KD");
            holder.text_oldproductdiscprice.setText(arr_data_wishlist.get(position).getOldPrice() + " KD");
            // Made visible again because a recycled row may come from an item whose prices were
            // equal.
            holder.text_productoffcprice.setVisibility(View.VISIBLE);
            holder.text_oldproductdiscprice.setVisibility(View.VISIBLE);

        }
        // The image URL carries a PROID token that is replaced by the item's id, so a URL ending
        // in PROID.jpg with id 42 loads 42.jpg.
        Picasso.with(context)
                .load(arr_data_wishlist.get(position).getProductImage().replace("PROID",""+arr_data_wishlist.get(position).getId()))
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.image_product);
        // Logs the stored URL as it was before the token replacement.
        Log.e("image url","@@@@@@@@@@@@@@@ "+arr_data_wishlist.get(position).getProductImage());

        return convertView;
    }

    /**
     * Per-row view cache, created once per inflated row and read back from the tag on reuse.
     */
    public class Holder
    {
        ImageView image_product;
        TextView tv_title;
        TextView text_newproductprice;
        TextViewUnderline text_oldproductdiscprice;
        TextView text_productoffcprice;
        ImageView delete;
    }

}
