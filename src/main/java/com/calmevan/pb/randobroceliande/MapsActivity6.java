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
 * Shows a fixed walking circuit (markers plus a yellow polyline) and the user's position from one
 * location fix. Location is used only once ACCESS_FINE_LOCATION is granted, or always below API
 * 23.
 */
public class MapsActivity6 extends FragmentActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener  {
    /**
     * Null until onMapReady runs; every method that touches the map checks for that or runs after
     * that callback.
     */
    private GoogleMap mMap;
    /**
     * Null until the first location fix; afterwards it holds the one position marker so it can be
     * removed and replaced.
     */
    private Marker mCurrLocationMarker;
    /**
     * Null until buildGoogleApiClient runs, which only happens once location permission is known
     * to be granted.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult; both places
     * must use this same value.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps6);

        // The screen stays on for as long as this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Runtime permissions exist only from API 23 (M); below that, location permission is
        // granted at install time.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        }
        // Obtenez le SupportMapFragment et soyez informé quand la carte est prête à être utilisée.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);// appel à onMapReady(GoogleMap googleMap)
    }

    /**
     * These map-type handlers use mMap, so they do nothing before onMapReady has assigned it.
     */
    public void onNormalMap(View view) {
        if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);}

    public void onSatelliteMap(View view) {
        if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);}

    public void onTerrainMap(View view) {
        if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);}

    public void onHybridMap(View view) {
        if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);}


    /**
     * Appelé quand la carte est prête à être utilisée.
     * Ici, on démarre la localisation, on ajoute les marqueurs et le tracé du circuit,
     * puis on place la caméra sur le point de départ.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Assigned first because every later step and every handler reads mMap. The method ends by
        // placing the camera on marker4 at zoom 13.
        mMap = googleMap;

        // Affichage du fond de carte hybride
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);


        // vérifier si la version d'android 6, on demande la permission d'accès de localisation
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // Vérifiez si l'autorisation ACCESS_FINE_LOCATION est accordée
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED) {
                // The client is built here only if permission is already granted. If the user
                // grants it later, onRequestPermissionsResult builds it instead.
                // onRequestPermissionsResult builds it when the answer comes before the map.
                if (mGoogleApiClient == null) buildGoogleApiClient();//appelle de la fonction créant le location client
                // setMyLocationEnabled throws a SecurityException without location permission,
                // which is why it sits inside the permission check.
                mMap.setMyLocationEnabled(true);// on démare le tracking GPS
            }
        }else{//la version d'android est inferieur à la 6, on suppose que l'autorisation a été donnée à l'installation de l'aplli
            buildGoogleApiClient();//appelle de la fonction créant le location client
            mMap.setMyLocationEnabled(true);// on démare le tracking GPS
        }

        /*---------------------------------------
        insertion des markers (repères) de la carte
         */

        LatLng marker15 = new LatLng(48.00192,-2.2764);
        mMap.addMarker(new MarkerOptions()
                .position(marker15)
                .title("Sens du circuit-3")//affiche le texte en haut de la vue de la carte
                .snippet("Vers Haut du Val sans retour")//affiche du texte
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        );

        LatLng marker14 = new LatLng(48.00294,-2.27259);
        mMap.addMarker(new MarkerOptions()
                .position(marker14)
                .title("Sens du circuit-2")//affiche le texte en haut de la vue de la carte
                .snippet("Vers Maison de Viviane")//affiche du texte
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        );

        LatLng marker13 = new LatLng(48.00006,-2.26858);
        mMap.addMarker(new MarkerOptions()
                .position(marker13)
                .title("L'hôtié ou Maison de Viviane ")//affiche le texte en haut de la vue de la carte
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        );

        LatLng marker12 = new LatLng(48.00321,-2.27107);
        mMap.addMarker(new MarkerOptions()
                .position(marker12)
                .title("La Vallée des Portes ")//affiche le texte en haut de la vue de la carte
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        );

        LatLng marker11 = new LatLng(48.00321,-2.27107);
        mMap.addMarker(new MarkerOptions()
                .position(marker11)
                .title("La Vallée de Porgoret")//affiche le texte en haut de la vue de la carte
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        );

        LatLng marker10 = new LatLng(47.99835,-2.27849);
        mMap.addMarker(new MarkerOptions()
                .position(marker10)
                .title("La Vallée de Porgoret")//affiche le texte en haut de la vue de la carte
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        );

        LatLng marker9 = new LatLng(47.9988,-2.28384);
        mMap.addMarker(new MarkerOptions()
                .position(marker9)
                .title("La Vallée du Gros Chêne")//affiche le texte en haut de la vue de la carte
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        );

        LatLng marker8 = new LatLng(48.0,-2.28428);
        mMap.addMarker(new MarkerOptions()
                .position(marker8)
                .title("Ruisseau du Gué Mony")//affiche le texte en haut de la vue de la carte
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        );

        LatLng marker7 = new LatLng(48.00084,-2.28589);
        mMap.addMarker(new MarkerOptions()
                .position(marker7)
                .title("Mirroir aux Fées")//affiche le texte en haut de la vue de la carte
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        );

        LatLng marker6 = new LatLng(48.00124,-2.28646);
        mMap.addMarker(new MarkerOptions()
                .position(marker6)
                .title("L'arbre d'or")//affiche le texte en haut de la vue de la carte
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        );

        LatLng marker5 = new LatLng(48.00497,-2.28796);
        mMap.addMarker(new MarkerOptions()
                .position(marker5)
                .title("Sens du circuit-1")//affiche le texte en haut de la vue de la carte
                .snippet("Vers L'ARBRE D'OR")//affiche du texte
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        );

        // marker4 is the start point. The circuit line begins at it, the camera targets it, and
        // onLocationChanged adds a second, green marker at the same coordinates.
        LatLng marker4 = new LatLng(48.00567,-2.28684);
        mMap.addMarker(new MarkerOptions()
                .position(marker4)
                .title("Pour votre itinéraire")//affiche le texte en haut de la vue de la carte
                .snippet("cliquer sur la Flêche bleu en bas de la carte")//affiche un peu en dessous
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pinvoit))//affichage de l'icone
        );

        // The circuit line joins its points in the order listed, from marker4 to marker1, so
        // reordering them changes the path that is drawn. Repeated points draw an out-and-back
        // spur. For example, 48.00117,-2.28439 appears both before and after 48.00143,-2.28549, so
        // the line runs out to that point and back along the same segment; dropping the repeat
        // would draw a diagonal instead.
        LatLng marker3 = new LatLng(48.00575,-2.28696);
        LatLng marker2 = new LatLng(48.00521,-2.28793);
        LatLng marker1 = new LatLng(48.00601,-2.28657);

        /*
         * tracer manuel du circuit en latitude et longitude
         */
        mMap.addPolyline(new PolylineOptions()
                .add(marker4
                        ,new LatLng(48.00567,-2.28684)
                        ,marker3
                        ,marker2
                        ,new LatLng(48.00264,-2.28905)
                        ,new LatLng(48.00229,-2.28911)
                        ,new LatLng(48.00193,-2.28885)
                        ,new LatLng(48.00174,-2.28864)
                        ,new LatLng(48.00130,-2.28721)
                        ,new LatLng(48.00084,-2.28663)
                        ,new LatLng(48.00103,-2.28643)
                        ,new LatLng(48.00084,-2.28663)
                        ,new LatLng(48.00071,-2.28628)
                        ,new LatLng(48.00069,-2.28599)
                        ,new LatLng(48.00067,-2.28586)
                        ,new LatLng(48.00062,-2.28572)
                        ,new LatLng(48.00049,-2.28552)
                        ,new LatLng(48.00027,-2.28502)
                        ,new LatLng(47.99993,-2.28351)
                        ,new LatLng(47.99970,-2.28232)
                        ,new LatLng(48.00002,-2.27944)
                        ,new LatLng(48.00003,-2.27916)
                        ,new LatLng(48.00016,-2.27891)
                        ,new LatLng(48.00039,-2.27884)
                        ,new LatLng(48.00071,-2.27843)
                        ,new LatLng(48.00085,-2.27803)
                        ,new LatLng(48.00089,-2.27749)
                        ,new LatLng(48.00122,-2.27691)
                        ,new LatLng(48.00188,-2.27579)
                        ,new LatLng(48.00269,-2.27401)
                        ,new LatLng(48.00294,-2.27313)
                        ,new LatLng(48.00316,-2.27166)
                        ,new LatLng(48.00315,-2.27086)
                        ,new LatLng(48.00305,-2.27002)
                        ,new LatLng(48.00205,-2.26957)
                        ,new LatLng(48.00123,-2.26967)
                        ,new LatLng(48.00066,-2.27055)
                        ,new LatLng(48.00021,-2.27082)
                        ,new LatLng(47.99994,-2.27079)
                        ,new LatLng(47.99928,-2.27033)
                        ,new LatLng(47.99909,-2.27016)
                        ,new LatLng(47.99881,-2.26976)
                        ,new LatLng(47.99858,-2.26976)
                        ,new LatLng(47.99791,-2.26937)
                        ,new LatLng(47.99696,-2.26974)
                        ,new LatLng(47.99648,-2.26975)
                        ,new LatLng(47.99612,-2.26890)
                        ,new LatLng(47.99590,-2.26852)
                        ,new LatLng(47.99555,-2.26827)
                        ,new LatLng(47.99498,-2.26742)
                        ,new LatLng(47.99491,-2.26616)
                        ,new LatLng(47.99489,-2.26598)
                        ,new LatLng(47.99551,-2.26322)
                        ,new LatLng(47.99570,-2.26286)
                        ,new LatLng(47.99612,-2.26236)
                        ,new LatLng(47.99657,-2.26138)
                        ,new LatLng(47.99690,-2.26075)
                        ,new LatLng(47.99719,-2.26031)
                        ,new LatLng(47.99762,-2.25995)
                        ,new LatLng(47.99783,-2.25978)
                        ,new LatLng(47.99794,-2.25961)
                        ,new LatLng(47.99809,-2.25929)
                        ,new LatLng(47.99871,-2.26053)
                        ,new LatLng(47.99896,-2.26123)
                        ,new LatLng(47.99915,-2.26140)
                        ,new LatLng(47.99944,-2.26152)
                        ,new LatLng(48.00074,-2.26093)
                        ,new LatLng(48.00097,-2.26078)
                        ,new LatLng(48.00179,-2.26354)
                        ,new LatLng(48.00187,-2.26376)
                        ,new LatLng(48.00198,-2.26383)
                        ,new LatLng(48.00246,-2.26374)
                        ,new LatLng(48.00253,-2.26383)
                        ,new LatLng(48.00263,-2.26599)
                        ,new LatLng(48.00280,-2.26685)
                        ,new LatLng(48.00301,-2.2671)
                        ,new LatLng(48.00323,-2.26742)
                        ,new LatLng(48.00373,-2.26779)
                        ,new LatLng(48.00391,-2.26783)
                        ,new LatLng(48.00399,-2.26792)
                        ,new LatLng(48.00420,-2.26842)
                        ,new LatLng(48.00431,-2.26912)
                        ,new LatLng(48.00453,-2.26984)
                        ,new LatLng(48.00477,-2.27021)
                        ,new LatLng(48.00478,-2.27037)
                        ,new LatLng(48.00474,-2.27060)
                        ,new LatLng(48.00465,-2.27096)
                        ,new LatLng(48.00460,-2.27133)
                        ,new LatLng(48.00457,-2.27192)
                        ,new LatLng(48.00442,-2.27239)
                                ,new LatLng(48.00421,-2.27261)
                ,new LatLng(48.00328,-2.27328)
                ,new LatLng(48.00309,-2.27350)
                ,new LatLng(48.00294,-2.27313)
                ,new LatLng(48.00269,-2.27401)
                ,new LatLng(48.00188,-2.27579)
                ,new LatLng(48.00192,-2.27640)
                ,new LatLng(48.00190,-2.27673)
                ,new LatLng(48.00192,-2.27694)
                ,new LatLng(48.00197,-2.27698)
                ,new LatLng(48.00202,-2.27706)
                ,new LatLng(48.00209,-2.27735)
                ,new LatLng(48.00211,-2.27747)
                ,new LatLng(48.00206,-2.27776)
                ,new LatLng(48.00190,-2.27801)
                ,new LatLng(48.00178,-2.27847)
                ,new LatLng(48.00170,-2.27851)
                ,new LatLng(48.00153,-2.27817)
                ,new LatLng(48.00170,-2.27851)
                ,new LatLng(48.00171,-2.27862)
                ,new LatLng(48.00156,-2.27908)
                ,new LatLng(48.00140,-2.27937)
                ,new LatLng(48.00114,-2.27949)
                ,new LatLng(48.00098,-2.28031)
                ,new LatLng(48.00085,-2.28051)
                ,new LatLng(48.00080,-2.28065)
                ,new LatLng(48.00076,-2.28093)
                ,new LatLng(48.00081,-2.28146)
                ,new LatLng(48.00069,-2.28175)
                ,new LatLng(48.00103,-2.28239)
                ,new LatLng(48.00104,-2.28291)
                ,new LatLng(48.00092,-2.28384)
                ,new LatLng(48.00094,-2.28409)
                ,new LatLng(48.00117,-2.28439)
                ,new LatLng(48.00143,-2.28549)
                ,new LatLng(48.00117,-2.28439)
                ,new LatLng(48.00094,-2.28409)
                ,new LatLng(48.00092,-2.28384)
                ,new LatLng(48.00104,-2.28291)
                ,new LatLng(48.00138,-2.28258)
                ,new LatLng(48.00156,-2.28263)
                ,new LatLng(48.00190,-2.28326)
                ,new LatLng(48.00208,-2.28367)
                ,new LatLng(48.00225,-2.28370)
                ,new LatLng(48.00255,-2.28324)
                ,new LatLng(48.00286,-2.28294)
                ,new LatLng(48.00303,-2.28264)
                ,new LatLng(48.00340,-2.28224)
                ,new LatLng(48.00401,-2.28284)
                ,new LatLng(48.00423,-2.28405)
                ,new LatLng(48.00471,-2.28456)
                ,new LatLng(48.00577,-2.28584)
                ,new LatLng(48.00618,-2.28638)
                ,new LatLng(48.00601,-2.28657)
                        ,marker1

                )
                .width(20)
                .color(Color.YELLOW));



        // défini la caméra et le zoom sur marker 4
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker4,13));
    }
    /**
     Callback de l'API Google Play Services. Le callback est appelé quand
     l'API client est connectée et prête à être utilisée.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Updates are requested at most once per second. Of the two setPriority calls, the later
        // one (balanced power) is the one in effect.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);// interval for active location updates
        mLocationRequest.setFastestInterval(1000);//Sets the fastest rate for active location updates.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // vérifier si l'autorisation de localisation est accordée
        if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // requestLocationUpdates needs location permission, hence the check. Updates are
            // requested every time the client connects, so a reconnect starts them again.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    /**
     * Nothing is done on suspension; no new request is made until onConnected runs again.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        if (mMap == null) return; // the map is not ready yet: a later fix is used
        // This green start marker is added on every call, so each new fix adds another marker at
        // the same spot.
        LatLng marker4 = new LatLng(48.00567,-2.28684);
        mMap.addMarker(new MarkerOptions()
                .position(marker4)
                .title("Bienvenue au Val sans restour")//affiche le texte en haut de la vue de la carte
                .snippet("Ici votre stationnement. Bonne rando...")//affiche du texte en dessous
                .flat(true)
                .rotation(245)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
        );

        //initialisation de l'ob camera
        CameraPosition ob; //objet camera

        // Only the user's position marker is replaced; the start markers added above are never
        // removed.
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();// sur changement de la localisation tu supprims la localisation precedante, puis tu raffiches la nouvelle
        }

        // Afficher la localisation dans Google Map
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("Current Position");
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pinrect70));// personnalisation de l'affichage du marker
        // The reference is kept so that the next fix can remove this marker before adding a new
        // one.
        mCurrLocationMarker = mMap.addMarker(markerOptions);

        //ici on définit une camera qui vise le point de départ, très zoomée et inclinée
        ob=CameraPosition.builder()
                    .target(marker4)//marker pour la trajectoire de la camera
                    .zoom(20)//niveau de zoom, à tester
                    .tilt(80)
                    .bearing(-40)
                    .build();
        // The camera goes to the start point (marker4), not to the received location: zoom 20,
        // tilt 80, bearing -40, over 2000 ms. With a null callback, nothing is told when the
        // animation ends or is cancelled.
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(ob), 2000,null);// positions de la camera, puis temps de deplacement de la camera en ms, puisscallback

        // on arrête les mises à jour de localisation si le client google existe
        if (mGoogleApiClient != null) {
            // Updates stop after the first fix, so this method runs once per request and the
            // position marker does not follow the user afterwards. If the client is null, updates
            // are not removed.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * Nothing is done on failure, so without a connection, onConnected never requests location
     * updates.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void checkLocationPermission() {
        // Nothing is requested if the permission is already granted; the caller then relies on
        // onMapReady to build the client.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                // No explanation is shown; the permission is requested directly.
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},MY_PERMISSIONS_REQUEST_LOCATION);

                // MY_PERMISSIONS_REQUEST_LOCATION is an
                // app-defined int constant. The callback method gets the
                // result of the request.
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},MY_PERMISSIONS_REQUEST_LOCATION);

                // MY_PERMISSIONS_REQUEST_LOCATION is an
                // app-defined int constant. The callback method gets the
                // result of the request.
            }
        }
    }

    /**
     * connect() returns at once. The result arrives later through onConnected or
     * onConnectionFailed, which were registered on the builder.
     */
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        // Location updates are requested only once this connection succeeds, in onConnected.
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
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this activity's own request code is handled; results for any other code are
        // ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // La permission a été accordée, faire toutes les choses liées à cette autorisation
                    if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {// si permission accordé
                        // onMapReady may already have built the client if the permission was
                        // granted earlier. This guard prevents a second client and a second
                        // connection.
                        if (mGoogleApiClient == null) { // et si le client google n'existe pas encore
                            buildGoogleApiClient();//appel fonction creation du client google
                        }
                        // Until the map is ready, onMapReady turns the layer on itself.
                        if (mMap != null) mMap.setMyLocationEnabled(true);// et on démare le tracking GPS
                    }

                } else {
                    /*----------affichage du toast informant que la permission est refusée----------------*/
                    Toast.makeText(this,"permission refusée",Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
