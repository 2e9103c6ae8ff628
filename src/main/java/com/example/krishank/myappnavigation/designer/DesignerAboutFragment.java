/*
 * Shows a text passed in by its creator: it inflates the about layout and copies the argument
 * string under key "text" into the designer text view, so callers must set arguments holding that
 * key before the fragment is shown.
 */
package com.example.krishank.myappnavigation.designer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;

public class DesignerAboutFragment extends Fragment {

      int fragVal;
    SharedPreferences sharedpreferences;
    String strtext;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View v;
        v = inflater.inflate(R.layout.fregment_about, container, false);


        // getArguments() returns null when no Bundle was attached, and the next line would then
        // throw, so arguments are a precondition here.
        Bundle bundle = getArguments();
        String info = bundle.getString("text");
        TextView tv_text = v.findViewById(R.id.tv_designertextView);
        tv_text.setText(info);

        return v;

    }


}
