/*
 * Shows the launcher layout and gives each of its eleven buttons a listener that starts one
 * screen. BUTTONS and SCREENS are parallel arrays, so the button at index i starts the activity at
 * the same index i.
 */
package com.calmevan.pb.randobroceliande;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Launcher screen: one button for each of the ten circuit menus and one for the advertising
 * screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * This array must stay index-aligned with SCREENS and must be no longer than it. onCreate
     * loops over this array's length and reads SCREENS at the same index.
     */
    private static final int[] BUTTONS = {R.id.circuit1, R.id.circuit2, R.id.circuit3,
            R.id.circuit4, R.id.circuit5, R.id.circuit6, R.id.circuit7, R.id.circuit8,
            R.id.circuit9, R.id.circuit10, R.id.pub1};

    private static final Class<?>[] SCREENS = {Circuit1Activity.class, Circuit2Activity.class,
            Circuit3Activity.class, Circuit4Activity.class, Circuit5Activity.class,
            Circuit6Activity.class, Circuit7Activity.class, Circuit8Activity.class,
            Circuit9Activity.class, Circuit10Activity.class, Pub1Activity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < BUTTONS.length; i++) {
            // The class is copied into a final local so that the anonymous listener captures this
            // iteration's class rather than the loop index.
            final Class<?> screen = SCREENS[i];
            // Every id here must exist in activity_main. If one does not, findViewById returns
            // null and this call throws.
            findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(MainActivity.this, screen);
                    MainActivity.this.startActivity(myIntent);
                }
            });
        }
    }
}
