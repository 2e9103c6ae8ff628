/*
 * Lists the shipments of an order under review, one row per Review_Model inflated from
 * R.layout.review_order_data. Each row shows a one-based shipment label, the delivery date, and
 * the delivery charge formatted by Utils.convertToFormate. It also shows every entry of the
 * model's JSON array, one per line. Rows are recycled through a Holder tag, and fonts are set only
 * when a row is first inflated.
 */
package com.example.krishank.myappnavigation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.Utils;
import com.example.krishank.myappnavigation.Utils.onListItemSelectListener;
import com.example.krishank.myappnavigation.responmodel.Review_Model;

import java.util.ArrayList;

import org.json.JSONException;

public class Revieworder_Adapter extends BaseAdapter
{

    Context context;
    onListItemSelectListener monListItemSelectListener;
    private ArrayList<Review_Model> ReviewModel;
    private LayoutInflater inflater=null;
    Holder holder;
    /**
     * Holds the row view for the current getView call only; it is reassigned at the start of each
     * call.
     */
    View mConvertView;
    Fonts mFonts;
    public Revieworder_Adapter(Context context, ArrayList<Review_Model> ReviewModel, onListItemSelectListener monListItemSelectListener)
    {
        this.context = context;
        this.ReviewModel = ReviewModel;
        inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.monListItemSelectListener = monListItemSelectListener;
        mFonts=new Fonts(context);

    }
    @Override
    public int getCount()
    {
        return ReviewModel.size();
    }

    @Override
    public Object getItem(int position)
    {
        return ReviewModel.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Returns the first index of an equal item, which is the position itself unless an equal
        // model appears earlier in the list.
        return ReviewModel.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        mConvertView = convertView;
            if (mConvertView == null) {
                holder = new Holder();

                mConvertView = inflater.inflate(R.layout.review_order_data, null);

                holder.shipment=mConvertView.findViewById(R.id.shipment);
                holder.shipment.setTypeface(mFonts.gotham_book());
                holder.count=mConvertView.findViewById(R.id.count);
                holder.count.setTypeface(mFonts.gotham_book());
                holder.delivery_data=mConvertView.findViewById(R.id.delivery_data);
                holder.delivery_data.setTypeface(mFonts.gotham_book());
                holder.price=mConvertView.findViewById(R.id.price);
                holder.price.setTypeface(mFonts.gotham_medium());

                mConvertView.setTag(holder);
            }
            else
            {
                holder= (Holder) mConvertView.getTag();
            }

        // Position 0 shows "Shipment 1 :".
        holder.shipment.setText("Shipment "+(position+1)+" :");

        String centerString = "Delivery Time : "+ReviewModel.get(position).getDeliveryDate();
        holder.delivery_data.setText( centerString );
            String price_total = ReviewModel.get(position).getDeliveryCharge();

            // The raw delivery charge string is passed through Utils.convertToFormate before it is
            // shown.
            holder.price.setText(""+ Utils.convertToFormate(price_total));
        // one line per item of the shipment
        for (int itemIndex = 0;itemIndex<ReviewModel.get(position).getJsonArray().length();itemIndex++)
        {

            // The first entry replaces whatever text a recycled row held, and each later entry is
            // appended after a newline, so "2 x Shirt" and "1 x Cap" appear as two lines. Entries
            // are trimmed. If the array is empty, the loop does not run and the count view keeps
            // its previous text. An entry that cannot be read as a string is logged and left out.
            if (itemIndex == 0 && ReviewModel.get(position).getJsonArray().length() > 0)
            {
                try {

                    holder.count.setText(ReviewModel.get(position).getJsonArray().getString(0).trim());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }else
            {
                try {

                    holder.count.setText(holder.count.getText()+"\n"+ReviewModel.get(position).getJsonArray().getString(itemIndex).trim());
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
return mConvertView;
}

    /**
     * Views of one shipment row, stored as the row's tag.
     */
    public class Holder
    {
        TextView shipment,count,delivery_data,price;

    }
}
