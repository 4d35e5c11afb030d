/*
 * Inflates activity_circuit1a and gives imageButton14 a listener that starts MapsActivity1 and
 * then dims the button's background.
 */
package com.calmevan.pb.randobroceliande;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class Circuit1aActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circuit1a);
        // Declared final so the anonymous listener can capture it. findViewById returns null if
        // activity_circuit1a lacks this ID, and the next line would then throw.
        final ImageButton myButton14 = findViewById(R.id.imageButton14);
        myButton14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The intent names MapsActivity1 directly and carries no extras.
                Intent myIntent = new Intent(Circuit1aActivity.this, MapsActivity1.class);
                Circuit1aActivity.this.startActivity(myIntent);
                // This is the ID myButton14 was found by, so the clicked button is dimmed. Alpha
                // 20 of 255 is about 8% opacity.
                View backgroundimage = findViewById(R.id.imageButton14);
                backgroundimage.getBackground().setAlpha(20);
            }
        });

    }

    @Override
    public void onClick(View v) {
    }
}
