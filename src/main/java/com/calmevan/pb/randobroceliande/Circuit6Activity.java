/*
 * Inflates activity_circuit6 with imageButton23 leading to Circuit6aActivity and imageButton24
 * leading to MapsActivity6. Each click starts the target screen and then fades the pressed
 * button's background to alpha 20 of 255 (about 8%).
 */
package com.calmevan.pb.randobroceliande;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class Circuit6Activity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before the lookups, since findViewById only sees views inflated here
        // and gives null otherwise.
        setContentView(R.layout.activity_circuit6);
        // Declared final so the listener below can capture it. The same ID is used in other
        // layouts without conflict, because the lookup is per layout.
        final ImageButton myButton23 = findViewById(R.id.imageButton23);
        myButton23.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit6Activity.this, Circuit6aActivity.class);
                Circuit6Activity.this.startActivity(myIntent);
                myButton23.getBackground().setAlpha(20);
            }
        });

        final ImageButton myButton24 = findViewById(R.id.imageButton24);
        myButton24.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit6Activity.this, MapsActivity6.class);
                Circuit6Activity.this.startActivity(myIntent);
                myButton24.getBackground().setAlpha(20);
            }
        });

    }

    @Override
    public void onClick(View v) {
    }
}
