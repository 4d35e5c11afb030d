/*
 * Shows a walking circuit on a Google map and the device's first known position. onCreate keeps
 * the screen on, asks for fine location permission on Android M and later, and requests the map
 * asynchronously. When the map arrives, onMapReady sets the hybrid view and starts the fused
 * location client if permission is already held. It then draws direction and place markers and one
 * yellow polyline for the route, and frames the parking point. The permission answer and the map
 * can arrive in either order, so each path builds the client only when it is still null.
 * onConnected subscribes to updates, the first usable fix in onLocationChanged places markers,
 * moves the camera and unsubscribes, and onDestroy disconnects.
 */
package com.calmevan.pb.randobroceliande;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * The activity itself is the map callback, the client's connection callbacks and the location
 * listener, which is why each registration passes this.
 */
public class MapsActivity1 extends FragmentActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Null until onMapReady runs. The map-type buttons and the location and permission callbacks
     * check for that, so they do nothing with the map before it has loaded.
     */
    private GoogleMap mMap;

    /**
     * Null until buildGoogleApiClient runs. A non-null value is what stops onMapReady and
     * onRequestPermissionsResult from building a second client, and onLocationChanged and
     * onDestroy test it before use.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Holds the marker for the device's last fix, so the next fix can remove it before adding its
     * own, keeping at most one such marker on the map.
     */
    private Marker mCurrLocationMarker;
    /**
     * Passed with the permission request and matched in onRequestPermissionsResult's switch; the
     * two must stay equal or the answer is ignored.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maps1);

        // The flag keeps the display from sleeping for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Runtime permission requests exist only from Android M. Below that the permission is
        // granted at install, which is why onMapReady's else branch builds the client without
        // checking.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // The request returns at once and the answer arrives later in
            // onRequestPermissionsResult, which may run before or after onMapReady.
            checkLocationPermission();
        }

// obtain the SupportMapFragment and get notified when the map is ready to be used

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        // The layout must hold a SupportMapFragment with id map; a null lookup would throw here.
        // onMapReady is called once the map can be used, on the main thread.
        mapFragment.getMapAsync(this);

    }

    /**
     * Each handler takes a View to fit the XML onClick signature. It does nothing until the map
     * is ready.
     */
    public void onNormalMap(View view){if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);}
    public void onSatelliteMap(View view){if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);}
    public void onTerrainMap(View view){if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);}
    public void onHybridMap(View view){if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);}

/**

 * Manipulates the map once available.

 * This callback is triggered when the map is ready to be used.

 * Adds the markers and the circuit polyline, then moves the camera to the starting point.

 */

    @Override

    public void onMapReady(GoogleMap googleMap) {

        // From here on the null checks in the map-type buttons, onLocationChanged and
        // onRequestPermissionsResult let their map calls through.
        mMap = googleMap;

        // Hybrid is the starting view; the map-type buttons can switch it afterwards.
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // On Android M and later nothing location-related starts unless fine location is already
        // granted. Otherwise onRequestPermissionsResult builds the client and turns the layer on
        // when the user accepts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                // onRequestPermissionsResult builds it when the answer comes before the map.
                if (mGoogleApiClient == null) buildGoogleApiClient();
                // The my-location layer needs the fine location permission, so it is enabled only
                // after the check above.
                mMap.setMyLocationEnabled(true);
            }
        } else{
            // Below Android M the permission comes with the install, so the client and layer start
            // without a check.
            buildGoogleApiClient();
            mMap.setMyLocationEnabled(true);
        }
        //---------------pour ajouter un Marker--------------------------------------
        LatLng sens5Position = new LatLng(48.06853,-2.12818);
        // The yellow markers are the numbered direction signs, 1 to 5, whose snippets say where
        // each leg goes. Each addMarker call adds a new marker; none are kept in fields.
        mMap.addMarker(new MarkerOptions().position(sens5Position)
                .title("5-SENS DU CIRCUIT")
                .snippet("pour piétons")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW)));
        LatLng sens3Position = new LatLng(48.07623,-2.11934);
        mMap.addMarker(new MarkerOptions().position(sens3Position)
                .title("3-SENS DU CIRCUIT")
                .snippet("VERS LE L'ÉTANG DOM JEAN")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW)));
        LatLng sens4Position = new LatLng(48.07292,-2.13796);
        mMap.addMarker(new MarkerOptions().position(sens4Position)
                .title("4-SENS DU CIRCUIT")
                .snippet("ALLER-RETOUR CHATEAU DE COMPÈRE")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW)));
        LatLng sens2Position = new LatLng(48.07623,-2.11934);
        mMap.addMarker(new MarkerOptions().position(sens2Position)
                .title("2-SENS DU CIRCUIT")
                .snippet("à travers bois")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW)));
        LatLng sens1Position = new LatLng(48.08124,-2.10795);
        mMap.addMarker(new MarkerOptions().position(sens1Position)
                .title("1-SENS DU CIRCUIT")
                .snippet("VERS LE LA FONTAINE DE JOUVENCE")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW)));

        // Azure markers name the places along the route. Unlike the direction signs, most carry
        // only a title.
        LatLng palaisMerlinPosition = new LatLng(48.06445,-2.17209);
        mMap.addMarker(new MarkerOptions().position(palaisMerlinPosition)
                .title("Le palais de Merlin")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng chateauComperePosition = new LatLng(48.07008,-2.17267);
        mMap.addMarker(new MarkerOptions().position(chateauComperePosition)
                .title("Chateau de Compère")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng etangComperePosition = new LatLng(48.06664,-2.17091);
        mMap.addMarker(new MarkerOptions().position(etangComperePosition)
                .title("Étang Compère")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng cheminPrimitifPosition = new LatLng(48.07610,-2.11897);
        mMap.addMarker(new MarkerOptions().position(cheminPrimitifPosition)
                .title("Chemin primitif")
                .snippet("Beauté sauvage")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng etangDuPrePosition = new LatLng(48.06772,-2.15274);
        mMap.addMarker(new MarkerOptions().position(etangDuPrePosition)
                .title("Étang du Pré")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng etangPontDomJeanPosition = new LatLng(48.06997,-2.14117);
        mMap.addMarker(new MarkerOptions().position(etangPontDomJeanPosition)
                .title("Étang du pont Dom Jean")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng etangMarettePosition = new LatLng(48.08189,-2.10983);
        mMap.addMarker(new MarkerOptions().position(etangMarettePosition)
                .title("Étang de la Marette")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng fontaineJouvencePosition = new LatLng(48.07846,-2.11566);
        mMap.addMarker(new MarkerOptions().position(fontaineJouvencePosition)
                .title("Fontaine de Jouvence")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng tombeauMerlinPosition = new LatLng(48.078022,-2.11786);
        mMap.addMarker(new MarkerOptions().position(tombeauMerlinPosition)
                .title("Le Tombeau de Merlin")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        // The parking point has a custom drawable icon, is the first point of the polyline and is
        // the camera target below. onLocationChanged later adds a green marker at the same
        // coordinates, so two markers share this spot.
        LatLng metairie = new LatLng(48.08134,-2.10751);
        mMap.addMarker(new MarkerOptions().position(metairie)
                .title("Pour votre itinéraire")
                .snippet("cliquer sur la Flêche bleu en bas de la carte")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pinvoit)));

  //      ---------------Pour relier les differents points par un polyline-------------------
        LatLng closingPoint = new LatLng(48.07504,-2.11883);

        // The points are joined in list order, so the list is the route itself. Stretches that
        // appear once forward and then in reverse draw an out-and-back leg over the same ground.
        // Moving such a vertex means editing it in both runs, or the two lines drift apart. The
        // line is 15 pixels wide and yellow.
        mMap.addPolyline(new PolylineOptions()
                .add(

                        metairie,
                        new LatLng(48.08134, -2.10751),
                        new LatLng(48.08131, -2.10762),
                        new LatLng(48.08124, -2.10795),
                        new LatLng(48.08118, -2.10797),
                        new LatLng(48.08095, -2.10939),
                        new LatLng(48.08095, -2.11003),
                        new LatLng(48.08092, -2.11037),
                        new LatLng(48.08088, -2.11057),
                        new LatLng(48.08079, -2.11081),
                        new LatLng(48.08087, -2.11112),
                        new LatLng(48.08098, -2.11124),
                        new LatLng(48.08157, -2.11147),
                        new LatLng(48.08167, -2.11148),
                        new LatLng(48.08175, -2.11144),
                        new LatLng(48.08196, -2.11126),
                        new LatLng(48.08199, -2.11118),
                        new LatLng(48.08206, -2.11118),
                        new LatLng(48.08189, -2.11208),
                        new LatLng(48.08102,-2.11376),
                        new LatLng(48.08017,-2.11518),

                        new LatLng(48.08009,-2.11528),
                        new LatLng(48.07996,-2.11562),
                        new LatLng(48.07972,-2.11600),
                        new LatLng(48.07961, -2.11612),
                        new LatLng(48.07939,-2.11625),
                        new LatLng(48.07933,-2.11641),
                        new LatLng(48.07932,-2.11637),
                        new LatLng(48.07920,-2.11622),
                        new LatLng(48.07900,-2.11608),
                        new LatLng(48.07887,-2.11607),
                        new LatLng(48.07873,-2.11614),
                        new LatLng(48.07865,-2.11613),
                        new LatLng(48.07853,-2.11604),
                        new LatLng(48.07848,-2.11591),
                        new LatLng(48.07845,-2.11558),
                        new LatLng(48.07848,-2.11591),
                        new LatLng(48.07853,-2.11604),

                        new LatLng(48.07839,-2.11622),
                        new LatLng(48.07775,-2.11684),
                        new LatLng(48.07749,-2.11716),
                        new LatLng(48.07741,-2.11743),

                        new LatLng(48.07752,-2.11811),
                        new LatLng(48.07763,-2.11807),
                        new LatLng(48.07767,-2.11800),
                        new LatLng(48.07777,-2.11791),
                        new LatLng(48.07792,-2.11782),
                        new LatLng(48.07803,-2.11781),
                        new LatLng(48.07819,-2.11801),
                        new LatLng(48.07788,-2.11864),
                        new LatLng(48.07774,-2.11899),
                        new LatLng(48.07765,-2.11881),
                        new LatLng(48.07747,-2.11881),
                        new LatLng(48.07725, -2.11887),
                        new LatLng(48.07700,-2.11888),
                        new LatLng(48.07666,-2.11884),
                        new LatLng(48.07607,-2.11887),

                        new LatLng(48.07676,-2.12073),
                        new LatLng(48.07693,-2.12132),
                        new LatLng(48.07695,-2.12267),
                        new LatLng(48.07596,-2.12254),
                        new LatLng(48.07494,-2.1225),
                        new LatLng(48.07358,-2.1223),
                        new LatLng(48.07354,-2.12556),
                        new LatLng(48.07382,-2.12784),
                        new LatLng(48.07360,-2.128),
                        new LatLng(48.07348,-2.12826),
                        new LatLng(48.07344,-2.12843),
                        new LatLng(48.07342, -2.12874),
                        new LatLng(48.07342,-2.12879),
                        new LatLng(48.07247,-2.12905),
                        new LatLng(48.07225,-2.129),
                        new LatLng(48.07213,-2.12895),
                        new LatLng(48.07244,-2.12971),
                        new LatLng(48.07285,-2.13087),
                        new LatLng(48.07293, -2.13193),
                        new LatLng(48.07294,-2.13240),
                        new LatLng(48.07298,-2.13312),
                        new LatLng(48.07313,-2.13316),
                        new LatLng(48.07318,-2.13362),
                        new LatLng(48.07314,-2.13434),
                        new LatLng(48.07227,-2.13654),
                        new LatLng(48.07179,-2.13719),
                        new LatLng(48.07127,-2.13713),
                        new LatLng(48.07123,-2.13731),
                        new LatLng(48.07136,-2.13763),
                        new LatLng(48.07139,-2.13776),
                        new LatLng(48.07093,-2.13862),
                        new LatLng(48.07060,-2.13917),
                        new LatLng(48.07144,-2.13961),
                        new LatLng(48.07190,-2.13918),
                        new LatLng(48.07265,-2.13880),
                        new LatLng(48.07287,-2.13848),
                        new LatLng(48.07340,-2.13846),
                        new LatLng(48.07361,-2.13835),
                        new LatLng(48.07387,-2.13837),

                        new LatLng(48.07340,-2.14762),
                        new LatLng(48.07305,-2.15499),
                        new LatLng(48.07302,-2.15516),
                        new LatLng(48.07300,-2.15598),
                        new LatLng(48.07297,-2.15630),
                        new LatLng(48.07290,-2.15661),
                        new LatLng(48.07281,-2.15689),
                        new LatLng(48.07266,-2.15729),
                        new LatLng(48.07237,-2.15789),
                        new LatLng(48.07083,-2.16144),
                        new LatLng(48.07076,-2.16162),
                        new LatLng(48.07069,-2.16167),
                        new LatLng(48.06961,-2.16195),
                        new LatLng(48.06971,-2.16204),
                        new LatLng(48.07016,-2.16235),
                        new LatLng(48.07130,-2.16316),
                        new LatLng(48.07137,-2.16317),
                        new LatLng(48.07154,-2.16322),
                        new LatLng(48.07175,-2.16321),
                        new LatLng(48.07251,-2.16341),
                        new LatLng(48.07273,-2.16351),
                        new LatLng(48.07287,-2.16361),
                        new LatLng(48.07303,-2.16375),
                        new LatLng(48.07350,-2.16402),
                        new LatLng(48.07383,-2.16403),
                        new LatLng(48.07390,-2.16402),
 //-------------------------------------
                        new LatLng(48.07425,-2.16386),
                        new LatLng(48.07461,-2.16380),
                        new LatLng(48.07479,-2.16372),
                        new LatLng(48.07493,-2.16377),
                        new LatLng(48.07301,-2.1697),

                        new LatLng(48.07216,-2.17163),
                 new LatLng(48.07187,-2.17322),
                        new LatLng(48.07171,-2.17349),
                        new LatLng(48.07145,-2.17370),
                        new LatLng(48.07034,-2.17396),
                        new LatLng(48.07053,-2.17318),
                        new LatLng(48.07044,-2.17274),
                        new LatLng(48.06997,-2.17216),
                        new LatLng(48.06953,-2.16953),
                        new LatLng(48.06982,-2.17137),
                        new LatLng(48.06972,-2.17120),
                        new LatLng(48.06943,-2.17105),
                        new LatLng(48.06926,-2.17093),
                        new LatLng(48.06904,-2.17090),
                 new LatLng(48.06885,-2.17075),
                        new LatLng(48.06868,-2.17075),
                new LatLng(48.06850,-2.17046),
                        new LatLng(48.06849,-2.17027),
                        new LatLng(48.06853,-2.17003),
                       new LatLng(48.06856,-2.16990),
                       new LatLng(48.06863,-2.16971),
                       new LatLng(48.06857,-2.16931),
                       new LatLng(48.06840,-2.16893),
                      new LatLng(48.06819,-2.16880),
                      new LatLng(48.06792,-2.16874),
                      new LatLng(48.06780,-2.16882),
                      new LatLng(48.06741,-2.16955),
                      new LatLng(48.06722,-2.16975),
                      new LatLng(48.06706,-2.16976),
                      new LatLng(48.06683,-2.16963),
                      new LatLng(48.06649,-2.16917),
                      new LatLng(48.06632,-2.16900),
                      new LatLng(48.06606,-2.16884),
                      new LatLng(48.06593,-2.16870),

                      new LatLng(48.06542,-2.16750),
                      new LatLng(48.06533,-2.16713),
                      new LatLng(48.06538,-2.16665),
                      new LatLng(48.06542,-2.16634),
                      new LatLng(48.06549,-2.16605),
                      new LatLng(48.06552,-2.16587),
                      new LatLng(48.06551,-2.16558),
                      new LatLng(48.06552,-2.16587),
                      new LatLng(48.06549,-2.16605),
                      new LatLng(48.06542,-2.16634),
                      new LatLng(48.06538,-2.16665),
                      new LatLng(48.06533,-2.16713),
                      new LatLng(48.06542,-2.16750),
                      new LatLng(48.06593,-2.16870),
                      new LatLng(48.06593,-2.16870),
                      new LatLng(48.06606,-2.16884),
                      new LatLng(48.06632,-2.16900),
                      new LatLng(48.06649,-2.16917),
                      new LatLng(48.06683, -2.16963),
                      new LatLng(48.06706,-2.16976),
                      new LatLng(48.06722,-2.16975),
                      new LatLng(48.06741,-2.16955),
                      new LatLng(48.06780,-2.16882),
                      new LatLng(48.06792,-2.16874),
                      new LatLng(48.06819,-2.16880),
                      new LatLng(48.06840,-2.16893),
                      new LatLng(48.06857,-2.16931),
                      new LatLng(48.06863, -2.16971),
                      new LatLng(48.06953,-2.16953),
                      new LatLng(48.06997,-2.17216),
                      new LatLng(48.07044,-2.17274),
                      new LatLng(48.07053,-2.17318),
                      new LatLng(48.07034,-2.17396),
                      new LatLng(48.07145,-2.17370),
                      new LatLng(48.07171,-2.17349),
                      new LatLng(48.07187,-2.17322),
                      new LatLng(48.07216,-2.17163),
                      new LatLng(48.07301,-2.16970),
                      new LatLng(48.07493,-2.16377),
                      new LatLng(48.07479,-2.16372),
                      new LatLng(48.07461,-2.16380),
                      new LatLng(48.07425,-2.16386),
                      new LatLng(48.07390,-2.16402),
                      new LatLng(48.07383,-2.16403),
                      new LatLng(48.07350,-2.16402),
                      new LatLng(48.07303,-2.16375),
                      new LatLng(48.07287,-2.16361),
                      new LatLng(48.07273,-2.16351),
                      new LatLng(48.07251,-2.16341),
                      new LatLng(48.07175,-2.16321),
                      new LatLng(48.07154,-2.16322),
                      new LatLng(48.07137,-2.16317),
                      new LatLng(48.07130,-2.16316),
                      new LatLng(48.07016,-2.16235),
                      new LatLng(48.06971,-2.16204),
                      new LatLng(48.06961,-2.16195),
                      new LatLng(48.07069,-2.16167),
                      new LatLng(48.07076,-2.16162),
                      new LatLng(48.07083,-2.16144),
                      new LatLng(48.07237,-2.15789),
                      new LatLng(48.07266,-2.15729),
                      new LatLng(48.07281,-2.15689),
                      new LatLng(48.07290,-2.15661),
                      new LatLng(48.07297,-2.15630),
                      new LatLng(48.07300,-2.15598),
                      new LatLng(48.07302,-2.15516),
                      new LatLng(48.07305,-2.15499),
                      new LatLng(48.07340,-2.14762),
                      new LatLng(48.07387,-2.13837),
                      new LatLng(48.07361,-2.13835),
                      new LatLng(48.07340,-2.13846),
                      new LatLng(48.07287,-2.13848),
                      new LatLng(48.07265,-2.13880),
                      new LatLng(48.07190,-2.13918),
                      new LatLng(48.07144,-2.13961),
                      new LatLng(48.07062,-2.13924),
                      new LatLng(48.07030,-2.13837),
                      new LatLng(48.07017,-2.13804),
                      new LatLng(48.06979,-2.13660),
                      new LatLng(48.06782,-2.13563),
                      new LatLng(48.06816,-2.13262),
                      new LatLng(48.06859,-2.12817),
                      new LatLng(48.06884,-2.11836),
                      new LatLng(48.07346,-2.11869),
                      new LatLng(48.07391,-2.11856),
                      new LatLng(48.07409,-2.11874),
                      new LatLng(48.07504,-2.11883),
                      closingPoint

                ).width(15)

                .color(Color.YELLOW)
        );

        // Zoom 7 shows a whole region around the parking point. The first location fix in
        // onLocationChanged animates from here to zoom 18 at the same point.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(metairie, 7));

    }

    /**
     * Called after buildGoogleApiClient's connect succeeds; this is where location updates are
     * requested.
     */
    @Override

    public void onConnected(@Nullable Bundle bundle){

        LocationRequest mLocationRequest = new LocationRequest();

        // Both intervals are 1000 ms, so fixes may arrive about once a second until the first one
        // is used and updates are removed.
        mLocationRequest.setInterval(1000);

        mLocationRequest.setFastestInterval(1000);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // This second setPriority replaces the first, so balanced power accuracy is the priority
        // the request is sent with.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // requestLocationUpdates needs the fine location permission, and the call can throw a
        // SecurityException without it. With no grant, no updates are requested and the map keeps
        // its regional view.
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)

        {

            // Fixes are delivered to onLocationChanged on this activity, which removes the
            // subscription after the first one it can use.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,

                    mLocationRequest, this);

        }

    }

    /**
     * A suspension is not handled; nothing here re-requests updates.
     */
    @Override

    public void onConnectionSuspended(int cause) {}



    /**
     * Handles the first usable fix: adds the parking marker, replaces the position marker, moves
     * the camera, then stops updates.
     */
    @Override

    public void onLocationChanged(Location location) {
        // Returning early leaves the subscription in place, so the next fix, about a second later,
        // tries again once the map exists.
        if (mMap == null) return; // the map is not ready yet: a later fix is used
//-------------------------le stationnement--------------------------------------------------------------------
        LatLng metairie = new LatLng(48.08134, -2.10751);
        // A flat marker lies on the map surface and its 245 degree rotation turns with the map.
        // The subscription ends at the bottom of this method, so this normally runs once. Any
        // further call would stack another marker at the same spot.
        mMap.addMarker(new MarkerOptions()
                .position(metairie)
                .title("Le mystérieux palais de Merlin")
                .snippet("Ici votre stationnement. Bonne rando...")
                .flat(true)
                .rotation(245)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));

//-------------------------------------------------------------------------------------------------------------

        if (mCurrLocationMarker != null) {

            // Removing the previous position marker first keeps a single current-position marker
            // however many fixes arrive.
            mCurrLocationMarker.remove();

        }
        //Place current location marker

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.position(latLng);

        markerOptions.title("Current Position");

        // The position marker uses the pinrect70 drawable instead of a default colored pin.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pinrect70));

        // Kept so the next fix can remove this marker.
        mCurrLocationMarker = mMap.addMarker(markerOptions);

        //zoom to the parking place:

        CameraPosition cameraPosition = new CameraPosition.Builder()

                .target(metairie)
                .zoom(18)
                .tilt(60)
                .bearing(-85)
                .build();

        // The camera goes to the parking point, not to the device's fix, at zoom 18, tilted 60
        // degrees and with bearing -85. The move lasts 2000 ms, and the null callback means
        // nothing runs when it ends.
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);

        //Only one location is needed: unregister the listener

        if (mGoogleApiClient != null) {
            // Unsubscribing stops later fixes from moving the camera again or adding more markers.
            // The null check matters only because the field is nullable; updates can only come
            // from a built client.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * A failed connection is ignored: no updates arrive, and the map keeps the route, the markers
     * and the regional camera from onMapReady.
     */
    @Override

    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Requests fine location only when it is not yet granted. If it is already held, nothing
     * happens here and onMapReady builds the client itself. Both branches send the same request
     * with the same code, so the rationale answer does not change the outcome.
     */
    private void checkLocationPermission(){

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            //Asking user if explanation is needed

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                //Prompt the user once explanation has been shown
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }

        }

    }

    /**
     * Synchronized on the activity. Each call creates a new client and replaces the field, which
     * is why every caller checks for null first. The client uses this activity for its callbacks
     * and includes the location services API.
     */
    private synchronized void buildGoogleApiClient() {

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // connect returns at once; onConnected or onConnectionFailed follows when the connection
        // settles.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        // Ends the connection and its location updates, which would otherwise outlive the screen.
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        // Disconnecting first ends any location subscription still open, for example when no fix
        // ever arrived.
        super.onDestroy();
    }

    /**
     * Receives the answer to checkLocationPermission's request. It may come before onMapReady, in
     * which case the map is still null.
     */
    @Override

    public void onRequestPermissionsResult(int requestCode,

                                           @NonNull String permissions[], @NonNull int[] grantResults) {

        // Only this activity's own request code is handled; any other code falls through and does
        // nothing.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {

                // If request is cancelled, the result arrays are empty.

                if (grantResults.length > 0

                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Checked again before calls that need the permission, as the result arrays
                    // alone are not taken as proof of the grant.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        if (mGoogleApiClient == null) {
                            // Built only if onMapReady has not already done it, so a grant that
                            // comes after the map does not create a second client.
                            buildGoogleApiClient();
                        }
                        // Until the map is ready, onMapReady turns the layer on itself.
                        if (mMap != null) mMap.setMyLocationEnabled(true);
                    }
                } else {
                    // permission denied: tell the user
                    Toast.makeText(this, "vous avez refusé votre position sur la carte", Toast.LENGTH_LONG).show();
                }
                // The toast in the denial branch is the only feedback; no client is built and the
                // map shows no position.
                break;
            }

        }
    }
}
