/*
 * Inflates activity_circuit3 and wires imageButton14 to start Circuit3aActivity and imageButton15
 * to start MapsActivity3. After each launch, the pressed button's background alpha is set to 20 of
 * 255, about 8% opacity.
 */
package com.calmevan.pb.randobroceliande;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class Circuit3Activity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // IDs such as imageButton14 also appear in other screens. findViewById only searches the
        // layout set here, so that reuse does not clash.
        setContentView(R.layout.activity_circuit3);
        // Declared final so the listener below can capture it. A null from a missing ID would make
        // the next line throw.
        final ImageButton myButton14 = findViewById(R.id.imageButton14);
        myButton14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit3Activity.this, Circuit3aActivity.class);
                Circuit3Activity.this.startActivity(myIntent);
                myButton14.getBackground().setAlpha(20);
            }
        });

        final ImageButton myButton15 = findViewById(R.id.imageButton15);
        myButton15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit3Activity.this, MapsActivity3.class);
                Circuit3Activity.this.startActivity(myIntent);
                myButton15.getBackground().setAlpha(20);
            }
        });

    }

    @Override
    public void onClick(View v) {
    }
}
