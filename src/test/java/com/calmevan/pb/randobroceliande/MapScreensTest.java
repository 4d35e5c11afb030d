/*
 * Checks each circuit's map screen as it first appears, and its style buttons. The expected counts
 * come from DRAWN; circuit 1, for example, has 15 markers, a yellow route of 249 points and a
 * first zoom of 7. One marker with the pinvoit icon is the route start, the first route point and
 * the camera target. Every other marker must have resource id 0 and a hue of at least 0. A style
 * tap made before the map is ready must leave the map hybrid, and taps made afterwards switch
 * among the four types.
 */
package com.calmevan.pb.randobroceliande;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    /** For circuits 1 to 10: markers, route points and the first camera's zoom, as written. */
    private static final int[][] DRAWN = {{15, 249, 7}, {9, 151, 12}, {13, 255, 10}, {13, 229, 10},
            {9, 206, 10}, {12, 145, 13}, {7, 58, 10}, {7, 159, 10}, {4, 166, 10}, {10, 102, 10}};

    @Test
    public void eachMapShowsItsCircuitFromTheRouteStart() {
        for (int n = 1; n <= 10; n++) {
            String circuit = "circuit " + n;
            GoogleMap map = Screens.mapOf(Screens.map(n));
            // mapOf returns null when onMapReady did not run while the looper idled.
            assertNotNull(circuit + ": onMapReady never came", map);
            assertEquals(circuit, GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
            assertFalse(circuit, map.isMyLocationEnabled());

            assertEquals(circuit, DRAWN[n - 1][0], map.getMarkers().size());
            Marker start = null;
            for (Marker marker : map.getMarkers()) {
                assertNotNull(circuit, marker.getTitle());
                // The start marker is found by its icon, not by its title. If several markers had
                // that icon, the last one found would be kept.
                if (marker.getIcon().resourceId == R.drawable.pinvoit) {
                    start = marker;
                } else {
                    assertEquals(circuit + ": " + marker.getTitle(), 0, marker.getIcon().resourceId);
                    assertTrue(circuit + ": " + marker.getTitle(), marker.getIcon().hue >= 0);
                }
            }
            assertNotNull(circuit + ": no route start marker", start);
            assertEquals(circuit, "Pour votre itinéraire", start.getTitle());

            assertEquals(circuit, 1, map.getPolylines().size());
            Polyline route = map.getPolylines().get(0);
            assertEquals(circuit, Color.YELLOW, route.getColor());
            assertEquals(circuit, DRAWN[n - 1][1], route.getPoints().size());
            // The route must begin exactly where the start marker stands.
            assertEquals(circuit, start.getPosition(), route.getPoints().get(0));

            assertEquals(circuit, start.getPosition(), map.getCameraPosition().target);
            assertEquals(circuit, DRAWN[n - 1][2], map.getCameraPosition().zoom, 0f);
        }
    }

    @Test
    public void eachMapStyleButtonSwitchesTheMapType() {
        int[] buttons = {R.id.satellite, R.id.terrain, R.id.normal, R.id.hybrid};
        int[] types = {GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN,
                GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID};
        for (int n = 1; n <= 10; n++) {
            // A tap that comes before the map is ready changes nothing.
            ActivityController<? extends Activity> controller = Screens.build(Screens.mapIntent(n)).create();
            FragmentActivity screen = (FragmentActivity) controller.get();
            // This tap happens while the screen is only created. The hybrid check after setup
            // shows the tap was dropped, not applied later.
            screen.findViewById(R.id.satellite).performClick();
            controller.start().postCreate(null).resume().visible();
            GoogleMap map = Screens.mapOf(screen);
            assertEquals("circuit " + n, GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
            // buttons and types are parallel arrays, and each tap is checked at once against the
            // type at the same index.
            for (int i = 0; i < buttons.length; i++) {
                screen.findViewById(buttons[i]).performClick();
                assertEquals("circuit " + n, types[i], map.getMapType());
            }
        }
    }
}
