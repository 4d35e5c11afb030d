/*
 * Inflates activity_circuit5 and wires two image buttons: imageButton20 opens Circuit5aActivity
 * and imageButton21 opens MapsActivity5. Once its screen is started, each listener sets the
 * pressed button's background alpha to 20 of 255, which is about 8% opacity.
 */
package com.calmevan.pb.randobroceliande;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class Circuit5Activity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups below search only this layout. A missing ID gives null, and
        // setOnClickListener then throws.
        setContentView(R.layout.activity_circuit5);
        // Declared final so the anonymous listener can use it.
        final ImageButton myButton20 = findViewById(R.id.imageButton20);
        myButton20.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit5Activity.this, Circuit5aActivity.class);
                Circuit5Activity.this.startActivity(myIntent);
                myButton20.getBackground().setAlpha(20);
            }
        });

        final ImageButton myButton21 = findViewById(R.id.imageButton21);
        myButton21.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit5Activity.this, MapsActivity5.class);
                Circuit5Activity.this.startActivity(myIntent);
                myButton21.getBackground().setAlpha(20);
            }
        });

    }

    @Override
    public void onClick(View v) {
    }
}
