/*
 * Shows a list of AddressModel entries as rows of the selectaddrslist layout, reusing row views
 * through a Holder kept in each view's tag. Each row shows the name, a default marker, the mobile
 * number and a one-line address. The row's down-arrow opens a popup menu. Delete and set-default
 * are passed to the onListItemSelectListener as codes 4 and 2585 with the row position. Edit calls
 * fireIntent on the host SelectAddress activity instead.
 */
package com.example.krishank.myappnavigation.SelectAddr;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.onListItemSelectListener;
import com.example.krishank.myappnavigation.responmodel.AddressModel;

import java.util.ArrayList;

public class Customlist extends ArrayAdapter {
    /**
     * Static, so all instances share it; each constructor replaces it, and getView reads row data
     * from it.
     */
    static ArrayList<AddressModel> AddressModelList;
    onListItemSelectListener monListItemSelectListener;
    Holder holder;
    Context context;
    String IsDefault;
    private LayoutInflater inflater=null;

    /**
     * The context must be a SelectAddress activity, because the popup's edit action casts it to
     * that type. The same list given to super sets the row count.
     */
    public Customlist(Context selectAddress, ArrayList<AddressModel> mAddressList,
                      onListItemSelectListener monListItemSelectListener) {
        super(selectAddress, R.layout.selectaddrslist,mAddressList);
        context = selectAddress;
        AddressModelList =mAddressList;
        this.monListItemSelectListener=monListItemSelectListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Only a new row is inflated and has its child views looked up; a recycled row reuses the
        // Holder saved in its tag.
        if(convertView==null)
        {

            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            holder = new Holder();

            convertView = inflater.inflate(R.layout.selectaddrslist, null);

            holder.iv_downarrow=convertView.findViewById(R.id.iv_downarrow);
            holder.ll_container_menu=convertView.findViewById(R.id.ll_container_menu);
            holder.tv_userName=convertView.findViewById(R.id.tv_userName);
            holder.tv_isDefault=convertView.findViewById(R.id.tv_isDefault);
            holder.tv_mobileNumber=convertView.findViewById(R.id.tv_mobileNumber);
            holder.tv_address=convertView.findViewById(R.id.tv_address);

            convertView.setTag(holder);

        }
        else
        {

            holder=(Holder)convertView.getTag();
        }


        // Set again on every bind, because a recycled row must open the menu for its current
        // position, not the one it was first built for.
        holder.iv_downarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup(view,position);

            }
        });

        holder.tv_userName.setText(AddressModelList.get(position).getName());

        // The default flag is a string and only "1" marks the default address; getDefault must not
        // return null here, or equals throws.
        if(AddressModelList.get(position).getDefault().equals("1")){
            holder.tv_isDefault.setText(" (Default Address)");
        }
        else{
            holder.tv_isDefault.setText("");
        }

        holder.tv_mobileNumber.setText(AddressModelList.get(position).getMobile());
        // Address, city and zip code are joined with single spaces into one line.
        holder.tv_address.setText(AddressModelList.get(position).getAddress()+" "
                +AddressModelList.get(position).getCity()+" "
                +AddressModelList.get(position).getZipCode());

        IsDefault=  AddressModelList.get(position).getDefault();
        Log.e("IsDefault",""+IsDefault);

        return convertView;
    }


    /**
     * The position is captured as final so the menu handler reports the row that opened it, even
     * after the row view is reused.
     */
    private void showFilterPopup( View v,final int position) {

            PopupMenu popup = new PopupMenu(context, v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.popup_filter, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Delete and set-default are told apart only by the integer code sent to the
                    // listener. Every item returns true, so the click counts as handled even for
                    // an id not listed here.
                    switch (item.getItemId()) {
                        case R.id.menu_Delete:
                            monListItemSelectListener.onItemclick(4,position);
                            break;
                        case R.id.menu_edit:
                            ((SelectAddress)context).fireIntent(position);
                            break;
                        case R.id.menu_set_default:
                            monListItemSelectListener.onItemclick(2585,position);

                            break;


                    }
                    return true;
                }
            });

            popup.show();
        }

    /**
     * Caches a row's child views so getView does not look them up again on each bind.
     */
    public  class Holder
    {

        ImageView iv_downarrow;
        LinearLayout ll_container_menu;
        TextView tv_userName,tv_isDefault,tv_mobileNumber,tv_address;

    }
}
