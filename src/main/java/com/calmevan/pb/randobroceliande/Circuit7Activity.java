/*
 * Inflates activity_circuit7 and wires imageButton26 to Circuit7aActivity and imageButton27 to
 * MapsActivity7. After launching, each listener sets its own button's background alpha to 20 of
 * 255, about 8% opacity.
 */
package com.calmevan.pb.randobroceliande;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class Circuit7Activity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because findViewById searches only these views. A missing
        // ID returns null, and the listener setup would then throw.
        setContentView(R.layout.activity_circuit7);
        // Declared final because the anonymous listener below refers to it.
        final ImageButton myButton26 = findViewById(R.id.imageButton26);
        myButton26.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit7Activity.this, Circuit7aActivity.class);
                Circuit7Activity.this.startActivity(myIntent);
                myButton26.getBackground().setAlpha(20);
            }
        });

        final ImageButton myButton27 = findViewById(R.id.imageButton27);
        myButton27.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit7Activity.this, MapsActivity7.class);
                Circuit7Activity.this.startActivity(myIntent);
                myButton27.getBackground().setAlpha(20);
            }
        });

    }

    @Override
    public void onClick(View v) {
    }
}
