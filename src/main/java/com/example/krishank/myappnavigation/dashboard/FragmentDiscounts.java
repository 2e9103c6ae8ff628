/*
 * Shows the static fragment_discount layout, inflated without attaching it to the container, and
 * loads no data and handles no request callbacks.
 */
package com.example.krishank.myappnavigation.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.krishank.myappnavigation.R;

public class FragmentDiscounts extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discount, container, false);
    }
}
