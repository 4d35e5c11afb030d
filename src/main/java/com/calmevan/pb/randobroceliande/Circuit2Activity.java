/*
 * Inflates activity_circuit2 with two image buttons. imageButton15 opens Circuit2aActivity and
 * imageButton16 opens MapsActivity2, and each one fades its own background to alpha 20 out of 255
 * (about 8%) after the launch call.
 */
package com.calmevan.pb.randobroceliande;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class Circuit2Activity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because the findViewById calls below only search views
        // inflated here. A null result would make setOnClickListener throw.
        setContentView(R.layout.activity_circuit2);
        // Declared final because the anonymous listener refers to it.
        final ImageButton myButton15 = findViewById(R.id.imageButton15);
        myButton15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit2Activity.this, Circuit2aActivity.class);
                Circuit2Activity.this.startActivity(myIntent);
                myButton15.getBackground().setAlpha(20);
            }
        });

        final ImageButton myButton16 = findViewById(R.id.imageButton16);
        myButton16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit2Activity.this, MapsActivity2.class);
                Circuit2Activity.this.startActivity(myIntent);
                myButton16.getBackground().setAlpha(20);
            }
        });

    }

    @Override
    public void onClick(View v) {
    }
}
