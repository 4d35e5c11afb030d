/*
 * Inflates activity_circuit5a; a click on imageButton26 starts MapsActivity5 and then dims that
 * button's background to alpha 20 of 255.
 */
package com.calmevan.pb.randobroceliande;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class Circuit5aActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circuit5a);
        final ImageButton myButton26 = findViewById(R.id.imageButton26);
        myButton26.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit5aActivity.this, MapsActivity5.class);
                Circuit5aActivity.this.startActivity(myIntent);
                // This uses the same ID as myButton26, so the dimmed view is the clicked button.
                // The layout has been set, so the lookup succeeds as long as the ID is present.
                View backgroundimage = findViewById(R.id.imageButton26);
                backgroundimage.getBackground().setAlpha(20);
            }
        });

    }

    @Override
    public void onClick(View v) {
    }
}
