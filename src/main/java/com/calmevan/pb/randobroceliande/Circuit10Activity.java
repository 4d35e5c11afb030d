/*
 * Inflates activity_circuit10 and wires two image buttons: imageButton35 starts
 * Circuit10aActivity, and imageButton36 starts MapsActivity10. Each listener launches its screen
 * and then dims its own button's background to alpha 20 of 255, which is about 8% opacity.
 */
package com.calmevan.pb.randobroceliande;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class Circuit10Activity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the lookups below. findViewById searches only the inflated layout,
        // and it returns null for an ID that is absent, so setOnClickListener would then throw.
        setContentView(R.layout.activity_circuit10);
        // Declared final so the anonymous listener can capture it.
        final ImageButton myButton35 = findViewById(R.id.imageButton35);
        myButton35.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit10Activity.this, Circuit10aActivity.class);
                Circuit10Activity.this.startActivity(myIntent);
                myButton35.getBackground().setAlpha(20);
            }
        });

        final ImageButton myButton36 = findViewById(R.id.imageButton36);
        myButton36.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit10Activity.this, MapsActivity10.class);
                Circuit10Activity.this.startActivity(myIntent);
                myButton36.getBackground().setAlpha(20);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
