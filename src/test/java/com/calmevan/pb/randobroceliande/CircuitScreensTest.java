/*
 * Checks, for circuits 1 to 10, that each menu's two buttons start the CircuitNaActivity
 * description screen and the MapsActivityN map screen, and that the description's own button
 * starts that same map. After a tap, the pressed button's background alpha is expected to drop
 * from 255 to 20 while any other button keeps 255. Screens reaches every screen through real
 * clicks from the launcher, so a broken earlier step also fails here.
 */
package com.calmevan.pb.randobroceliande;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircuitScreensTest {
    /** The button of each description screen. */
    private static final int[] DESCRIPTION_BUTTONS = {R.id.imageButton14, R.id.imageButton13,
            R.id.imageButton20, R.id.imageButton23, R.id.imageButton26, R.id.imageButton29,
            R.id.imageButton32, R.id.imageButton35, R.id.imageButton38, R.id.imageButton41};

    @Test
    public void eachMenuOpensItsDescriptionAndItsMapAndDimsThePressedButton() {
        for (int n = 1; n <= 10; n++) {
            Activity menu = Screens.menu(n);
            // Screens.MENU_BUTTONS holds {description, map} for each circuit, starting from 0, so
            // circuit n uses row n - 1.
            int description = Screens.MENU_BUTTONS[n - 1][0];
            int map = Screens.MENU_BUTTONS[n - 1][1];

            assertEquals(Screens.APP + "Circuit" + n + "aActivity",
                    Screens.click(menu, description).getComponent().getClassName());
            assertEquals(20, alpha(menu, description));
            // The map button is checked before it is tapped, which shows that the first tap dimmed
            // only its own button.
            assertEquals("circuit " + n + ": only the pressed button is dimmed", 255, alpha(menu, map));

            assertEquals(Screens.APP + "MapsActivity" + n, Screens.click(menu, map).getComponent().getClassName());
            assertEquals(20, alpha(menu, map));
        }
    }

    @Test
    public void eachDescriptionOpensItsMapAndDimsItsButton() {
        for (int n = 1; n <= 10; n++) {
            // The description activity is built from the intent its menu started, as a user would
            // reach it.
            Activity description = Screens.open(Screens.click(Screens.menu(n), Screens.MENU_BUTTONS[n - 1][0]));
            int button = DESCRIPTION_BUTTONS[n - 1];
            // On a freshly opened screen the button starts undimmed.
            assertEquals(255, alpha(description, button));

            assertEquals(Screens.APP + "MapsActivity" + n,
                    Screens.click(description, button).getComponent().getClassName());
            assertEquals(20, alpha(description, button));
        }
    }

    /**
     * Reads the alpha of the view's background drawable: 255 is opaque, and 20 is the dimmed value
     * these tests expect.
     */
    private static int alpha(Activity activity, int id) {
        return activity.findViewById(id).getBackground().getAlpha();
    }
}
