/*
 * Draws a hiking circuit on a Google Map (named pins, a yellow route line and a parking marker)
 * and places one marker at the user's reported position. onCreate keeps the screen on, asks for
 * fine location on API 23 and up, and requests the map asynchronously, so the permission answer
 * and onMapReady can arrive in either order. Whichever of onMapReady or onRequestPermissionsResult
 * first sees the permission granted builds the Google API client and turns on the my-location
 * layer; both null-check the shared mMap and mGoogleApiClient for that reason. Connecting the
 * client leads to onConnected, which requests location updates, and onLocationChanged stops them
 * after the first fix it can draw.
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
 * The activity registers itself as the map-ready callback, the client's connection and failure
 * listener, and the fused location listener, so every asynchronous result comes back to one of
 * these methods.
 */
public class MapsActivity4 extends FragmentActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Stays null until onMapReady runs; every method other than onMapReady that touches it checks
     * for null first.
     */
    private GoogleMap mMap;
    /**
     * Null until buildGoogleApiClient runs, and onDestroy disconnects it only when it was built.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Holds the last "Current Position" marker so the next fix can remove it, keeping at most one
     * such marker on the map.
     */
    private Marker mCurrLocationMarker;
    /**
     * Request code passed with the permission request; onRequestPermissionsResult acts only when
     * the same value comes back, and ignores any other code.
     */
    private final static int MY_PERMISSIONS_REQUEST_LOCATION = 99;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a SupportMapFragment with id map, because the cast and getMapAsync
        // below rely on it.
        setContentView(R.layout.activity_maps4);

        //bloque lecran
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // check location permission
        if (android.os.Build.VERSION.SDK_INT >= 23) {checkLocationPermission();}

        // getMapAsync returns at once and calls onMapReady later, so the map is not usable when
        // onCreate ends and mMap stays null until then.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * These map-type handlers take a View to match the layout onClick signature. They do nothing
     * until onMapReady has set mMap.
     */
    public void onNormalMap(View v) {
        // Each handler changes only the tile style; markers, the route line and the camera are
        // left as they are, and the choice replaces the hybrid default set in onMapReady.
        if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }
    public void onSatelliteMap(View v) {
        if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
    }
    public void onTerrainMap(View v) {
        if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
    }
    public void onHybridMap(View v) {
        if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * This is where we can add markers or lines, add listeners or move the camera.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Hybrid is the starting style each time the map becomes ready; the four map-type handlers
        // can switch it afterwards.
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // From API 23 on, the location layer and the client need the runtime grant, so without it
        // they are left to onRequestPermissionsResult. Below 23, where permissions come with
        // installation, both are set up unconditionally in the else branch.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // onRequestPermissionsResult builds it when the answer comes before the map.
            if (mGoogleApiClient == null) buildGoogleApiClient();
            // setMyLocationEnabled needs the location permission, which is why it is only reached
            // after the grant check or on pre-23 devices.
            mMap.setMyLocationEnabled(true);
        }
        }
        else {
            // No null check is made here because on these versions checkLocationPermission is
            // never called, so onRequestPermissionsResult cannot have built a client first.
            buildGoogleApiClient();
            mMap.setMyLocationEnabled(true);
        }

        //Add a markers ( Lat , Lng)

        final LatLng closingPoint = new LatLng(48.04126, -2.25599);
        // closingPoint gets the red end-of-route marker; it is also the last vertex of the yellow
        // line and matches the fixed point onLocationChanged uses as camera target.
        mMap.addMarker(new MarkerOptions()
                .position(closingPoint)
                .title("Au pays des fées")
                .snippet("Bonne rando...")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        // The cyan markers label direction signs and sights along the route. Each position is a
        // local final because only dhmetairie and closingPoint are used again below.
        final LatLng sensCircuit3 = new LatLng(48.05139, -2.24447);
        mMap.addMarker(new MarkerOptions()
                .position(sensCircuit3)
                .title("SENS DU CIRCUIT")
                .snippet("3-VERS F..de Barenton")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN)));
        final LatLng sensCircuit2 = new LatLng(48.0521, -2.24496);
        mMap.addMarker(new MarkerOptions()
                .position(sensCircuit2)
                .title("2-SENS DU CIRCUIT")
                .snippet("VERS LE COTY")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN)));
        final LatLng sensCircuit1 = new LatLng(48.04139, -2.25709);
        mMap.addMarker(new MarkerOptions()
                .position(sensCircuit1)
                .title("1-SENS DU CIRCUIT")
                .snippet("VERS FOLLE PENSÉE")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN)));
        final LatLng dhmildres = new LatLng(48.05689, -2.23069);
        mMap.addMarker(new MarkerOptions().position(dhmildres).title("Château du Rox")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN)));
        final LatLng dhfontaine_le_bien = new LatLng(48.05491, -2.23108);
        mMap.addMarker(new MarkerOptions().position(dhfontaine_le_bien).title("Fontaine")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN)));
        final LatLng dhcamp = new LatLng(48.03725, -2.24107);
        mMap.addMarker(new MarkerOptions().position(dhcamp).title("Camp du Tournois")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN)));
        final LatLng dhetang = new LatLng(48.05429, -2.23138);
        mMap.addMarker(new MarkerOptions().position(dhetang).title("Étang du Rox")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN)));
        final LatLng dhguyotin = new LatLng(48.05631, -2.2265);
        mMap.addMarker(new MarkerOptions().position(dhguyotin).title("Chêne à Guillotin")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN)));
        final LatLng dhrochermerlin = new LatLng(48.05147, -2.23321);
        // The snippet shows as a second line in the info window when the marker is tapped; markers
        // without one show only their title.
        mMap.addMarker(new MarkerOptions().position(dhrochermerlin).title("Rocher du pas de la Chèvre")
                .snippet("Maison de Jodart")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN)));
        final LatLng dhcochinee = new LatLng(48.03902, -2.24686);
        mMap.addMarker(new MarkerOptions().position(dhcochinee).title("Fontaine De Barenton")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN)));
        final LatLng  dhdentdelion = new LatLng(48.04688, -2.25844);
        mMap.addMarker(new MarkerOptions().position(dhdentdelion).title("Les Pierres Gouffier")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN)));
        final LatLng dhmetairie = new LatLng(48.04158, -2.25527);
        // This pin uses the pinvoit drawable instead of a default hue. dhmetairie is also the
        // first vertex of the yellow polyline drawn next and the target of the initial camera
        // move, so the route runs from this pin to closingPoint. The line is 20 pixels wide and
        // its vertices are joined in the order listed.
        mMap.addMarker(new MarkerOptions().position(dhmetairie).title("Pour votre itinéraire")
                .snippet("cliquer sur la Flêche bleu en bas de la carte")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pinvoit)));


        // style du parcours
        mMap.addPolyline(new PolylineOptions()
                .add(dhmetairie, new LatLng(48.04158, -2.25527) ,new LatLng(48.04189, -2.25497)
                        ,new LatLng(48.04224, -2.25461),new LatLng(48.04244, -2.25416),new LatLng(48.04222, -2.25389)
                        ,new LatLng(48.04194, -2.25376),new LatLng(48.04147, -2.25317),new LatLng(48.04114, -2.25274)
                        ,new LatLng(48.04057, -2.25213),new LatLng(48.04051, -2.25200),new LatLng(48.04055, -2.25186)
                        ,new LatLng(48.04079, -2.25140),new LatLng(48.04084, -2.25124),new LatLng(48.04101, -2.25083)
                        ,new LatLng(48.04157, -2.24863),new LatLng(48.04139, -2.24825),new LatLng(48.04117, -2.24793)
                        ,new LatLng(48.04070, -2.24782),new LatLng(48.04027, -2.24777),new LatLng(48.03951, -2.24760)
                        ,new LatLng(48.03883, -2.24755),new LatLng(48.03887, -2.24714),new LatLng(48.03897, -2.24672)
                        ,new LatLng(48.03914, -2.24641),new LatLng(48.03915, -2.24645),new LatLng(48.03983, -2.24597)
                        ,new LatLng(48.04017, -2.24568),new LatLng(48.04045, -2.24584),new LatLng(48.04178, -2.24716)
                        ,new LatLng(48.04184, -2.24723),new LatLng(48.04365, -2.24854),new LatLng(48.04382, -2.24779)
                        ,new LatLng(48.04387, -2.24775),new LatLng(48.04394, -2.24701),new LatLng(48.04411, -2.24656)
                        ,new LatLng(48.04415, -2.24626),new LatLng(48.04413, -2.24563),new LatLng(48.04427, -2.24490)
                        ,new LatLng(48.04440, -2.24331),new LatLng(48.04628, -2.24455),new LatLng(48.04740, -2.24531)
                        ,new LatLng(48.04739, -2.24465),new LatLng(48.04623, -2.24106),new LatLng(48.04595, -2.24012)
                        ,new LatLng(48.04823, -2.24200),new LatLng(48.05032, -2.24355),new LatLng(48.05071, -2.24387)
                        ,new LatLng(48.05171, -2.24460),new LatLng(48.05186, -2.24445),new LatLng(48.05192, -2.24444)
                        ,new LatLng(48.05199, -2.244452),new LatLng(48.05215, -2.24477),new LatLng(48.05221, -2.24487)
                        ,new LatLng(48.05217, -2.24499),new LatLng(48.05171, -2.24625),new LatLng(48.05155, -2.24665)
                        ,new LatLng(48.05141, -2.24713),new LatLng(48.05123, -2.24763),new LatLng(48.05126, -2.24780)
                        ,new LatLng(48.05135, -2.24792),new LatLng(48.05289, -2.24896),new LatLng(48.05317, -2.24931)
                        ,new LatLng(48.05378, -2.24948),new LatLng(48.05456, -2.24935),new LatLng(48.05464, -2.24938)
                        ,new LatLng(48.05479, -2.24935),new LatLng(48.05508, -2.24926),new LatLng(48.05505, -2.24901)
                        ,new LatLng(48.05492, -2.24826),new LatLng(48.05492, -2.24769),new LatLng(48.05509, -2.24676)
                        ,new LatLng(48.05500, -2.24656),new LatLng(48.05498, -2.24640),new LatLng(48.05508, -2.24565)
                        ,new LatLng(48.05503, -2.24486),new LatLng(48.05552, -2.24383),new LatLng(48.05552, -2.24340)
                        ,new LatLng(48.05553, -2.24339),new LatLng(48.05561, -2.24257),new LatLng(48.05564, -2.24243)
                        ,new LatLng(48.05571, -2.24237),new LatLng(48.05635, -2.24259),new LatLng(48.05655, -2.24261)
                        ,new LatLng(48.05646, -2.24232),new LatLng(48.05638, -2.24164),new LatLng(48.05632, -2.24061)
                        ,new LatLng(48.05627, -2.24038),new LatLng(48.05615, -2.24020),new LatLng(48.05613, -2.23995)
                        ,new LatLng(48.05623, -2.23966),new LatLng(48.05611, -2.23887),new LatLng(48.05612, -2.23862)
                        ,new LatLng(48.05615, -2.23827),new LatLng(48.05618, -2.23760),new LatLng(48.05615, -2.23710)
                        ,new LatLng(48.05598, -2.23539),new LatLng(48.05601, -2.23522),new LatLng(48.05613, -2.23494)
                        ,new LatLng(48.05636, -2.23474),new LatLng(48.05651, -2.23475),new LatLng(48.05666, -2.23475)
                        ,new LatLng(48.05694, -2.23470),new LatLng(48.05703, -2.23472),new LatLng(48.05706, -2.23479)
                        ,new LatLng(48.05715, -2.23507),new LatLng(48.05719, -2.23513),new LatLng(48.05735, -2.23512)
                        ,new LatLng(48.05797, -2.23501),new LatLng(48.05865, -2.22557),new LatLng(48.05805, -2.22548)
                        ,new LatLng(48.05796, -2.22548),new LatLng(48.05787, -2.22557),new LatLng(48.05708, -2.22657)
                        ,new LatLng(48.05671, -2.22677),new LatLng(48.05663, -2.22710),new LatLng(48.05647, -2.22762)
                        ,new LatLng(48.05636, -2.22822),new LatLng(48.05627, -2.22838),new LatLng(48.05550, -2.22963)
                        ,new LatLng(48.05529, -2.22949),new LatLng(48.05495, -2.22915),new LatLng(48.05478, -2.22903)
                        ,new LatLng(48.05460, -2.22907),new LatLng(48.05446, -2.22920),new LatLng(48.05403, -2.22922)
                        ,new LatLng(48.05385, -2.22913),new LatLng(48.05385, -2.22909),new LatLng(48.05329, -2.22896)
                        ,new LatLng(48.05309, -2.22888),new LatLng(48.05277, -2.22893),new LatLng(48.05257, -2.22889)
                        ,new LatLng(48.05243, -2.22884),new LatLng(48.05213, -2.22880),new LatLng(48.05207, -2.22883)
                        ,new LatLng(48.05206, -2.22906),new LatLng(48.05200, -2.22923),new LatLng(48.05191, -2.22965)
                        ,new LatLng(48.05189, -2.23000),new LatLng(48.05191, -2.23039),new LatLng(48.05197, -2.23095)
                        ,new LatLng(48.05201, -2.23115),new LatLng(48.05213, -2.23140),new LatLng(48.05234, -2.23202)
                        ,new LatLng(48.05238, -2.23221),new LatLng(48.05251, -2.23255),new LatLng(48.05254, -2.23267)
                        ,new LatLng(48.05255, -2.23335),new LatLng(48.05252, -2.23349),new LatLng(48.05253, -2.23379)
                        ,new LatLng(48.05253, -2.23385),new LatLng(48.05259, -2.23414),new LatLng(48.05257, -2.23470)
                        ,new LatLng(48.05250, -2.23495),new LatLng(48.05249, -2.23506),new LatLng(48.05238, -2.23564)
                        ,new LatLng(48.05239, -2.23667),new LatLng(48.05245, -2.23696),new LatLng(48.05265, -2.23722)
                        ,new LatLng(48.05271, -2.23787),new LatLng(48.05272, -2.23840),new LatLng(48.05277, -2.23908)
                        ,new LatLng(48.05298, -2.24108),new LatLng(48.05298, -2.24138),new LatLng(48.05293, -2.24188)
                        ,new LatLng(48.05286, -2.24232),new LatLng(48.05268, -2.24309),new LatLng(48.05246, -2.24363)
                        ,new LatLng(48.05238, -2.24385),new LatLng(48.05126, -2.24513),new LatLng(48.05038, -2.24638)
                        ,new LatLng(48.04986, -2.24720),new LatLng(48.04973, -2.24737),new LatLng(48.04941, -2.24764)
                        ,new LatLng(48.04880, -2.24839),new LatLng(48.04839, -2.24881),new LatLng(48.04775, -2.24965)
                        ,new LatLng(48.04864, -2.24978),new LatLng(48.04883, -2.24990),new LatLng(48.04906, -2.25010)
                        ,new LatLng(48.04875, -2.25059),new LatLng(48.04871, -2.25096),new LatLng(48.04870, -2.25197)
                        ,new LatLng(48.04862, -2.25307),new LatLng(48.04806, -2.25440),new LatLng(48.04803, -2.25460)
                        ,new LatLng(48.04806, -2.25483),new LatLng(48.04822, -2.25504),new LatLng(48.04822, -2.25523)
                        ,new LatLng(48.04817, -2.25539),new LatLng(48.04770, -2.25661),new LatLng(48.04768, -2.25675)
                        ,new LatLng(48.04777, -2.25679),new LatLng(48.04751, -2.25743),new LatLng(48.04741, -2.25758)
                        ,new LatLng(48.04728, -2.25780),new LatLng(48.04714, -2.25815),new LatLng(48.04698, -2.25853)
                        ,new LatLng(48.04677, -2.25937),new LatLng(48.04672, -2.25960),new LatLng(48.04620, -2.25942)
                        ,new LatLng(48.04481, -2.25879),new LatLng(48.04295, -2.25789),new LatLng(48.04278, -2.25798)
                        ,new LatLng(48.04246, -2.25916),new LatLng(48.04232, -2.25941),new LatLng(48.04214, -2.25981)
                        ,new LatLng(48.04196, -2.26028),new LatLng(48.04185, -2.26073),new LatLng(48.04177, -2.26096)
                        ,new LatLng(48.04177, -2.26096),new LatLng(48.04155, -2.26073),new LatLng(48.04136, -2.26058)
                        ,new LatLng(48.04117, -2.26038),new LatLng(48.04098, -2.26012),new LatLng(48.04058, -2.25949)
                        ,new LatLng(48.04033, -2.25903),new LatLng(48.04013, -2.25875),new LatLng(48.04041, -2.25804)
                        ,new LatLng(48.04041, -2.25804),new LatLng(48.04051, -2.25785),new LatLng(48.04064, -2.25768)
                        ,new LatLng(48.04086, -2.25752),new LatLng(48.04130, -2.25721),new LatLng(48.04136, -2.25716)
                        ,new LatLng(48.04139, -2.25698),new LatLng(48.04124, -2.25644),new LatLng(48.04126, -2.25599), closingPoint)
                .width(20)
                .color(Color.YELLOW));

        // moveCamera jumps with no animation; zoom 10 shows the whole area around the route start
        // until a location fix animates to a much closer view.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(dhmetairie,10));
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // onConnected runs only after mGoogleApiClient.connect() succeeds, which makes it safe to
        // request updates on that client here.
        LocationRequest mLocationRequest = new LocationRequest();
        // Both intervals are 1000 ms, so fixes may arrive about once a second, though
        // onLocationChanged stops them after the first one it draws.
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // This second call replaces the priority set on the line above, so balanced power accuracy
        // is the priority actually sent with the request.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // requestLocationUpdates needs the fine location grant; if it has been withdrawn since the
        // client was built, no updates are requested and no position marker ever appears.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Passing this routes each fix to onLocationChanged on this activity.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }

    }

    /**
     * Suspension is ignored: no state is reset and the update request is not repeated here.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // Returning here also skips the removeLocationUpdates call at the end, so updates keep
        // arriving until one comes after onMapReady.
        if (mMap == null) return; // the map is not ready yet: a later fix is used

        // The camera and the green parking marker use this fixed point rather than the reported
        // fix; the fix only places the "Current Position" marker. The same coordinates as closingPoint in
        // onMapReady are repeated here.
        LatLng mapCenter = new LatLng(48.04126, -2.25599);

        // The green parking marker is flat, so it lies on the map and turns with it, rotated 245
        // degrees clockwise. It is not kept in a field, so every call that reaches this line adds
        // another one.
        mMap.addMarker(new MarkerOptions().position(mapCenter).title("Au pay des fées")
                .snippet("Ici votre stationnement. Bonne rando...")
                .flat(true).rotation(245)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));

        // Removing the previous position marker before adding a new one keeps at most one "Current
        // Position" marker on the map.
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();
        }
        //place marker current position
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // This marker takes the reported latitude and longitude with the pinrect70 drawable, and
        // is stored so a later call can remove it.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("Current Position");
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pinrect70));
        mCurrLocationMarker = mMap.addMarker(markerOptions);


        //move map camera
        CameraPosition cameraPosition = new CameraPosition.Builder().target(mapCenter).zoom(20).tilt(80).bearing(-90).build();
        // The camera animates over 2000 ms to the fixed point, not to the reported fix, with zoom
        // 20, tilt 80 and bearing -90, which faces west (the same as 270). The null callback means
        // nothing is run when the animation ends or is cancelled.
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);

        // Updates stop after the first fix drawn, so the position marker is not refreshed as the
        // user walks; it stays where that first fix put it.
        if (mGoogleApiClient != null) {
            // Removes this listener from the same client it was registered on in onConnected.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * A failed connection is ignored: onConnected never runs, so no updates are requested, while
     * the markers and route from onMapReady still show.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Asks for fine location only when it is not already granted; both branches send the same
     * request with code 99, and the answer arrives in onRequestPermissionsResult.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Asking user if explanation is needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // No explanation is shown, the permission is requested directly.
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

    //google play service
    private synchronized void buildGoogleApiClient() {
        // The client is built with the Location Services API and this activity as connection and
        // failure listener, so its outcome arrives in onConnected or onConnectionFailed. The
        // method is synchronized on the activity.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // connect() returns at once; location updates are only requested later, from onConnected.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        // Ends the connection and its location updates, which would otherwise outlive the screen.
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        // The disconnect above runs before super.onDestroy so the client is closed while the
        // activity is still being torn down.
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only MY_PERMISSIONS_REQUEST_LOCATION is handled; any other request code leaves the
        // switch without effect.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted: start location services
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        // onMapReady may already have built the client if the map became ready
                        // after an earlier grant, so this check keeps a second client from being
                        // built and connected.
                        if (mGoogleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        // Until the map is ready, onMapReady turns the layer on itself.
                        if (mMap != null) mMap.setMyLocationEnabled(true);
                    }

                } else {
                    // permission denied, tell the user
                    Toast.makeText(this, "permission refusée", Toast.LENGTH_LONG).show();
                }
                // Ends the method once this request code is handled, with either outcome.
                return;
            }
        }
    }


}
