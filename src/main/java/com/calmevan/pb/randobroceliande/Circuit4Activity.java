/*
 * Inflates activity_circuit4 with two image buttons. imageButton17 leads to Circuit4aActivity and
 * imageButton18 to MapsActivity4, and each listener launches its target and then lowers its own
 * button's background alpha to 20 of 255, roughly 8%.
 */
package com.calmevan.pb.randobroceliande;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class Circuit4Activity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must precede the lookups below, because findViewById returns null for views that
        // are not in the inflated layout.
        setContentView(R.layout.activity_circuit4);
        // Declared final for capture by the anonymous listener.
        final ImageButton myButton17 = findViewById(R.id.imageButton17);
        myButton17.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit4Activity.this, Circuit4aActivity.class);
                Circuit4Activity.this.startActivity(myIntent);
                myButton17.getBackground().setAlpha(20);
            }
        });

        final ImageButton myButton18 = findViewById(R.id.imageButton18);
        myButton18.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit4Activity.this, MapsActivity4.class);
                Circuit4Activity.this.startActivity(myIntent);
                myButton18.getBackground().setAlpha(20);
            }
        });

    }

    @Override
    public void onClick(View v) {
    }
}
