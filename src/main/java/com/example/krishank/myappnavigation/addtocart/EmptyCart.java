/*
 * Empty-bag screen. The menu icon closes it. The gotoProd button brings the dashboard forward and
 * then closes this screen.
 */
package com.example.krishank.myappnavigation.addtocart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.dashboard.MainActivity;

/**
 * The empty-bag screen: back closes it, "continue shopping" returns to the dashboard, as in
 * AddtocartActivity's empty state.
 */
public class EmptyCart extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartempty);
        findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.gotoProd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmptyCart.this, MainActivity.class);
                // Brings an existing MainActivity in this task to the front instead of stacking a
                // new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                // Closing here keeps the empty-bag screen out of the back stack.
                finish();
            }
        });
    }
}
