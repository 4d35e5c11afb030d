/*
 * Drives each circuit's map screen through the fine-location permission and through simulated
 * fixes. The fixes go into the shadow LocationManager, where FusedLocationProviderApi registers
 * its forwarding listeners. The tests check four things. A grant given after asking, before start,
 * or before the map is ready turns on my-location, and the first fix adds a parking marker and a
 * position marker and moves the camera once. A refusal shows a toast and keeps the map usable.
 * Leaving the screen ends its updates. The permission is revoked at each loop end so that circuits
 * do not affect one another.
 */
package com.calmevan.pb.randobroceliande;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    /** For circuits 1 to 10: zoom, tilt and bearing of the camera on the parking spot. */
    private static final float[][] PARKING_VIEW = {{18, 60, -85}, {20, 80, -90}, {20, 80, 90},
            {20, 80, -90}, {20, 80, -20}, {20, 80, -40}, {20, 80, 100}, {20, 80, -100},
            {20, 80, 150}, {20, 80, 90}};

    @Test
    public void grantedLocationZoomsOnceOntoTheParkingSpot() {
        ShadowLocationManager locations = locations();
        for (int n = 1; n <= 10; n++) {
            String circuit = "circuit " + n;
            // Odd circuits are granted when asked; even ones had the permission before they started.
            boolean askFirst = n % 2 == 1;
            // The grant is made before Screens.map builds the screen, so the screen is expected
            // not to ask at all.
            if (!askFirst) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
            FragmentActivity screen = Screens.map(n);
            GoogleMap map = Screens.mapOf(screen);
            if (askFirst) {
                // Until the answer arrives, my-location must stay off.
                assertFalse(circuit, map.isMyLocationEnabled());
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
                // The shadow is granted first so that the screen's own permission check agrees
                // with the result array. 99 is the request code the screens use, as the refusal
                // test asserts.
                screen.onRequestPermissionsResult(99, new String[]{FINE},
                        new int[]{PackageManager.PERMISSION_GRANTED});
            } else {
                assertNull(circuit + ": asked again", shadowOf(screen).getLastRequestedPermission());
            }
            // Runs anything the answer posted to the main looper before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(circuit, map.isMyLocationEnabled());
            // The markers drawn so far belong to the circuit itself, so the two from the fix are
            // expected at indexes drawn and drawn + 1.
            int drawn = map.getMarkers().size();

            report(locations, 48.0, -2.2);
            // report sends one GPS fix and one network fix. The forwarder listens to only the
            // provider chosen by the request's priority, so exactly one fix reaches the screen,
            // and that fix adds two markers.
            assertEquals(circuit, drawn + 2, map.getMarkers().size());
            Marker parking = map.getMarkers().get(drawn);
            assertTrue(circuit, parking.isFlat());
            assertEquals(circuit, 245, parking.getRotation(), 0f);
            assertEquals(circuit, BitmapDescriptorFactory.HUE_GREEN, parking.getIcon().hue, 0f);
            assertEquals(circuit, "Ici votre stationnement. Bonne rando...", parking.getSnippet());
            Marker position = map.getMarkers().get(drawn + 1);
            assertEquals(circuit, "Current Position", position.getTitle());
            assertEquals(circuit, new LatLng(48.0, -2.2), position.getPosition());
            assertEquals(circuit, R.drawable.pinrect70, position.getIcon().resourceId);
            CameraPosition camera = map.getCameraPosition();
            // The camera targets the parking marker, not the reported position, using row n - 1 of
            // PARKING_VIEW. For example, circuit 1 expects zoom 18, tilt 60 and bearing -85.
            assertEquals(circuit, parking.getPosition(), camera.target);
            assertEquals(circuit, PARKING_VIEW[n - 1][0], camera.zoom, 0f);
            assertEquals(circuit, PARKING_VIEW[n - 1][1], camera.tilt, 0f);
            assertEquals(circuit, PARKING_VIEW[n - 1][2], camera.bearing, 0f);

            // A second fix 2 s later must add no marker and leave the very same CameraPosition
            // object (assertSame), so only the first fix is acted on.
            report(locations, 48.1, -2.1);
            assertEquals(circuit + ": a second fix was handled", drawn + 2, map.getMarkers().size());
            assertSame(circuit, camera, map.getCameraPosition());
            // Revoked so that the next, odd circuit starts without the permission and has to ask.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(FINE);
        }
    }

    @Test
    public void refusedLocationShowsTheToastAndLeavesTheMapWorking() {
        for (int n = 1; n <= 10; n++) {
            String circuit = "circuit " + n;
            FragmentActivity screen = Screens.map(n);
            GoogleMap map = Screens.mapOf(screen);
            // Without the permission the screen asks on start, and the activity shadow records
            // that request.
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            assertEquals(circuit, 99, asked.requestCode);
            assertEquals(circuit, FINE, asked.requestedPermissions[0]);

            // Even circuits get an empty answer, as when the request is interrupted.
            int[] answer = n % 2 == 1 ? new int[]{PackageManager.PERMISSION_DENIED} : new int[0];
            screen.onRequestPermissionsResult(99, new String[]{FINE}, answer);
            shadowOf(Looper.getMainLooper()).idle();
            // Circuit 1's refusal message differs from the other nine, so the expected text is
            // chosen by n.
            assertEquals(circuit, n == 1 ? "vous avez refusé votre position sur la carte" : "permission refusée",
                    ShadowToast.getTextOfLatestToast());
            assertFalse(circuit, map.isMyLocationEnabled());

            // A style button must still work after a refusal. Terrain is tapped and checked.
            screen.findViewById(R.id.terrain).performClick();
            assertEquals(circuit, GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
        }
    }

    @Test
    public void anAnswerBeforeTheMapIsReadyLeavesOneClient() {
        ShadowLocationManager locations = locations();
        for (int n = 1; n <= 10; n++) {
            String circuit = "circuit " + n;
            // Only create() runs here, so the activity exists but is not started and its map is
            // not yet ready when the answer comes.
            ActivityController<? extends Activity> controller = Screens.build(Screens.mapIntent(n)).create();
            FragmentActivity screen = (FragmentActivity) controller.get();
            // The user grants the permission while the map is still loading.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
            // The answer arrives between create and start. The later drawn + 2 after one fix, and
            // no growth after the second, are what a single set of updates yields.
            screen.onRequestPermissionsResult(99, new String[]{FINE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            controller.start().postCreate(null).resume().visible();
            GoogleMap map = Screens.mapOf(screen);
            assertTrue(circuit, map.isMyLocationEnabled());
            int drawn = map.getMarkers().size();

            report(locations, 48.0, -2.2);
            assertEquals(circuit, drawn + 2, map.getMarkers().size());
            report(locations, 48.1, -2.1);
            assertEquals(circuit + ": a second fix was handled", drawn + 2, map.getMarkers().size());
            // Tears the screen down and revokes the permission so that the next circuit starts
            // from a clean state.
            controller.pause().stop().destroy();
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(FINE);
        }
    }

    @Test
    public void leavingTheMapBeforeAFixEndsItsLocationUpdates() {
        ShadowLocationManager locations = locations();
        // The permission is granted once for all ten circuits, so each screen can start its
        // updates during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        for (int n = 1; n <= 10; n++) {
            // setup() creates, starts, resumes and shows the screen. The markers are counted
            // before any fix arrives.
            ActivityController<? extends Activity> controller = Screens.build(Screens.mapIntent(n)).setup();
            GoogleMap map = Screens.mapOf((FragmentActivity) controller.get());
            int drawn = map.getMarkers().size();
            controller.pause().stop().destroy();

            report(locations, 48.0, -2.2);
            // The fix sent after destroy must draw nothing. The forwarder passes a fix on only
            // while its client is connected, and otherwise unregisters itself.
            assertEquals("circuit " + n + ": a fix reached the closed screen", drawn, map.getMarkers().size());
        }
        // Ten screens were opened and closed, each followed by a fix, and no listener may remain
        // on the LocationManager. Either the screen removed it, or the forwarder did so on its
        // first fix after disconnect.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    /** The device's location service, which the map screens' client hands on to. */
    private static ShadowLocationManager locations() {
        return shadowOf((LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    /** The device's fix, as its GPS and its network provider report it, 2 s after the last. */
    private static void report(ShadowLocationManager locations, double latitude, double longitude) {
        // Advancing the clock first also runs anything on the main looper that falls due within
        // those 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            // Both timestamps are taken after the clock was advanced, so each fix carries the
            // current time.
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            locations.simulateLocation(location);
        }
        // The forwarders were registered with the main looper, so delivery to them runs when it
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
