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
 * Shows one walking route: azure markers for points of interest, a yellow route line, and a green
 * parking marker. The first location fix moves a tilted 3D camera onto the parking spot.
 */
public class MapsActivity10 extends FragmentActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    private Marker mCurrLocationMarker;
    /**
     * This request code is matched in onRequestPermissionsResult. Both places must use the same
     * constant, or the grant result is ignored.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps10);

        // maintient de l'écran allumé
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // From API 23 on, location permission is asked at runtime. Below that it is granted at
        // install, which is why onMapReady builds the location client without a check there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //Vérification de la version android du téléphone
            checkLocationPermission();
        }


        /**** Gère la carte ****/
        // Obtenir la SupportMapFragment, et obtenir la notification
        // lorsque la carte est prête à être utilisée.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // The fragment with id map in activity_maps10 must be a SupportMapFragment, or the cast
        // fails here. onMapReady runs later, asynchronously, and mMap stays unset until then.
        mapFragment.getMapAsync(this);
    }

    /**
     * These map-type handlers use mMap, which is assigned only in onMapReady; before it they do
     * nothing.
     */
    public void onNormalMap(View v) {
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
     * Manipule la map une fois que disponible.<br/>
     * Si Google Play service n'est pas installé sur l'appareil,<br/>
     * l'utilisateur sera invité à l'installer à l'intérieur du SupportMapFragment <br/>
     * cette méthode ne sera appelée que lorsque Google Play services sera installé <br/>
     *
     * @param googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first, because everything below and every later callback goes through mMap.
        mMap = googleMap;
        // Starts in hybrid view. The four handlers above can switch it afterwards.
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);


        // On API 23+ the client is built here only if permission was already granted. Otherwise it
        // is built from onRequestPermissionsResult once the user accepts.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //Vérification de la version android du téléphone
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //Utilise la permission obtenue
                // onRequestPermissionsResult builds it when the answer comes before the map.
                if (mGoogleApiClient == null) buildGoogleApiClient();
                // Showing the device location requires the location permission, so this call stays
                // inside the granted branch.
                googleMap.setMyLocationEnabled(true);
            }
        } else {
            //Utilise la permission obtenue
            buildGoogleApiClient();
            googleMap.setMyLocationEnabled(true);
        }


        /**** Ajout d'un Marker et positionne la carte au centre ****/
        /* La Variante */
        LatLng variante = new LatLng(47.08714, -2.056624);
        // Points of interest all use the azure default icon. The itinerary start uses a custom
        // drawable and the parking spot is green, so the three kinds stay distinct.
        mMap.addMarker(new MarkerOptions()
                .position(variante)
                .title("Variante")
                .snippet("Vous pouvez choisir...")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

        /*Les ruines */
        LatLng ruines = new LatLng(47.89948, -2.56418);
        mMap.addMarker(new MarkerOptions()
                .position(ruines)
                .title("Ruines")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

        /* La pièce couverte */
        LatLng pCouv = new LatLng(47.87221, -2.18850);
        mMap.addMarker(new MarkerOptions()
                .position(pCouv)
                .title("La pièce couverte")
                .snippet("(Monolithes enchevêtrés)")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

        /* le Menhir de Pouilo */
        LatLng pouilo = new LatLng(47.87835, -2.18957);
        mMap.addMarker(new MarkerOptions()
                .position(pouilo)
                .title("Menhir de Pouilo")
                .snippet("ou Pierre blanche")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

        /* Les alignements */
        LatLng alignements = new LatLng(47.88222, -2.18535);
        mMap.addMarker(new MarkerOptions()
                .position(alignements)
                .title("Alignements")
                .snippet("des pierres droites")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

        /* Allée couverte */
        LatLng bourdouais = new LatLng(47.87604, -2.17452);
        mMap.addMarker(new MarkerOptions()
                .position(bourdouais)
                .title("Allée couverte")
                .snippet("De Bordouais")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

        /* Allée couverte */
        LatLng loge = new LatLng(47.88788, -2.19380);
        mMap.addMarker(new MarkerOptions()
                .position(loge)
                .title("Allée couverte de")
                .snippet("La loge Morinais")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

        /* L'étang de Quéhéon*/
        LatLng qhéon = new LatLng(47.88301, -2.19889);
        mMap.addMarker(new MarkerOptions()
                .position(qhéon)
                .title("Étang de Quéhéon")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

        /* Butte de la Voltais*/
        LatLng voltais = new LatLng(47.87794, -2.20631);
        mMap.addMarker(new MarkerOptions()
                .position(voltais)
                .title("Butte de la Voltais")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

        /* Indication itinéraire */
        LatLng itinéraire = new LatLng(47.87243, -2.2093);//47°52′21″N 2°12′33″O
        // This coordinate (47.87243, -2.2093) is also the first point of the route line, the
        // initial camera target and the parking marker position in onLocationChanged.
        mMap.addMarker(new MarkerOptions()
                .position(itinéraire)
                .title("Pour votre itinéraire")
                .snippet("cliquer sur la Flèche bleu en bas de la carte")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pinvoit)));

        /* Zoom initial de la carte sur l'itinéraire*/
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(itinéraire, 10));

        /* Les  points de la Polyligne de la Map*/
        PolylineOptions rectOptions = new PolylineOptions()
                .add(itinéraire)
                .add(new LatLng(47.87243, -2.2093))
                .add(new LatLng(47.87240, -2.20909))
                .add(new LatLng(47.87283, -2.20897))
                .add(new LatLng(47.87299, -2.20901))
                .add(new LatLng(47.87340, -2.20796))
                .add(new LatLng(47.87379, -2.20785))
                .add(new LatLng(47.87407, -2.20693))
                .add(new LatLng(47.87538, -2.20665))
                .add(new LatLng(47.87703, -2.20662))
                .add(new LatLng(47.87738, -2.20656))
                .add(new LatLng(47.87756, -2.20671))
                .add(new LatLng(47.87795, -2.20683))
                .add(new LatLng(47.87827, -2.20675))
                .add(new LatLng(47.87860, -2.20647))
                .add(new LatLng(47.87871, -2.20619))
                .add(new LatLng(47.87874, -2.20605))
                .add(new LatLng(47.87871, -2.20597))
                .add(new LatLng(47.87854, -2.20574))
                .add(new LatLng(47.87851, -2.20556))
                .add(new LatLng(47.87846, -2.20539))
                .add(new LatLng(47.87802, -2.20429))
                .add(new LatLng(47.87782, -2.20395))
                .add(new LatLng(47.87772, -2.20349))
                .add(new LatLng(47.87973, -2.20237))
                .add(new LatLng(47.88189, -2.19973))
                .add(new LatLng(47.88193, -2.19941))
                .add(new LatLng(47.88232, -2.19964))
                .add(new LatLng(47.88276, -2.19975))
                .add(new LatLng(47.88378, -2.19982))
                .add(new LatLng(47.88395, -2.19967))
                .add(new LatLng(47.88406, -2.19921))
                .add(new LatLng(47.88405, -2.19884))
                .add(new LatLng(47.88426, -2.19849))
                .add(new LatLng(47.88472, -2.19849))
                .add(new LatLng(47.88509, -2.19840))
                .add(new LatLng(47.88516, -2.19844))
                .add(new LatLng(47.88486, -2.19955))
                .add(new LatLng(47.88485, -2.19974))
                .add(new LatLng(47.88522, -2.20099))
                .add(new LatLng(47.88789, -2.19944))
                .add(new LatLng(47.88746, -2.19731))
                .add(new LatLng(47.88750, -2.19716))
                .add(new LatLng(47.88824, -2.19564))
                .add(new LatLng(47.88818, -2.19530))
                .add(new LatLng(47.88800, -2.19504))
                .add(new LatLng(47.88763, -2.19478))
                .add(new LatLng(47.88720, -2.19410))
                .add(new LatLng(47.88598, -2.19359))
                .add(new LatLng(47.88600, -2.19271))
                .add(new LatLng(47.88602, -2.19226))
                .add(new LatLng(47.88614, -2.19057))
                .add(new LatLng(47.88657, -2.18861))
                .add(new LatLng(47.88709, -2.18668))
                .add(new LatLng(47.88716, -2.18503))
                .add(new LatLng(47.88707, -2.18339))
                .add(new LatLng(47.88807, -2.17909))
                .add(new LatLng(47.88838, -2.17696))
                .add(new LatLng(47.88846, -2.17665))
                .add(new LatLng(47.88859, -2.17400))
                .add(new LatLng(47.88868, -2.17347))
                .add(new LatLng(47.88872, -2.17310))
                .add(new LatLng(47.88859, -2.17244))
                .add(new LatLng(47.88865, -2.17205))
                .add(new LatLng(47.88841, -2.17204))
                .add(new LatLng(47.88797, -2.17322))
                .add(new LatLng(47.88705, -2.17534))
                .add(new LatLng(47.88110, -2.17408))
                .add(new LatLng(47.88031, -2.17395))
                .add(new LatLng(47.87845, -2.17286))
                .add(new LatLng(47.87670, -2.17075))
                .add(new LatLng(47.87623, -2.17162))
                .add(new LatLng(47.87594, -2.17183))
                .add(new LatLng(47.87583, -2.17270))
                .add(new LatLng(47.87577, -2.17345))
                .add(new LatLng(47.87563, -2.17363))
                .add(new LatLng(47.87551, -2.17454))
                .add(new LatLng(47.87611, -2.17494))
                .add(new LatLng(47.87595, -2.17586))
                .add(new LatLng(47.87677, -2.17613))
                .add(new LatLng(47.87680, -2.17631))
                .add(new LatLng(47.87737, -2.17779))
                .add(new LatLng(47.87763, -2.17861))
                .add(new LatLng(47.87768, -2.17868))
                .add(new LatLng(47.87824, -2.17915))
                .add(new LatLng(47.88171, -2.18398))
                .add(new LatLng(47.88215, -2.18457))
                .add(new LatLng(47.88257, -2.18505))
                .add(new LatLng(47.88032, -2.18609))
                .add(new LatLng(47.87624, -2.19333))
                .add(new LatLng(47.87563, -2.19276))
                .add(new LatLng(47.87511, -2.19172))
                .add(new LatLng(47.87450, -2.19134))
                .add(new LatLng(47.87396, -2.19071))
                .add(new LatLng(47.87262, -2.19002))
                .add(new LatLng(47.87286, -2.19236))
                .add(new LatLng(47.87268, -2.19529))
                .add(new LatLng(47.87271, -2.20178))
                .add(new LatLng(47.87269, -2.20212))
                .add(new LatLng(47.87412, -2.20579))
                .add(new LatLng(47.87422, -2.20593))
                .add(new LatLng(47.87422, -2.20593))
                .width(20)
                .color(Color.YELLOW);

        // The route is added once, when the map becomes ready. It is drawn 20 px wide in yellow
        // and starts at the itinerary marker's coordinate.
        mMap.addPolyline(rectOptions);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Interval and fastest interval are both 1000 ms, so fixes arrive at most once per second.
        // The listener removes itself after handling a fix.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // requestLocationUpdates needs the fine location permission at call time. The client is
        // built only on paths where it is granted, and this check repeats that condition.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //Utilise la permission obtenue
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    /**
     * Left empty: after a suspension nothing re-requests updates here.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Runs once a fix is delivered. It places the user marker, animates the camera to the parking
     * spot, then stops updates, so normally it handles a single fix per connection.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (mMap == null) return; // the map is not ready yet: a later fix is used
        /**** Gère la carte ****/
        /* La position du Stationnement*/
        LatLng stationnement = new LatLng(47.87243, -2.2093);
        mMap.addMarker(new MarkerOptions()
                .position(stationnement)
                .title("Le circuit des Mégalithes")
                .snippet("Ici votre stationnement. Bonne rando...")
                .flat(true)
                .rotation(245)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));

        /* Gère la position de l'utilisateur par rapport au stationnement*/
        if (mCurrLocationMarker != null) {
            // Only one user-position marker is kept. The previous one is removed before the new
            // one is added.
            mCurrLocationMarker.remove();
        }

        //Place le marker à la position de l'utilisateur
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("Current Position");
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pinrect70));
        // The returned Marker is kept so the next fix can remove it.
        mCurrLocationMarker = mMap.addMarker(markerOptions);

        /** Gère l'effet 3D de la carte **/
        //Positionne la map sur le stationnement
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(stationnement)
                .zoom(20)                   // Zoom
                .tilt(80)                   // Inclinaison de la Camera 3D
                .bearing(90)               // Orientation Camera du Nord
                .build();                   // Crée un CameraPosition depuis le builder

        // The camera targets the parking spot, not the user's position. It animates over 2000 ms,
        // and the null callback means no notice on finish or cancel.
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);

        // Removing the listener stops further fixes from re-adding markers and re-animating the
        // camera. The client is set before onConnected can run, so this check only guards direct
        // calls.
        if (mGoogleApiClient != null) {
            // Arrêt des demandes de mises à jour de position
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * Left empty: a failed connection leaves the map without location updates and without the
     * parking camera move.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /********
     * Méhodes pour la requête de la localisation
     *******/
    private void checkLocationPermission() {
        //Vérification de la permission de localisation
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Vérification de si la politique de l'utilisateur c'est d'accepter les requêtes
            // Un dialogue est nécessaire pour donner les explications
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                //Mettre un dialogue ici puis demander la permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                // Pas besoin d'expliquer la requête,
                // Requêtes de la permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    /*
    * Crée et connecte le client de l'api des services de localisation
    */
    private synchronized void buildGoogleApiClient() {
        //Crée une instance de l'api service location
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // connect() returns at once. onConnected or onConnectionFailed, both registered above on
        // this activity, is called later.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        // Ends the connection and its location updates, which would otherwise outlive the screen.
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * Récupère la réponse de l'utilisateur, donne une permission ou pas.<br/>
     *
     * @param requestCode
     * @param permissions nom de la requête/permission
     * @param grantResults résultat de la requète
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request code sent by checkLocationPermission is handled. Any other code falls
        // through with no effect.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // Si la requête est annulé <br/>
                // la liste d'autorisation est vide

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // autorisation acceptée puis envoie la demande
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        // A client may already exist from onMapReady. Building only when null
                        // avoids a second client and a second set of callbacks.
                        if (mGoogleApiClient == null) {
                            // Once connected, onConnected requests location updates now that
                            // permission is granted.
                            buildGoogleApiClient();
                        }
                        // Until the map is ready, onMapReady turns the layer on itself.
                        if (mMap != null) mMap.setMyLocationEnabled(true);
                    }
                } else {
                    // Sinon permission refusée, on prévient l'utilisateur
                    Toast.makeText(this, "permission refusée", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
