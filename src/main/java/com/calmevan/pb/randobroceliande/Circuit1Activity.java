/*
 * Inflates activity_circuit1 and wires two image buttons: imageButton8 starts Circuit1aActivity,
 * and imageButton9 starts MapsActivity1. Each click dims the pressed button's background to alpha
 * 20 of 255, roughly 8% opacity, so it shows as already used.
 */
package com.calmevan.pb.randobroceliande;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class Circuit1Activity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons below are found in this layout. If either ID is missing from it,
        // findViewById returns null and the listener setup throws.
        setContentView(R.layout.activity_circuit1);
        final ImageButton myButton8 = findViewById(R.id.imageButton8);
        myButton8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                   // This listener dims before starting the next screen, while the imageButton9
                   // listener does it the other way round. Both end with the button dimmed.
                   myButton8.getBackground().setAlpha(20);
                   Intent myIntent = new Intent(Circuit1Activity.this, Circuit1aActivity.class);
                   Circuit1Activity.this.startActivity(myIntent);
            }
        });

        final ImageButton myButton9 = findViewById(R.id.imageButton9);
        myButton9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit1Activity.this, MapsActivity1.class);
                Circuit1Activity.this.startActivity(myIntent);
                myButton9.getBackground().setAlpha(20);
            }
        });

    }

    @Override
    public void onClick(View v) {
    }
}
