/*
 * Adapter that draws each address as a row with a name, a default marker, a mobile number, an
 * address line and a radio button, and turns the row menu into actions for the hosting screen. It
 * reads the caller's list by position. The radio selection lives in each model's checked flag,
 * apart from the server's IsDefault value, and a click leaves only the clicked row checked.
 * Set-default and delete go to the listener with codes 2585 and 4, while edit calls fireIntent
 * directly on the context, which must be one of the two screens it is cast to.
 */
package com.example.krishank.myappnavigation.SelectAddr;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.onListItemSelectListener;
import com.example.krishank.myappnavigation.responmodel.AddressModel;

import java.util.ArrayList;

public class SelectAddressCustomeList extends BaseAdapter {

    Context context;
    private LayoutInflater inflater = null;
    Holder holder;
    onListItemSelectListener monListItemSelectListener;
    /**
     * The caller's list, not a copy; changes the caller makes show after notifyDataSetChanged.
     */
    private ArrayList<AddressModel> AddressModelList;
    private PopupWindow mpopup;
    String Address,IsDefault;
    Fonts mfonts;

    public class Holder {
        TextView tv_userName, tv_isDefault, tv_mobileNumber, tv_address;
        LinearLayout ll_container_menu,ll_row;
        AppCompatRadioButton DefaultAddress;
        ImageView iv_downarrow;
    }

    public SelectAddressCustomeList(Context c, ArrayList<AddressModel> modal, onListItemSelectListener monListItemSelectListener) {
        this.context = c;
        this.AddressModelList = modal;
        this.monListItemSelectListener = monListItemSelectListener;
    }


    @Override
    public int getCount() {
        return AddressModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return AddressModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so ids shift when a row is removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mfonts = new Fonts(context);
        // Recycled rows reuse the holder kept in the view's tag, so fonts are set only on newly
        // inflated rows.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.select_address_new, null);

            holder.DefaultAddress = convertView.findViewById(R.id.radiobutton);
            holder.iv_downarrow =convertView.findViewById(R.id.iv_downarrow);
            holder.ll_container_menu =convertView.findViewById(R.id.ll_container_menu);

            holder.tv_userName = convertView.findViewById(R.id.tv_userName);
            holder.tv_userName.setTypeface(mfonts.gotham_medium());

            holder.tv_isDefault = convertView.findViewById(R.id.tv_isDefault);
            holder.tv_isDefault.setTypeface(mfonts.gotham_book());

            holder.tv_mobileNumber = convertView.findViewById(R.id.tv_mobileNumber);
            holder.tv_mobileNumber.setTypeface(mfonts.gotham_book());

            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.tv_address.setTypeface(mfonts.gotham_book());

            holder.ll_row = convertView.findViewById(R.id.ll_row);

            convertView.setTag(holder);
        } else
            holder = (Holder) convertView.getTag();

        // Listeners are attached again on every bind because a recycled row may now show a
        // different position.
        holder.iv_downarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup(view ,position);
            }
        });

        holder.tv_userName.setText(AddressModelList.get(position).getName());
        // Only the exact string "1" counts as default; any other value clears a marker left from a
        // recycled row.
        if(AddressModelList.get(position).getDefault().equals("1")) { holder.tv_isDefault.setText(" (Default Address)"); }
        else{ holder.tv_isDefault.setText("");}

        // Detached before setChecked so that restoring this row's state doesn't fire the previous
        // position's listener and rewrite every model's flag.
        holder.DefaultAddress.setOnCheckedChangeListener(null);
        if (AddressModelList.get(position).isChecked()) {
            holder.DefaultAddress.setChecked(true);
        } else {
            holder.DefaultAddress.setChecked(false);
        }

        holder.tv_mobileNumber.setText(AddressModelList.get(position).getMobile());
        holder.tv_address.setText("" + AddressModelList.get(position).getAddress() + " " + AddressModelList.get(position).getCity() + " " + AddressModelList.get(position).getZipCode());

        IsDefault = AddressModelList.get(position).getDefault();

        holder.DefaultAddress.setTag(position);

        holder.DefaultAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a check selects: when b is true the tagged row is marked and all others
                // cleared, while an uncheck changes no model. Either way the list redraws.
                for (int i = 0; i < AddressModelList.size(); i++) {
                    if (b) {
                        if (i == (Integer) compoundButton.getTag()) {
                            AddressModelList.get(i).setChecked(true);
                        } else {
                            AddressModelList.get(i).setChecked(false);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });

        // A click anywhere in the row selects it the same way, without going through the radio
        // button.
        holder.ll_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("position", "" + position);
                for (int i = 0; i < AddressModelList.size(); i++) {
                    if (i == position) {
                        AddressModelList.get(i).setChecked(true);
                    } else {
                        AddressModelList.get(i).setChecked(false);
                    }
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * pos is captured when the row is bound. The codes 2585 and 4 must match what the host's
     * onItemclick tests.
     */
    private void showFilterPopup(View view, final int pos) {

        /*show PopupMenu*/
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_filter, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_set_default:
                        monListItemSelectListener.onItemclick(2585, pos);
                        return true;
                    case R.id.menu_edit:
                        // Any context that isn't New_selsect_Address is cast to
                        // SelectAddressPayment, so another host would throw ClassCastException
                        // here.
                        if (context instanceof New_selsect_Address) ((New_selsect_Address) context).fireIntent(pos);
                        else ((SelectAddressPayment) context).fireIntent(pos);
                        return true;
                    case R.id.menu_Delete:
                        monListItemSelectListener.onItemclick(4, pos);
                        return true;
                    default:
                        return true;
                }

            }
        });

        popup.show();
    }


    /**
     * Uses the inflater assigned in getView, so it must run after at least one row has been bound.
     * The window is shown at the bottom of the screen, and Cancel dismisses it.
     */
    public void showPopUp() {
        View popupView = inflater.inflate(R.layout.address_popup, null);
        mpopup = new PopupWindow(
                popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
        mpopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        Button btnOk = popupView.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        Button btnCancel = popupView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mpopup.dismiss();
            }
        });
    }
}
