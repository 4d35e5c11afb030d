/*
 * Starts the launcher through the manifest's launch intent and checks the class names of the
 * started intents. Each of the ten circuit buttons, in order, must start CircuitNActivity, and the
 * pub1 button must start Pub1Activity.
 */
package com.calmevan.pb.randobroceliande;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensEachCircuitMenuAndTheAdvertisingScreen() {
        Activity main = Screens.launcher();
        assertTrue(main instanceof MainActivity);
        for (int n = 1; n <= 10; n++) {
            assertEquals(Screens.APP + "Circuit" + n + "Activity",
                    Screens.click(main, Screens.CIRCUITS[n - 1]).getComponent().getClassName());
        }
        assertEquals(Pub1Activity.class.getName(), Screens.click(main, R.id.pub1).getComponent().getClassName());
    }
}
