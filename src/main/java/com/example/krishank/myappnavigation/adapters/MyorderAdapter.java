/*
 * Lists orders from model_myorder items, one row per order inflated from R.layout.list_myorders.
 * getView reuses rows through a Holder tag and sets fonts only when a row is first created. It
 * then fills in the order number, the order date, the amount in KD, and a status word mapped from
 * a code string.
 */
package com.example.krishank.myappnavigation.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.responmodel.model_myorder;

import java.util.ArrayList;

public class MyorderAdapter extends BaseAdapter {

    Context context;
    private ArrayList<model_myorder> myOrderItem;
    private LayoutInflater inflater = null;
    /**
     * Overwritten on each getView call with the holder of the row being bound.
     */
    Holder holder;
    Fonts mFonts;

    public MyorderAdapter(Context context, ArrayList<model_myorder> myOrderItem) {
        this.context = context;
        this.myOrderItem = myOrderItem;
        inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mFonts = new Fonts(context);

    }

    @Override
    public int getCount() {
        return myOrderItem.size();
    }

    @Override
    public Object getItem(int position) {
        return myOrderItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new Holder();

            convertView = inflater.inflate(R.layout.list_myorders, null);
            holder.order = convertView.findViewById(R.id.orderno1_tv);
            // Typefaces are set only here, because a recycled row keeps them.
            holder.order.setTypeface(mFonts.gotham_medium());
            holder.productdetail = convertView.findViewById(R.id.productdetai1_tv);
            holder.productdetail.setTypeface(mFonts.gotham_book());
            holder.amount = convertView.findViewById(R.id.amount1_tv);
            holder.amount.setTypeface(mFonts.gotham_book());
            holder.delivered = convertView.findViewById(R.id.status_tv);
            holder.delivered.setTypeface(mFonts.gotham_book());
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // For order number 105 and amount 12.5, the row shows "Order No. 105" and "12.5 KD". The
        // date string is shown as it arrives.
        holder.order.setText("Order No. "+myOrderItem.get(position).getOrder_number());
        holder.productdetail.setText("Ordered on: "+myOrderItem.get(position).getOrder_date());
        holder.amount.setText(myOrderItem.get(position).getAmount()+" KD");

        // The status is compared as a string. "1" shows Pending, "2" shows Partially Delivered on
        // two lines, and "3" shows Delivered. Any other code leaves the label's existing text
        // unchanged.
        switch (myOrderItem.get(position).getStatus()) {
            case "1":
                holder.delivered.setText("Pending");
                break;
            case "2":
                holder.delivered.setText("Partially\n  Delivered");
                break;
            case "3":
                holder.delivered.setText("Delivered");
                break;
        }
        Log.e("text","@@@@@@@@@@@@@@@ " + String.valueOf(myOrderItem.get(position)));
        return convertView;
    }

    /**
     * Views of one order row, kept as the row's tag.
     */
    public class Holder {
        TextView order, productdetail,amount,dvdate,delivered;
    }
}
