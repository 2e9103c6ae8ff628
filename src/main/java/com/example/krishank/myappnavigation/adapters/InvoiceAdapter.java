/*
 * Shows one row per invoice line from the caller's list, built from the invoice_data layout.
 * getView either inflates a new row and caches its child views in a Holder stored as the row's
 * tag, or reuses the Holder of a recycled row. It then rebinds every field from the model at that
 * position. Because rows are recycled, each visible state is set on every call: the size label,
 * colour swatch, product image, status dots, status captions and the two layouts tied to the
 * result code. The adapter keeps the caller's list reference rather than a copy, and writes back
 * to it in one case, the colour fallback.
 */
package com.example.krishank.myappnavigation.adapters;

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
import com.example.krishank.myappnavigation.Utils.Utils;
import com.example.krishank.myappnavigation.responmodel.model_invoice;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class InvoiceAdapter extends BaseAdapter {
    Context context;
    /**
     * Fetched once in the constructor and reused for every new row.
     */
    private LayoutInflater inflater = null;
    private ArrayList<model_invoice> myInvoice;
    Fonts mfonts;
    /**
     * Reassigned on each getView call to the Holder of the row being bound, so it only describes
     * that row during that one call.
     */
    Holder holder;
    /**
     * Stores the caller's list itself, so changes made to it later show up once the list view asks
     * the adapter again.
     */
    public InvoiceAdapter(Context context, ArrayList<model_invoice> myInvoice) {

        this.context = context;
        this.myInvoice = myInvoice;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return myInvoice.size();
    }

    @Override
    public Object getItem(int position) {
        return myInvoice.get(position);
    }

    /**
     * Reports the model's own id rather than the position; for example, position 0 holding invoice
     * id 42 reports 42.
     */
    @Override
    public long getItemId(int position) {
        return myInvoice.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A null convertView means there is no recycled row to reuse. A new row is then inflated
        // and each child view is found once and stored in a Holder; otherwise the Holder saved in
        // the tag skips all the lookups.
        if (convertView == null) {

            // Fonts is built only for new rows. A recycled row already has the typeface set on
            // jacket.
            mfonts = new Fonts(context);
            holder = new Holder();
            convertView = inflater.inflate(R.layout.invoice_data, null);

            holder.linear = convertView.findViewById(R.id.linear);
            holder.linar2 = convertView.findViewById(R.id.linar2);
            holder.jacket =  convertView.findViewById(R.id.jacket_tv);
            holder.jacket.setTypeface(mfonts.gotham_medium());
            holder.amount =  convertView.findViewById(R.id.amountod_tv);
            holder.iv_invoiceimage =  convertView.findViewById(R.id.iv_invoiceimage);
            holder.iv1 = convertView.findViewById(R.id.iv1);
            holder.iv2 = convertView.findViewById(R.id.iv2);
            holder.iv3 = convertView.findViewById(R.id.iv3);
            holder.iv4 = convertView.findViewById(R.id.iv4);

            holder.tv_orderdate = convertView.findViewById(R.id.tv_orderdate);
            holder.tv_pickeditem = convertView.findViewById(R.id.tv_pickeditem);
            holder.tv_prepared = convertView.findViewById(R.id.tv_prepared);
            holder.tv_dispatched = convertView.findViewById(R.id.tv_dispatched);
            holder.tvsize = convertView.findViewById(R.id.tvsize);
            holder.view_color = convertView.findViewById(R.id.view);
            holder.view_color_border = convertView.findViewById(R.id.view1);

            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }



        holder.jacket.setText(myInvoice.get(position).getProduct_name());
        holder.amount.setText(Utils.convertToFormate(myInvoice.get(position).getPrice()));
        // An empty size or the text "null" hides the label with INVISIBLE, which keeps its space
        // so the row layout does not shift. The else branch must set VISIBLE again, because a
        // recycled row may arrive with the label hidden.
        if(myInvoice.get(position).getSize().equals("") || myInvoice.get(position).getSize().equals("null"))
        {
            holder.tvsize.setVisibility(View.INVISIBLE);
        }else {
            holder.tvsize.setVisibility(View.VISIBLE);
            holder.tvsize.setText(myInvoice.get(position).getSize());
        }

        // Color.parseColor accepts names such as "White" or "#RRGGBB". Any other value throws
        // IllegalArgumentException, and an empty one StringIndexOutOfBoundsException; both are
        // handled below.
        try {

            Log.d("Get Color", ""+myInvoice.get(position).getColor());

            holder.view_color.setBackgroundColor(Color.parseColor(myInvoice.get(position).getColor().trim()));
            holder.view_color_border.setVisibility(View.VISIBLE);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            // Writes "White" back into the model, so when this row is bound again parsing succeeds
            // at once and the fallback is not repeated. The swatch is then painted white, and the
            // border is shown on both paths.
            myInvoice.get(position).setColor("White");
            holder.view_color.setBackgroundColor(Color.parseColor(myInvoice.get(position).getColor().trim()));
            Log.e("collor",""+myInvoice.get(position).getColor());
            holder.view_color_border.setVisibility(View.VISIBLE);
        }
        // Builds the image address by replacing the PROID token with the invoice id, so
        // "img/PROID.jpg" for id 42 becomes "img/42.jpg". fit() scales the image to the ImageView,
        // noFade() turns off the fade-in, and the launcher icon shows until loading ends.
        Picasso.with(context).load(myInvoice.get(position).getImage().replace("PROID",""+myInvoice.get(position).getId())).fit().noFade().placeholder(R.mipmap.ic_launcher).into(holder.iv_invoiceimage);
        // Fills the four progress dots from the operation status string. At "1" only the first dot
        // is filled, at "4" the first three are filled and the fourth is blank, and at "5" all
        // four are filled. A status outside "1" to "5" matches no case, so a recycled row keeps
        // the dots it last showed.
        switch (myInvoice.get(position).getOperationStatus()) {
            case "1":
                holder.iv1.setImageResource(R.drawable.gdotfilled);
                holder.iv2.setImageResource(R.drawable.gdotblank);
                holder.iv3.setImageResource(R.drawable.gdotblank);
                holder.iv4.setImageResource(R.drawable.gdotblank);
                break;
            case "2":
                holder.iv1.setImageResource(R.drawable.gdotfilled);
                holder.iv2.setImageResource(R.drawable.gdotfilled);
                holder.iv3.setImageResource(R.drawable.gdotblank);
                holder.iv4.setImageResource(R.drawable.gdotblank);
                break;
            case "3":
                holder.iv1.setImageResource(R.drawable.gdotfilled);
                holder.iv2.setImageResource(R.drawable.gdotfilled);
                holder.iv3.setImageResource(R.drawable.gdotblank);
                holder.iv4.setImageResource(R.drawable.gdotblank);
                break;
            case "4":
                holder.iv1.setImageResource(R.drawable.gdotfilled);
                holder.iv2.setImageResource(R.drawable.gdotfilled);
                holder.iv3.setImageResource(R.drawable.gdotfilled);
                holder.iv4.setImageResource(R.drawable.gdotblank);
                break;
            case "5":
                holder.iv1.setImageResource(R.drawable.gdotfilled);
                holder.iv2.setImageResource(R.drawable.gdotfilled);
                holder.iv3.setImageResource(R.drawable.gdotfilled);
                holder.iv4.setImageResource(R.drawable.gdotfilled);
                break;

        }
        // Sets the four captions under the dots. A caption gets its date on a second line only
        // where that case reads a date and the date is not the text "null". Captions that take no
        // date are still rewritten in every case, so a recycled row drops the dates of the invoice
        // it showed before.
        switch (myInvoice.get(position).getOperationStatus()) {
            case "1":
                if (myInvoice.get(position).getOrder_date().equals("null")) {
                    holder.tv_orderdate.setText("Ordered");
                } else {
                    holder.tv_orderdate.setText("Ordered\n"+myInvoice.get(position).getOrder_date());
                }
                holder.tv_pickeditem.setText("Processed");
                holder.tv_prepared.setText("Dispatched");
                holder.tv_dispatched.setText("Delivered");
                break;
            case "2":
                if (myInvoice.get(position).getOrder_date().equals("null")) {
                    holder.tv_orderdate.setText("Ordered");
                } else {
                    holder.tv_orderdate.setText("Ordered\n"+myInvoice.get(position).getOrder_date());
                }
                if (!myInvoice.get(position).getPICKEDDATE().equals("null")) {
                    holder.tv_pickeditem.setText("Processed\n"+myInvoice.get(position).getPICKEDDATE());
                } else {
                    holder.tv_pickeditem.setText("Processed");
                }
                holder.tv_prepared.setText("Dispatched");
                holder.tv_dispatched.setText("Delivered");
                break;
            case "3":
                if (myInvoice.get(position).getOrder_date().equals("null")) {
                    holder.tv_orderdate.setText("Ordered");
                } else {
                    holder.tv_orderdate.setText("Ordered\n"+myInvoice.get(position).getOrder_date());
                }
                if (!myInvoice.get(position).getPICKEDDATE().equals("null")) {
                    holder.tv_pickeditem.setText("Processed\n"+myInvoice.get(position).getPICKEDDATE());
                } else {
                    holder.tv_pickeditem.setText("Processed");
                }
                if (!myInvoice.get(position).getPREPAREDDATE().equals("null")) {
                    holder.tv_pickeditem.setText("Processed\n"+myInvoice.get(position).getPREPAREDDATE());
                } else {
                    holder.tv_pickeditem.setText("Processed");
                }
                holder.tv_prepared.setText("Dispatched");
                holder.tv_dispatched.setText("Delivered");
                break;
            // For example, at status "4" a dispatched date of D gives "Dispatched\nD", while
            // "Delivered" stays a single line.
            case "4":
                if (myInvoice.get(position).getOrder_date().equals("null")) {
                    holder.tv_orderdate.setText("Ordered");
                } else {
                    holder.tv_orderdate.setText("Ordered\n"+myInvoice.get(position).getOrder_date());
                }
                if (!myInvoice.get(position).getPICKEDDATE().equals("null")) {
                    holder.tv_pickeditem.setText("Processed\n"+myInvoice.get(position).getPICKEDDATE());
                } else {
                    holder.tv_pickeditem.setText("Processed");
                }
                if (!myInvoice.get(position).getPREPAREDDATE().equals("null")) {
                    holder.tv_pickeditem.setText("Processed\n"+myInvoice.get(position).getPREPAREDDATE());
                } else {
                    holder.tv_pickeditem.setText("Processed");
                }
                if (!myInvoice.get(position).getDISPATCHEDDATE().equals("null")) {
                    holder.tv_prepared.setText("Dispatched\n"+myInvoice.get(position).getDISPATCHEDDATE());
                } else {
                    holder.tv_prepared.setText("Dispatched");
                }
                holder.tv_dispatched.setText("Delivered");
                break;
            // Only at status "5" does the Delivered caption read DELIVEREDDATE.
            case "5":
                if (myInvoice.get(position).getOrder_date().equals("null")) {
                    holder.tv_orderdate.setText("Ordered");
                } else {
                    holder.tv_orderdate.setText("Ordered\n"+myInvoice.get(position).getOrder_date());
                }
                if (!myInvoice.get(position).getPICKEDDATE().equals("null")) {
                    holder.tv_pickeditem.setText("Processed\n"+myInvoice.get(position).getPICKEDDATE());
                } else {
                    holder.tv_pickeditem.setText("Processed");
                }
                if (!myInvoice.get(position).getPREPAREDDATE().equals("null")) {
                    holder.tv_pickeditem.setText("Processed\n"+myInvoice.get(position).getPREPAREDDATE());
                } else {
                    holder.tv_pickeditem.setText("Processed");
                }
                if (!myInvoice.get(position).getDISPATCHEDDATE().equals("null")) {
                    holder.tv_prepared.setText("Dispatched\n"+myInvoice.get(position).getDISPATCHEDDATE());
                } else {
                    holder.tv_prepared.setText("Dispatched");
                }
                if (!myInvoice.get(position).getDELIVEREDDATE().equals("null")) {
                    holder.tv_dispatched.setText("Delivered\n"+myInvoice.get(position).getDELIVEREDDATE());
                } else {
                    holder.tv_dispatched.setText("Delivered");
                }
                break;


        }
        // A result code of exactly "NOT CAPTURED" hides both layouts with INVISIBLE, which keeps
        // their space. Any other code must set them VISIBLE again, because the recycled row may
        // have been hidden.
        if (myInvoice.get(position).getResultCode().equals("NOT CAPTURED"))
        {
            holder.linear.setVisibility(View.INVISIBLE);
            holder.linar2.setVisibility(View.INVISIBLE);
        }else
        {
            holder.linear.setVisibility(View.VISIBLE);
            holder.linar2.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so each is looked up only once per inflated row. linear and
     * linar2 are the two layouts that are hidden when the result code is "NOT CAPTURED".
     */
    public class Holder {
        TextView tv_dispatched,tv_prepared,tv_pickeditem,tv_orderdate,jacket, amount, tvsize;
        View view_color,view_color_border;
        ImageView iv_invoiceimage,iv1,iv2,iv3,iv4;
        LinearLayout linear, linar2;

    }
}
