/*
 * Inflates activity_circuit9 and wires imageButton32 to start Circuit9aActivity and imageButton33
 * to start MapsActivity9. Each listener launches its screen and then sets the pressed button's
 * background alpha to 20 of 255, about 8% opacity.
 */
package com.calmevan.pb.randobroceliande;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class Circuit9Activity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups below only search this layout. If either ID is missing, findViewById returns
        // null and setOnClickListener throws.
        setContentView(R.layout.activity_circuit9);
        // Declared final so the listener below can capture it.
        final ImageButton myButton32 = findViewById(R.id.imageButton32);
        myButton32.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit9Activity.this, Circuit9aActivity.class);
                Circuit9Activity.this.startActivity(myIntent);
                myButton32.getBackground().setAlpha(20);
            }
        });

        final ImageButton myButton33 = findViewById(R.id.imageButton33);
        myButton33.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit9Activity.this, MapsActivity9.class);
                Circuit9Activity.this.startActivity(myIntent);
                myButton33.getBackground().setAlpha(20);
            }
        });

    }

    @Override
    public void onClick(View v) {
    }
}
