/*
 * Inflates activity_circuit6a; imageButton29 starts MapsActivity6 and then has its background
 * dimmed to alpha 20 of 255.
 */
package com.calmevan.pb.randobroceliande;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class Circuit6aActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circuit6a);
        final ImageButton myButton29 = findViewById(R.id.imageButton29);
        myButton29.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Circuit6aActivity.this, MapsActivity6.class);
                Circuit6aActivity.this.startActivity(myIntent);
                // This is the same ID that myButton29 came from, so the clicked button is dimmed.
                // A null here would throw on getBackground.
                View backgroundimage = findViewById(R.id.imageButton29);
                backgroundimage.getBackground().setAlpha(20);
            }
        });

    }

    @Override
    public void onClick(View v) {
    }
}
