/*
 * Fragment that only inflates the other-product layout into its container, with no arguments,
 * state or data binding of its own.
 */
package com.example.krishank.myappnavigation.designer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.krishank.myappnavigation.R;

public class DesignerOtherproductFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fregment_otherproduct, container, false);

    }


}
