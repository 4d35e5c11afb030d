/*
 * Shows a walking route on a Google map, with point-of-interest markers and a yellow route line,
 * and follows the device's location once. onCreate sets up the screen, asks for fine location
 * permission on Android M and later, and requests the map asynchronously. onMapReady stores the
 * map, starts a GoogleApiClient when permission allows, and draws the markers and the route. When
 * the client connects, onConnected asks for fused location updates, and onLocationChanged places
 * the parking and position markers, animates the camera, then stops the updates. The map callback
 * and the permission answer can arrive in either order, so both paths check mMap and
 * mGoogleApiClient for null before using or creating them.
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
 * The activity is its own map callback, its own connection and failure listener, and its own
 * location listener. Every asynchronous result is delivered back to methods of this class and
 * shares its three instance fields.
 */
public class MapsActivity8 extends FragmentActivity implements
        OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Set only in onMapReady. Each method that can run earlier checks it for null first.
     */
    private GoogleMap mMap;
    /**
     * Created lazily by buildGoogleApiClient, either from onMapReady or from
     * onRequestPermissionsResult. The null checks there keep a second client from being built and
     * connected.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Holds the last position marker so the next fix removes it rather than stacking another
     * marker on the map.
     */
    private Marker mCurrLocationMarker;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult. Any int
     * works as long as both places use the same constant.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a SupportMapFragment with id map, or the cast and getMapAsync below
        // fail.
        setContentView(R.layout.activity_maps8);

        // Keeps the display from turning off while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // From M onward location permission is granted at runtime, so it is asked for here. The
        // answer arrives later in onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            checkLocationPermission();
        }

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // mMap stays null until onMapReady runs. Every method that uses mMap checks for that or
        // runs after this callback.
        mapFragment.getMapAsync(this);
    }

    //Choisir le mode de vue
    public void onNormalMap(View view) {
        // The View parameter is unused. It gives the signature Android expects of a click handler
        // named in a layout. The null check makes a tap before the map is ready do nothing.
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
        mMap = googleMap;
        // Hybrid is the starting type. The four map-type handlers above switch it afterwards.
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        //Initialize Google Play Services
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // setMyLocationEnabled throws a SecurityException without the permission. It is
            // therefore only called inside this granted branch, and the client is only built there
            // too.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                // onRequestPermissionsResult builds it when the answer comes before the map.
                if (mGoogleApiClient == null) buildGoogleApiClient();
                mMap.setMyLocationEnabled(true);
            }
        } else {
            // Below M the permission is granted at install time, and onRequestPermissionsResult is
            // never reached because no runtime request is made. This branch is then the only place
            // the client is built.
            buildGoogleApiClient();
            mMap.setMyLocationEnabled(true);
        }

        //Place points of interest markers
        LatLng p0 = new LatLng(47.96234, -2.15480);
        // Points of interest use the default marker tinted azure. Their title appears when the
        // marker is tapped.
        mMap.addMarker(new MarkerOptions()
                .position(p0)
                .title("Port miniature")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        );
        LatLng p2 = new LatLng(47.96003, -2.14811);
        mMap.addMarker(new MarkerOptions()
                .position(p2)
                .title("Jardin des Évêques")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        );
        LatLng p3 = new LatLng(47.98229, -2.14267);
        mMap.addMarker(new MarkerOptions()
                .position(p3)
                .title("Le pont des secrets")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))

        );
        LatLng p4 = new LatLng(47.98187, -2.16339);
        mMap.addMarker(new MarkerOptions()
                .position(p4)
                .title("Vallée de l'Aff")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        );
        LatLng p5 = new LatLng(47.98023, -2.17248);
        mMap.addMarker(new MarkerOptions()
                .position(p5)
                .title("Moulin de Bove")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        );
        LatLng p6 = new LatLng(47.97036, -2.17160);
        mMap.addMarker(new MarkerOptions()
                .position(p6)
                .title("Chapelle de Beignon")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        );
        // The same coordinates as p9 and the parking marker. This marker uses the pinvoit drawable
        // and adds a snippet line under its title.
        LatLng p7 = new LatLng(47.97045, -2.17227	);
        mMap.addMarker(new MarkerOptions()
                .position(p7)
                .title("Pour votre itinéraire")
                .snippet("cliquer sur la Flèche bleu en bas de la carte")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pinvoit))
        );

        //Placer le tracé de la randonnée

        LatLng p8 = new LatLng(47.97002, -2.17080	);
        // Route vertices. The polyline below joins them in the order listed in its add call, not
        // in declaration order. It starts at p7, runs from p9 through p165 and ends at p8. It is
        // drawn 20 px wide in yellow, and the camera then jumps to p7 at zoom 10.
        LatLng p9 = new LatLng(47.97045, -2.17227	);
        LatLng p10 = new LatLng(47.97050, -2.17243	);
        LatLng p11 = new LatLng(47.97058, -2.17247	);
        LatLng p12 = new LatLng(47.97067, -2.17212	);
        LatLng p13 = new LatLng(47.97082, -2.17215	);
        LatLng p14 = new LatLng(47.97129, -2.17265	);
        LatLng p15 = new LatLng(47.97253, -2.17351	);
        LatLng p16 = new LatLng(47.97278, -2.17387	);
        LatLng p17 = new LatLng(47.97316, -2.17472	);
        LatLng p18 = new LatLng(47.97359, -2.17472	);
        LatLng p19 = new LatLng(47.97435, -2.17499	);
        LatLng p20 = new LatLng(47.97475, -2.17504	);
        LatLng p21 = new LatLng(47.97532, -2.17520	);
        LatLng p22 = new LatLng(47.97662, -2.17523	);
        LatLng p23 = new LatLng(47.97783, -2.17526	);
        LatLng p24 = new LatLng(47.97941, -2.17530	);
        LatLng p25 = new LatLng(47.97958, -2.17525	);
        LatLng p26 = new LatLng(47.97968, -2.17523	);
        LatLng p27 = new LatLng(47.97987, -2.17506	);
        LatLng p28 = new LatLng(47.97982, -2.17495	);
        LatLng p29 = new LatLng(47.97965, -2.17439	);
        LatLng p30 = new LatLng(47.97948, -2.17398	);
        LatLng p31 = new LatLng(47.97940, -2.17328	);
        LatLng p32 = new LatLng(47.97944, -2.17287	);
        LatLng p33 = new LatLng(47.97952, -2.17229	);
        LatLng p34 = new LatLng(47.98013, -2.17200	);
        LatLng p35 = new LatLng(47.98045, -2.17158	);
        LatLng p36 = new LatLng(47.98069, -2.17081	);
        LatLng p37 = new LatLng(47.98071, -2.17043	);
        LatLng p38 = new LatLng(47.98044, -2.16906	);
        LatLng p39 = new LatLng(47.98044, -2.16810	);
        LatLng p40 = new LatLng(47.98059, -2.16773	);
        LatLng p41 = new LatLng(47.98123, -2.16693	);
        LatLng p42 = new LatLng(47.98176, -2.16593	);
        LatLng p43 = new LatLng(47.98196, -2.16525	);
        LatLng p44 = new LatLng(47.98194, -2.16476	);
        LatLng p45 = new LatLng(47.98245, -2.16350	);
        LatLng p46 = new LatLng(47.98246, -2.16326	);
        LatLng p47 = new LatLng(47.98225, -2.16190	);
        LatLng p48 = new LatLng(47.98210, -2.16143	);
        LatLng p49 = new LatLng(47.98128, -2.16008	);
        LatLng p50 = new LatLng(47.98088, -2.15917	);
        LatLng p51 = new LatLng(47.98079, -2.15897	);
        LatLng p52 = new LatLng(47.98077, -2.15862	);
        LatLng p53 = new LatLng(47.98091, -2.15817	);
        LatLng p54 = new LatLng(47.98198, -2.15710	);
        LatLng p55 = new LatLng(47.98243, -2.15673	);
        LatLng p56 = new LatLng(47.98288, -2.15515	);
        LatLng p57 = new LatLng(47.98294, -2.15445	);
        LatLng p58 = new LatLng(47.98323, -2.15322	);
        LatLng p59 = new LatLng(47.98336, -2.15197	);
        LatLng p60 = new LatLng(47.98349, -2.15141	);
        LatLng p61 = new LatLng(47.98361, -2.15020	);
        LatLng p62 = new LatLng(47.98351, -2.14962	);
        LatLng p63 = new LatLng(47.98343, -2.14842	);
        LatLng p64 = new LatLng(47.98283, -2.14871	);
        LatLng p65 = new LatLng(47.98077, -2.15064	);
        LatLng p66 = new LatLng(47.98071, -2.15084	);
        LatLng p67 = new LatLng(47.97867, -2.15188	);
        LatLng p68 = new LatLng(47.97841, -2.15210	);
        LatLng p69 = new LatLng(47.97833, -2.15205	);
        LatLng p70 = new LatLng(47.97798, -2.15204	);
        LatLng p71 = new LatLng(47.97752, -2.15205	);
        LatLng p72 = new LatLng(47.97583, -2.15283	);
        LatLng p73 = new LatLng(47.97503, -2.15029	);
        LatLng p74 = new LatLng(47.97426, -2.14986	);
        LatLng p75 = new LatLng(47.97464, -2.14736	);
        LatLng p76 = new LatLng(47.97465, -2.14458	);
        LatLng p77 = new LatLng(47.97459, -2.14433	);
        LatLng p78 = new LatLng(47.97456, -2.14225	);
        LatLng p79 = new LatLng(47.97419, -2.14381	);
        LatLng p80 = new LatLng(47.97372, -2.14468	);
        LatLng p81 = new LatLng(47.97329, -2.14521	);
        LatLng p82 = new LatLng(47.97287, -2.14532	);
        LatLng p83 = new LatLng(47.97203, -2.14597	);
        LatLng p84 = new LatLng(47.97146, -2.14601	);
        LatLng p85 = new LatLng(47.97068, -2.14620	);
        LatLng p86 = new LatLng(47.97058, -2.14618	);
        LatLng p87 = new LatLng(47.97014, -2.14612	);
        LatLng p88 = new LatLng(47.96958, -2.14641	);
        LatLng p89 = new LatLng(47.96951, -2.14646	);
        LatLng p90 = new LatLng(47.96900, -2.14660	);
        LatLng p91 = new LatLng(47.96872, -2.14666	);
        LatLng p92 = new LatLng(47.96837, -2.14683	);
        LatLng p93 = new LatLng(47.96804, -2.14732	);
        LatLng p94 = new LatLng(47.96793, -2.14735	);
        LatLng p95 = new LatLng(47.96773, -2.14720	);
        LatLng p96 = new LatLng(47.96714, -2.14734	);
        LatLng p97 = new LatLng(47.96747, -2.14965	);
        LatLng p98 = new LatLng(47.96757, -2.15000	);
        LatLng p99 = new LatLng(47.96725, -2.15003	);
        LatLng p100 = new LatLng(47.96636, -2.14989	);
        LatLng p101 = new LatLng(47.96407, -2.14926	);
        LatLng p102 = new LatLng(47.96377, -2.14928	);
        LatLng p103 = new LatLng(47.96373, -2.14727	);
        LatLng p104 = new LatLng(47.96080, -2.14842	);
        LatLng p105 = new LatLng(47.96047, -2.14834	);
        LatLng p106 = new LatLng(47.96055, -2.14864	);
        LatLng p107 = new LatLng(47.96070, -2.14858	);
        LatLng p108 = new LatLng(47.96098, -2.14873	);
        LatLng p109 = new LatLng(47.96127, -2.14909	);
        LatLng p110 = new LatLng(47.96168, -2.14989	);
        LatLng p111 = new LatLng(47.96199, -2.15063	);
        LatLng p112 = new LatLng(47.96246, -2.15228	);
        LatLng p113 = new LatLng(47.96310, -2.15414	);
        LatLng p114 = new LatLng(47.96334, -2.15494	);
        LatLng p115 = new LatLng(47.96261, -2.15542	);
        LatLng p116 = new LatLng(47.96248, -2.15599	);
        LatLng p117 = new LatLng(47.96168, -2.15657	);
        LatLng p118 = new LatLng(47.96154, -2.15640	);
        LatLng p119 = new LatLng(47.96135, -2.15496	);
        LatLng p120 = new LatLng(47.96099, -2.15340	);
        LatLng p121 = new LatLng(47.96076, -2.15199	);
        LatLng p122 = new LatLng(47.96007, -2.14906	);
        LatLng p123 = new LatLng(47.95997, -2.14849	);
        LatLng p124 = new LatLng(47.95963, -2.14854	);
        LatLng p125 = new LatLng(47.95932, -2.14823	);
        LatLng p126 = new LatLng(47.95897, -2.14836	);
        LatLng p127 = new LatLng(47.95889, -2.14871	);
        LatLng p128 = new LatLng(47.95888, -2.14917	);
        LatLng p129 = new LatLng(47.95885, -2.14970	);
        LatLng p130 = new LatLng(47.95903, -2.15074	);
        LatLng p131 = new LatLng(47.95845, -2.15213	);
        LatLng p132 = new LatLng(47.95824, -2.15235	);
        LatLng p133 = new LatLng(47.95836, -2.15296	);
        LatLng p134 = new LatLng(47.95839, -2.15714	);
        LatLng p135 = new LatLng(47.95805, -2.15906	);
        LatLng p136 = new LatLng(47.95806, -2.15976	);
        LatLng p137 = new LatLng(47.95820, -2.16037	);
        LatLng p138 = new LatLng(47.95961, -2.16413	);
        LatLng p139 = new LatLng(47.95975, -2.16488	);
        LatLng p140 = new LatLng(47.95973, -2.16513	);
        LatLng p141 = new LatLng(47.95940, -2.16739	);
        LatLng p142 = new LatLng(47.95917, -2.16837	);
        LatLng p143 = new LatLng(47.95925, -2.16891	);
        LatLng p144 = new LatLng(47.95932, -2.16915	);
        LatLng p145 = new LatLng(47.95949, -2.16941	);
        LatLng p146 = new LatLng(47.95969, -2.16961	);
        LatLng p147 = new LatLng(47.96008, -2.16979	);
        LatLng p148 = new LatLng(47.96181, -2.17007	);
        LatLng p149 = new LatLng(47.96366, -2.16964	);
        LatLng p150 = new LatLng(47.96505, -2.16982	);
        LatLng p151 = new LatLng(47.96586, -2.16972	);
        LatLng p152 = new LatLng(47.96634, -2.16940	);
        LatLng p153 = new LatLng(47.96823, -2.16700	);
        LatLng p154 = new LatLng(47.96842, -2.16656	);
        LatLng p155 = new LatLng(47.96857, -2.16577	);
        LatLng p156 = new LatLng(47.96880, -2.16561	);
        LatLng p157 = new LatLng(47.96905, -2.16641	);
        LatLng p158 = new LatLng(47.96931, -2.16672	);
        LatLng p159 = new LatLng(47.96919, -2.16702	);
        LatLng p160 = new LatLng(47.96924, -2.16734	);
        LatLng p161 = new LatLng(47.96923, -2.16784	);
        LatLng p162 = new LatLng(47.96900, -2.16932	);
        LatLng p163 = new LatLng(47.96911, -2.16969	);
        LatLng p164 = new LatLng(47.96966, -2.17002	);
        LatLng p165 = new LatLng(47.97002, -2.17080	);

        //avec Polyline

        mMap.addPolyline(new PolylineOptions()
                .add(p7, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18, p19, p20, p21, p22, p23,
                        p24,p25,p26,p27,p28,p29,p30,p31,p32,p33,p34, p35, p36,p37,p38,p39,p40,p41,
                        p42,p43,p44,p45,p46,p47,p48,p49, p50, p51,p52,p53,p54,p55,p56,p57,p58,p59,
                        p60,p61,p62,p63,p64,p65, p66, p67,p68,p69,p70,p71,p72,p73,p74,p75,p76,p77,
                        p78,p79,p80,p81,p82,p83, p84, p85,p86,p87,p88,p89,p90,p91,p92,p93,p94,p95,
                        p96,p97,p98,p99,p100,p101, p102, p103,p104, p105,p106,p107,p108,p109,p110,
                        p111,p112,p113,p114,p115, p116, p117,p118,p119,p120,p121,p122,p123,p124,
                        p125,p126,p127,p128,p129, p130, p131,p132,p133,p134,p135,p136,p137,p138,
                        p139,p140,p141, p142, p143,p144,p145,p146,p147,p148,p149,p150,p151,p152,
                        p153,p154,p155, p156, p157,p158,p159,p160,p161,p162,p163,p164,p165,p8)
                .width(20)
                .color(Color.YELLOW));


        // Move the camera to the start of the route
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(p7, 10));
    }

    /**
     * Runs after buildGoogleApiClient's connect succeeds. It turns the connection into a request
     * for location updates delivered to onLocationChanged.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // 1000 ms for both the normal and the fastest interval asks for a fix about once a second.
        // onLocationChanged cancels the updates after the first one it handles.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // requestLocationUpdates needs the fine location permission. If it is missing here, no
        // updates are requested and no position marker appears.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Passing this as the listener routes each fix to onLocationChanged on this activity.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    /**
     * Left empty, so a suspended connection changes no field of this class.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Handles one fix. The updates are removed at the end, so after it runs the marker stays where
     * this fix put it until the client requests updates again.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (mMap == null) return; // the map is not ready yet: a later fix is used

        // Same coordinates as the route start and the map's p7 marker. A new green parking marker
        // is added there each time this method gets past the null check.
        LatLng p7 = new LatLng(47.97045, -2.17227	);
        //Place parking location marker
        mMap.addMarker(new MarkerOptions()
                .position(p7)
                .title("La vallée de l'Aff")
                .snippet("Ici votre stationnement. Bonne rando...")
                .flat(true)
                .rotation(245f)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
        );

        //Place current location marker

        if (mCurrLocationMarker != null) {
            // Removing the old position marker before adding the new one keeps at most one
            // position marker on the map.
            mCurrLocationMarker.remove();
        }
        // The fix's latitude and longitude become the position marker's point. The camera below
        // still aims at the parking point, not at this position.
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("Current Position");
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pinrect70));
        // addMarker returns the Marker handle that the next fix uses to remove it.
        mCurrLocationMarker = mMap.addMarker(markerOptions);

        //position de la caméra, zoom, orientation , angle d'inclinaison ...
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(p7).zoom(20f).tilt(80f).bearing(-100f).build();
        // Animates over 2000 ms to the parking point at zoom 20, tilted 80 degrees, with bearing
        // -100. The null argument means no callback runs when the animation ends or is cancelled.
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);

        // Stopping updates after the first fix that reached the map means later movement is not
        // tracked. A fix that arrives while mMap is null returns early and leaves the updates
        // running.
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * A failed connection is ignored. No location updates then arrive, and only the static markers
     * and route are shown.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Only sends a request when the permission is not yet granted. Both branches send the same
     * single-permission request with MY_PERMISSIONS_REQUEST_LOCATION, and the result comes back
     * asynchronously.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {


                // No explanation is shown before this request. The rationale check only selects
                // the branch.
                ActivityCompat.requestPermissions(this, new String[]
                                {Manifest.permission.ACCESS_FINE_LOCATION},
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
     * Builds a client with the location API and this activity as both listeners, then connects it.
     * onConnected or onConnectionFailed follows.
     */
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // connect returns at once. The outcome arrives through the listeners registered above.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        // Ends the connection and its location updates, which would otherwise outlive the screen.
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * Receives the answer to checkLocationPermission's request. It can run before or after
     * onMapReady, hence the separate null checks on the client and the map.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Request codes other than MY_PERMISSIONS_REQUEST_LOCATION match no case and are ignored.
        switch (requestCode) {
            // Only one permission was requested, so grantResults[0] is the answer for
            // ACCESS_FINE_LOCATION. A cancelled dialog gives an empty array and is handled like a
            // refusal, with the toast.
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        // If onMapReady already built the client, it is reused rather than built
                        // and connected a second time.
                        if (mGoogleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        // This runs only after the granted check just above, which
                        // setMyLocationEnabled requires. Until the map is ready, onMapReady turns the
                        // layer on itself.
                        if (mMap != null) mMap.setMyLocationEnabled(true);
                    }

                } else {
                    // permission denied
                    Toast.makeText(this, "permission refusée", Toast.LENGTH_LONG).show();

                }
                // Ends the method after the only handled request code. Nothing follows the switch.
                return;
            }
        }
    }

}
