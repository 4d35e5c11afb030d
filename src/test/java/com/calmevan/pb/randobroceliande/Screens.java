package com.calmevan.pb.randobroceliande;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Walks the app as a user does: from the launcher, screen by screen, through the buttons. */
final class Screens {
    static final String APP = "com.calmevan.pb.randobroceliande.";
    /** Launcher buttons of the ten circuit menus. */
    static final int[] CIRCUITS = {R.id.circuit1, R.id.circuit2, R.id.circuit3, R.id.circuit4,
            R.id.circuit5, R.id.circuit6, R.id.circuit7, R.id.circuit8, R.id.circuit9, R.id.circuit10};
    /** Each circuit menu's buttons: the description's, then the map's. */
    static final int[][] MENU_BUTTONS = {{R.id.imageButton8, R.id.imageButton9},
            {R.id.imageButton15, R.id.imageButton16}, {R.id.imageButton14, R.id.imageButton15},
            {R.id.imageButton17, R.id.imageButton18}, {R.id.imageButton20, R.id.imageButton21},
            {R.id.imageButton23, R.id.imageButton24}, {R.id.imageButton26, R.id.imageButton27},
            {R.id.imageButton29, R.id.imageButton30}, {R.id.imageButton32, R.id.imageButton33},
            {R.id.imageButton35, R.id.imageButton36}};

    private Screens() {
    }

    /** Starts the activity that the launcher starts, as the manifest declares it. */
    static Activity launcher() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        assertNotNull("no launcher activity", intent);
        return open(intent);
    }

    /** Starts, shows and resumes the activity that the intent names. */
    static Activity open(Intent intent) {
        return build(intent).setup().get();
    }

    /** The activity that the intent names, before the system creates it. */
    static ActivityController<? extends Activity> build(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view and returns the intent of the activity that the click started. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the click started nothing", started);
        return started;
    }

    /** Circuit n's menu (1 to 10), reached from the launcher. */
    static Activity menu(int n) {
        return open(click(launcher(), CIRCUITS[n - 1]));
    }

    /** Circuit n's map screen, reached from its menu. */
    static FragmentActivity map(int n) {
        return (FragmentActivity) open(mapIntent(n));
    }

    /** What circuit n's menu starts to show its map. */
    static Intent mapIntent(int n) {
        return click(menu(n), MENU_BUTTONS[n - 1][1]);
    }

    /** The map that the screen's map fragment hands out. */
    static GoogleMap mapOf(FragmentActivity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        SupportMapFragment fragment =
                (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }
}
