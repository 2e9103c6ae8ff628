/*
 * Fills the profile screen once, in onCreate, from values stored in preferences. Each value is
 * read by key through pref, and show writes it into a TextView. Last name, e-mail and phone are
 * blanked when they hold "0". The photo is loaded with Picasso only when an image value is
 * present.
 */
package com.example.krishank.myappnavigation.MyAccount;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Utils;
import com.squareup.picasso.Picasso;

/**
 * Shows the signed-in user's profile as MyaccountActivity last saved it from getProfile. "0" is
 * the empty marker for the last name, e-mail and phone.
 */
public class MyprofileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile_view);
        // The menu icon acts as back and closes the screen.
        findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String lastName = pref("Last_Name");
        // With First_Name "A", a Last_Name of "0" shows "A", while a Last_Name of "B" shows "A B".
        show(R.id.tv_name, pref("First_Name") + (lastName.equals("0") ? "" : " " + lastName));
        show(R.id.tv_email, pref("Email").equals("0") ? "" : pref("Email"));
        show(R.id.tv_phone, pref("PhoneNo").equals("0") ? "" : pref("PhoneNo"));
        // Dob, Gender, Landline and Nationality are shown as stored, with no "0" check.
        show(R.id.tv_dob, pref("Dob"));
        show(R.id.tv_gender, pref("Gender"));
        show(R.id.tv_landline, pref("Landline"));
        show(R.id.tv_nationality, pref("Nationality"));
        if (!pref("Image").equals("")) {
            // maildefault shows while the image loads and stays if loading fails.
            Picasso.with(getApplicationContext()).load(pref("Image")).placeholder(R.drawable.maildefault)
                    .error(R.drawable.maildefault).into((ImageView) findViewById(R.id.iv_profile));
        }
    }

    /**
     * Reads the key through PrefUtils and passes the result through Utils.convert_string before
     * any comparison.
     */
    private String pref(String key) {
        return Utils.convert_string(PrefUtils.getFromPrefs(getApplicationContext(), key));
    }

    private void show(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
