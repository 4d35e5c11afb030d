/*
 * Shows a hiking circuit on a Google map: once the map is ready it gets a hybrid layer, fixed
 * azure markers at points of interest, a yellow polyline along the route and a camera framed on
 * the parking point. Location permission is requested in onCreate on API 23 and later. The answer
 * arrives asynchronously in onRequestPermissionsResult, before or after onMapReady, so each of the
 * two builds the location client only if the field is still null. When the client connects,
 * onConnected asks for fused location updates. The first fix that arrives after the map is ready
 * places a parking marker and a current-position marker, animates the camera, then stops the
 * updates. The map-type handlers switch layers, and onDestroy disconnects the client.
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
 * Acts as its own map, connection and location callback, so every asynchronous result lands in one
 * of this activity's methods and reads or writes the three fields below.
 */
public class MapsActivity5 extends FragmentActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Null until onMapReady runs; the map-type handlers, the permission handler and
     * onLocationChanged all test it before use.
     */
    private GoogleMap mMap;
    /**
     * Null until buildGoogleApiClient runs; it is checked before building, before removing updates
     * and before disconnecting, because permission may never be granted.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Kept so that a later fix removes the previous current-position marker instead of adding a
     * second one next to it.
     */
    private Marker mCurrLocationMarker;

    /**
     * Passed with the permission request and matched again in onRequestPermissionsResult; changing
     * it in only one place would leave the answer unhandled.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout set here must hold a SupportMapFragment with the id map, because the lookup
        // below reads it right away.
        setContentView(R.layout.activity_maps5);
        // Keeps the display from sleeping for as long as this window is shown, so the map stays
        // visible without touching the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //check if the android version is marshmallow or greater
        if (Build.VERSION.SDK_INT >= 23) {
            // Below API 23 the permission is granted at install time, so no request is made. On
            // newer versions the dialog runs asynchronously, and onCreate continues before the
            // user answers.
            checkLocationPermission();
        }

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
       SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
               .findFragmentById(R.id.map);
        // findFragmentById returns null if the layout has no fragment with that id, and this call
        // would then throw. Otherwise onMapReady is called later with the ready map.
        mapFragment.getMapAsync(this);

    }

    /**
     * Each map-type handler does nothing until onMapReady has set mMap, so a tap before the map
     * has loaded is ignored rather than crashing.
     */
    public void onNormalMap(View view) {
        if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    public void onSatelliteMap(View view) {
        if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
    }

    public void onTerrainMap(View view) {
        if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
    }

    public void onHybridMap(View view) {
        if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing the map first lets the handlers, the permission result and the location callback
        // use it from now on.
        mMap = googleMap;
        // Hybrid is the starting layer; the map-type handlers replace it later.
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // On API 23 and later the location layer and client are set up here only if permission was
        // already granted. Otherwise onRequestPermissionsResult does it once the user agrees.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                //Location Permission already granted
                // onRequestPermissionsResult builds it when the answer comes before the map.
                if (mGoogleApiClient == null) buildGoogleApiClient();
                // setMyLocationEnabled needs the location permission, which the check just above
                // confirms.
                mMap.setMyLocationEnabled(true);
            }
        }
        else
        {
            //Location permission granted at install time
            buildGoogleApiClient();
            // Below API 23 onCreate made no request, so the permission handler never runs and the
            // client field is still null here, which is why this branch builds without a null
            // test.
            mMap.setMyLocationEnabled(true);
        }
        //pour le marqueur on fixe lat et lon du marqueur(utilise les coordonnées GPS pour l'affichage de google map)
        LatLng cheminPrimitif = new LatLng(48.07610, -2.11897);
        mMap.addMarker(new MarkerOptions()
                .position(cheminPrimitif)
                .title("Chemin primitif")
                .snippet("Beauté sauvage")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng sensCircuit2 = new LatLng(48.07222,-2.12900);
        mMap.addMarker(new MarkerOptions()
                .position(sensCircuit2)
                .title("SENS DU CIRCUIT 2")
                .snippet("Tournez à Droite (GR)")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng sensCircuit1 = new LatLng(48.08104,-2.10815);
        mMap.addMarker(new MarkerOptions()
                .position(sensCircuit1)
                .title("SENS DU CIRCUIT 1")
                .snippet("VERS TOMBEAU DE MERLIN")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        // Markers with no snippet show only their title when tapped.
        LatLng chapelleStJean = new LatLng(48.09445,-2.14610);
        mMap.addMarker(new MarkerOptions()
                .position(chapelleStJean)
                .title("Chapelle St-Jean")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng tombeauAnglais = new LatLng(48.08295,-2.13447);
        mMap.addMarker(new MarkerOptions()
                .position(tombeauAnglais)
                .title("Tombeau de Anglais")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng fontaineJouvence = new LatLng(48.07830,-2.11587);
        mMap.addMarker(new MarkerOptions()
                .position(fontaineJouvence)
                .title("Fontaine de Jouvence")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng laMarette = new LatLng(48.08188,-2.10962);
        mMap.addMarker(new MarkerOptions()
                .position(laMarette)
                .title("La Marette")
                .snippet("Étang et Carrière")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng tombeauMerlin = new LatLng(48.07804,-2.11776);
        mMap.addMarker(new MarkerOptions()
                .position(tombeauMerlin)
                .title("Tombeau de Merlin")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        // metairie is used three times: here with the custom drawable icon, as the first vertex of
        // the route, and as the target of the initial camera move at zoom 10. The parking marker
        // in onLocationChanged uses the same coordinates, so the two markers overlap.
        LatLng metairie = new LatLng(48.08128,-2.10779);
        mMap.addMarker(new MarkerOptions()
                .position(metairie)
                .title("Pour votre itinéraire")
                .snippet("cliquer sur la Flêche bleu en bas de la carte")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pinvoit)));
        // et Polyline
        //comme dans le cas d'un marqueur il faut preciser la valeur lat et lon(coordonnées GPS) des points du tracé

        LatLng closingPoint = new LatLng(48.08118,-2.10798);
        // Vertices are joined in list order, so reordering them redraws the route. One stretch
        // goes out to about (48.07845, -2.11558) and comes back over the same points in reverse.
        // The track also passes exactly through the tombeauAnglais marker, but markers and line
        // are independent, so moving one leaves the other in place. It ends at closingPoint, not at
        // metairie. The gap is 0.00010° of latitude (about 11 m) plus 0.00019° of longitude (about
        // 0.00019 × 111 km × cos 48° ≈ 14 m), so the loop is drawn open. Width is in screen
        // pixels.
        mMap.addPolyline(new PolylineOptions()
                .add(metairie, new LatLng(48.08173,-2.10793), new LatLng(48.08190,-2.10809),
                        new LatLng(48.08201,-2.10823), new LatLng(48.08218,-2.10853),
                        new LatLng(48.08228,-2.10862), new LatLng(48.08252,-2.10874),
                        new LatLng(48.08328,-2.10923), new LatLng(48.08348,-2.10946),
                        new LatLng(48.08385,-2.11001), new LatLng(48.08401,-2.11034),
                        new LatLng(48.08421,-2.11078), new LatLng(48.08433,-2.11094),
                        new LatLng(48.08481,-2.11131), new LatLng(48.08529,-2.11171),
                        new LatLng(48.08560,-2.11202), new LatLng(48.08657,-2.11306),
                        new LatLng(48.08781,-2.11409), new LatLng(48.08797,-2.11427),
                        new LatLng(48.08833,-2.11488), new LatLng(48.08892,-2.11557),
                        new LatLng(48.08855,-2.11620), new LatLng(48.08807,-2.11667),
                        new LatLng(48.08795,-2.11683), new LatLng(48.08758,-2.11783),
                        new LatLng(48.08744,-2.11806), new LatLng(48.08728,-2.11816),
                        new LatLng(48.08677,-2.11868), new LatLng(48.08716,-2.11925),
                        new LatLng(48.08712,-2.11932), new LatLng(48.08690,-2.11929),
                        new LatLng(48.08668,-2.11933), new LatLng(48.08655,-2.11941),
                        new LatLng(48.08646,-2.11962), new LatLng(48.08645,-2.11971),
                        new LatLng(48.08642,-2.12027), new LatLng(48.08638,-2.12041),
                        new LatLng(48.08583,-2.12164), new LatLng(48.08575,-2.12268),
                        new LatLng(48.08575,-2.12295), new LatLng(48.08580,-2.12375),
                        new LatLng(48.08588,-2.12399), new LatLng(48.08597,-2.12407),
                        new LatLng(48.08622,-2.12415), new LatLng(48.08647,-2.12418),
                        new LatLng(48.08660,-2.12427), new LatLng(48.08669,-2.12436),
                        new LatLng(48.08667,-2.12449), new LatLng(48.08683,-2.12463),
                        new LatLng(48.08689,-2.12481), new LatLng(48.08735,-2.12682),
                        new LatLng(48.08754,-2.12708), new LatLng(48.08768,-2.12713),
                        new LatLng(48.08791,-2.12712), new LatLng(48.09020,-2.12691),
                        new LatLng(48.09036,-2.12670), new LatLng(48.09044,-2.12740),
                        new LatLng(48.09043,-2.12820), new LatLng(48.09052,-2.12837),
                        new LatLng(48.09100,-2.12866), new LatLng(48.09161,-2.12888),
                        new LatLng(48.09186,-2.12904), new LatLng(48.09197,-2.12923),
                        new LatLng(48.09221,-2.12946), new LatLng(48.09213,-2.12981),
                        new LatLng(48.09189,-2.13118), new LatLng(48.09189,-2.13150),
                        new LatLng(48.09198,-2.13177), new LatLng(48.09219,-2.13204),
                        new LatLng(48.09223,-2.13224), new LatLng(48.09231,-2.13249),
                        new LatLng(48.09232,-2.13263), new LatLng(48.09232,-2.13277),
                        new LatLng(48.09226,-2.13306), new LatLng(48.09222,-2.13355),
                        new LatLng(48.09242,-2.13377), new LatLng(48.09325,-2.13521),
                        new LatLng(48.09379,-2.13550), new LatLng(48.09429,-2.13567),
                        new LatLng(48.09473,-2.13588), new LatLng(48.09472,-2.13674),
                        new LatLng(48.09472,-2.13803), new LatLng(48.09470,-2.13832),
                        new LatLng(48.09448,-2.14050), new LatLng(48.09446,-2.14097),
                        new LatLng(48.09449,-2.14297), new LatLng(48.09448,-2.14343),
                        new LatLng(48.09428,-2.14510), new LatLng(48.09422,-2.14540),
                        new LatLng(48.09415,-2.14531), new LatLng(48.09259,-2.14544),
                        new LatLng(48.09200,-2.14524), new LatLng(48.09181,-2.14526),
                        new LatLng(48.08891,-2.14448), new LatLng(48.08818,-2.14430),
                        new LatLng(48.08811,-2.14444), new LatLng(48.08803,-2.14358),
                        new LatLng(48.08792,-2.14319), new LatLng(48.08786,-2.14301),
                        new LatLng(48.08775,-2.14288), new LatLng(48.08759,-2.14284),
                        new LatLng(48.08737,-2.14284), new LatLng(48.08692,-2.14276),
                        new LatLng(48.08683,-2.14274), new LatLng(48.08673,-2.14282),
                        new LatLng(48.08643,-2.14313), new LatLng(48.08613,-2.14337),
                        new LatLng(48.08600,-2.14342), new LatLng(48.08562,-2.14350),
                        new LatLng(48.08525,-2.14370), new LatLng(48.08523,-2.14384),
                        new LatLng(48.08526,-2.14435), new LatLng(48.08521,-2.14470),
                        new LatLng(48.08521,-2.14489), new LatLng(48.08521,-2.14503),
                        new LatLng(48.08496,-2.14522), new LatLng(48.08405,-2.14541),
                        new LatLng(48.08358,-2.14489), new LatLng(48.08357,-2.14450),
                        new LatLng(48.08362,-2.14380), new LatLng(48.08361,-2.14322),
                        new LatLng(48.08289,-2.14214), new LatLng(48.08250,-2.14144),
                        new LatLng(48.08221,-2.14103), new LatLng(48.08186,-2.14050),
                        new LatLng(48.08230,-2.13990), new LatLng(48.08263,-2.13862),
                        new LatLng(48.08289,-2.13767), new LatLng(48.08294,-2.13746),
                        new LatLng(48.08297,-2.13691), new LatLng(48.08322,-2.13639),
                        new LatLng(48.08318,-2.13477), new LatLng(48.08294,-2.13465),
                        new LatLng(48.08295,-2.13447), new LatLng(48.08299,-2.13400),
                        new LatLng(48.08224,-2.13359), new LatLng(48.08188,-2.13307),
                        new LatLng(48.07931,-2.13681), new LatLng(48.07706,-2.13361),
                        new LatLng(48.07457,-2.13335), new LatLng(48.07298,-2.13312),
                        new LatLng(48.07294,-2.13240), new LatLng(48.07293,-2.13193),
                        new LatLng(48.07285,-2.13087), new LatLng(48.07244,-2.12971),
                        new LatLng(48.07213,-2.12895), new LatLng(48.07225,-2.12900),
                        new LatLng(48.07247,-2.12905), new LatLng(48.07342,-2.12879),
                        new LatLng(48.07342,-2.12874), new LatLng(48.07344,-2.12843),
                        new LatLng(48.07348,-2.12826), new LatLng(48.07360,-2.12800),
                        new LatLng(48.07382,-2.12784), new LatLng(48.07354,-2.12556),
                        new LatLng(48.07358,-2.12230), new LatLng(48.07494,-2.12250),
                        new LatLng(48.07596,-2.12254), new LatLng(48.07695,-2.12267),
                        new LatLng(48.07693,-2.12132), new LatLng(48.07676,-2.12073),
                        new LatLng(48.07607,-2.11887), new LatLng(48.07663,-2.11884),
                        new LatLng(48.07706,-2.11888), new LatLng(48.07730,-2.11886),
                        new LatLng(48.07777,-2.11900), new LatLng(48.07819,-2.11801),
                        new LatLng(48.07803,-2.11781), new LatLng(48.07792,-2.11782),
                        new LatLng(48.07777,-2.11791), new LatLng(48.07767,-2.11800),
                        new LatLng(48.07763,-2.11807), new LatLng(48.07752,-2.11811),
                        new LatLng(48.07741,-2.11743), new LatLng(48.07749,-2.11716),
                        new LatLng(48.07775,-2.11684), new LatLng(48.07839,-2.11622),
                        new LatLng(48.07853,-2.11604), new LatLng(48.07848,-2.11591),
                        new LatLng(48.07845,-2.11558), new LatLng(48.07848,-2.11591),
                        new LatLng(48.07853,-2.11604), new LatLng(48.07865,-2.11613),
                        new LatLng(48.07873,-2.11614), new LatLng(48.07887,-2.11607),
                        new LatLng(48.07900,-2.11608), new LatLng(48.07920,-2.11622),
                        new LatLng(48.07932,-2.11634), new LatLng(48.07934,-2.11631),
                        new LatLng(48.07944,-2.11622), new LatLng(48.07961,-2.11611),
                        new LatLng(48.07993,-2.11565), new LatLng(48.08009,-2.11528),
                        new LatLng(48.08016,-2.11521), new LatLng(48.08102,-2.11373),
                        new LatLng(48.08175,-2.11233), new LatLng(48.08190,-2.11208),
                        new LatLng(48.08204,-2.11119), new LatLng(48.08171,-2.11145),
                        new LatLng(48.08097,-2.11122), new LatLng(48.08080,-2.11082),
                        new LatLng(48.08088,-2.11054), new LatLng(48.08094,-2.10998),
                        new LatLng(48.08094,-2.10948), new LatLng(48.08118,-2.10798),closingPoint)
                .width(20)
                .color(Color.YELLOW));

        // Move the camera pour metairie zoom 10
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(metairie,10));
    }

    /**
     * Runs once the client built in buildGoogleApiClient has connected, and only then asks for
     * updates, because the fused provider needs a connected client.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LocationRequest mLocationRequest = new LocationRequest();
        // Both intervals are 1000 ms, so fixes are asked for about once a second and never faster.
        // In practice only the first one handled is used, because onLocationChanged removes the
        // request.
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // Permission is checked again because requestLocationUpdates fails without it. If the
        // check fails, no request is made and no fix ever arrives, while the map still shows the
        // route.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Passing this activity as the listener sends each fix to onLocationChanged.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }

    }

    /**
     * Suspension is ignored: no field is reset and nothing is requested again here.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        if (mMap == null) return; // the map is not ready yet: a later fix is used


        //on place un marker flat au point de stationnement
        LatLng jalon = new LatLng(48.08128,-2.10779);
        // A new parking marker is added on every fix handled here, and it is not stored, so
        // nothing removes it. flat(true) lays it on the map surface, and rotation 245 turns it 245
        // degrees clockwise from north.
        mMap.addMarker(new MarkerOptions()
                .position(jalon)
                .title("A la mémoire de Merlin")
                .snippet("Ici votre stationnement. Bonne rando...")
                .flat(true)
                .rotation(245)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));

        //Place current location marker
        if (mCurrLocationMarker != null) {
            // Removing the previous marker first keeps at most one current-position marker on the
            // map.
            mCurrLocationMarker.remove();
        }
        // The marker is placed at the reported fix, while the camera below targets the fixed
        // parking point and not the user.
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("Current Position");
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pinrect70));
        mCurrLocationMarker = mMap.addMarker(markerOptions);

        //placer la camera au niveau du jalon, zoom, tilt, bearing=orientation
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(jalon).zoom(20).tilt(80).bearing(-20).build();
        // Moves to the parking point over 2000 ms, at zoom 20 with tilt 80 and bearing -20, which
        // is 340 degrees, slightly west of north. The null callback means nothing runs when the
        // animation ends or is cancelled.
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition),2000, null);

        // Stopping updates after the first handled fix matters. Without it, each fix about once a
        // second would add another parking marker and restart the camera animation. A fix that
        // arrives before the map is ready returns early above and does not stop the updates, so a
        // later fix is still handled.
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * A failed connection is ignored: onConnected never runs, so no updates are requested, and the
     * map keeps its route and markers.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Requests the permission only when it is not already held. Both branches send the same
     * request, and no rationale is shown before it. The answer comes back in
     * onRequestPermissionsResult under MY_PERMISSIONS_REQUEST_LOCATION.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                //Request the permission again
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
     * Every call creates and connects a new client and overwrites the field, so both callers,
     * onMapReady and onRequestPermissionsResult, call it only when the field is null.
     */
    private synchronized void buildGoogleApiClient() {
        // Registers this activity for connection success and failure, and adds
        // LocationServices.API, which the fused location calls in onConnected and
        // onLocationChanged need.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // connect returns at once; the outcome arrives later through onConnected or
        // onConnectionFailed.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        // Ends the connection and its location updates, which would otherwise outlive the screen.
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only the location request code is handled; an answer to any other request falls through
        // the switch and is ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted: start location tracking
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        if (mGoogleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        // if the map is not ready yet, onMapReady enables the location layer
                        if (mMap != null) {
                            // This covers the case where the map loaded before the user answered:
                            // onMapReady then skipped the location layer because permission was
                            // not yet held.
                            mMap.setMyLocationEnabled(true);
                        }
                    }

                } else {

                    // permission denied
                    Toast.makeText(this, "permission refusée", Toast.LENGTH_LONG).show();
                }
                // Ends the case. After a denial the map shows the route and markers with no
                // location layer, and nothing asks again until onCreate runs another time.
                return;
            }
        }
    }
}
