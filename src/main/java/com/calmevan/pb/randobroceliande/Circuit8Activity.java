/*
 * Inflates activity_circuit8 with two image buttons. imageButton29 starts Circuit8aActivity and
 * imageButton30 starts MapsActivity8, and each one lowers its own background alpha to 20 of 255,
 * roughly 8%, after the launch call.
 */
package com.calmevan.pb.randobroceliande;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class Circuit8Activity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This precedes the lookups, since findViewById searches only the inflated layout and
        // returns null for an absent ID.
        setContentView(R.layout.activity_circuit8);
        // Declared final so the anonymous listener can capture it.
        final ImageButton myButton29 = findViewById(R.id.imageButton29);
        myButton29.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit8Activity.this, Circuit8aActivity.class);
                Circuit8Activity.this.startActivity(myIntent);
                myButton29.getBackground().setAlpha(20);
            }
        });

        final ImageButton myButton30 = findViewById(R.id.imageButton30);
        myButton30.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit8Activity.this, MapsActivity8.class);
                Circuit8Activity.this.startActivity(myIntent);
                myButton30.getBackground().setAlpha(20);
            }
        });

    }

    @Override
    public void onClick(View v) {
    }
}
