/*
 * Shows a walking route on a map with four fixed markers, then uses the device location once
 * through a fused location request. onCreate asks for fine location permission on Android 6.0 and
 * later and requests the map asynchronously. onMapReady sets the map type, builds the location
 * client when permission is already held, and draws the markers, the yellow polyline and the first
 * camera view. The permission answer can also arrive later through onRequestPermissionsResult,
 * which builds the same client, so both paths check mGoogleApiClient for null first. Once
 * connected, onConnected starts updates, and the first fix in onLocationChanged places the
 * position marker, animates the camera and stops updates.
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
 * The activity is its own map, connection and location listener, so every callback below runs on
 * this one instance and shares its fields.
 */
public class MapsActivity9 extends FragmentActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Set once in onMapReady and then read by the map-type buttons, the permission result and the
     * location callback.
     */
    private GoogleMap mMap;
    /**
     * Built by buildGoogleApiClient from either onMapReady or onRequestPermissionsResult; null
     * means no client yet, which the Android 6.0 and later paths test so only one client is made.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Position marker for the latest fix; it is removed before a new one is added, so at most one
     * stays on the map.
     */
    private Marker mCurrLocationMarker;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult,
     * so both uses must stay equal.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps9);
        // Keeps the display on while this activity is visible, so the map stays on screen without
        // timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runtime permission prompts exist only from Android 6.0 (API 23); earlier versions grant
        // the permission at install, which is why onMapReady's else branch enables location
        // without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        }
        // Relies on activity_maps9 holding a SupportMapFragment with the id map; otherwise the
        // cast fails or mapFragment is null.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady. mMap stays null until then, so what may
        // come before that callback checks for it.
        mapFragment.getMapAsync(this);
    }

    /**
     * The four map-type handlers do nothing until onMapReady has assigned mMap.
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
        mMap = googleMap;
        // Hybrid is the starting type; the four button handlers can change it afterward.
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        //Initialize Google Play Services
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When permission is missing, neither the client nor the location layer is set up
            // here.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                // onRequestPermissionsResult builds it when the answer comes before the map.
                if (mGoogleApiClient == null) buildGoogleApiClient();
                // Turns on the map's own location layer, separate from the marker that
                // onLocationChanged adds.
                mMap.setMyLocationEnabled(true);
            }
        } else {
            buildGoogleApiClient();
            mMap.setMyLocationEnabled(true);
        }

        // The fixed markers use the azure default pin, except calmevan, which uses a drawable and
        // whose snippet tells the user where to tap.
        LatLng boutavent = new LatLng(48.07503, -2.05129);
        mMap.addMarker(new MarkerOptions().position(boutavent).title("Site historique").snippet("Boutavent").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng chambreAuLoup = new LatLng(48.09152, -2.05692);
        mMap.addMarker(new MarkerOptions().position(chambreAuLoup).title("Chambre au Loup").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng tremelin = new LatLng(48.09632, -2.02827);
        mMap.addMarker(new MarkerOptions().position(tremelin).title("Lac Tremelin").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        LatLng calmevan = new LatLng(48.09551, -2.05465);
        mMap.addMarker(new MarkerOptions().position(calmevan).title("Pour votre itinéraire").snippet("cliquer sur la Flêche bleu en bas de la carte").
                icon(BitmapDescriptorFactory.fromResource(R.drawable.pinvoit)));
        // closingPoint holds the same coordinates as the last explicit point in the list, so the route
        // ends on a repeated vertex.
        LatLng closingPoint = new LatLng(48.09458, -2.05577);
        // Vertices are drawn in list order, starting at the calmevan marker. calmevan is followed by
        // an identical LatLng, so the first segment has zero length. Width 20 is in screen pixels.
        mMap.addPolyline(new PolylineOptions().add(calmevan, new LatLng(48.09551, -2.05465), new LatLng(48.09507, -2.05433), new LatLng(48.09436, -2.05402), new LatLng(48.09428, -2.05334), new LatLng(48.09452, -2.05249), new LatLng(48.09466, -2.05215),
                new LatLng(48.09477, -2.05097), new LatLng(48.09493, -2.05009), new LatLng(48.09498, -2.04901), new LatLng(48.09486, -2.04769), new LatLng(48.09461, -2.04615), new LatLng(48.09486, -2.04588), new LatLng(48.09437, -2.04502),
                new LatLng(48.09428, -2.04473), new LatLng(48.09424, -2.04424), new LatLng(48.09393, -2.04373), new LatLng(48.09374, -2.04316), new LatLng(48.09374, -2.04293), new LatLng(48.09357, -2.04248), new LatLng(48.09331, -2.04214),
                new LatLng(48.09267, -2.03899), new LatLng(48.09248, -2.03679), new LatLng(48.09172, -2.03534), new LatLng(48.09169, -2.03513), new LatLng(48.09203, -2.03402), new LatLng(48.09244, -2.03159), new LatLng(48.09239, -2.03132),
                new LatLng(48.09146, -2.03268), new LatLng(48.09093, -2.03279), new LatLng(48.09073, -2.0329), new LatLng(48.09057, -2.03313), new LatLng(48.08818, -2.03252), new LatLng(48.08719, -2.03145), new LatLng(48.08585, -2.03054),
                new LatLng(48.08509, -2.03037), new LatLng(48.08366, -2.03056), new LatLng(48.0816, -2.03127), new LatLng(48.07988, -2.03096), new LatLng(48.07975, -2.03094), new LatLng(48.07944, -2.03039), new LatLng(48.07922, -2.03046),
                new LatLng(48.07882, -2.03137), new LatLng(48.0784, -2.03181), new LatLng(48.07806, -2.03361), new LatLng(48.07744, -2.03483), new LatLng(48.07736, -2.0354), new LatLng(48.07744, -2.03585), new LatLng(48.07788, -2.03663),
                new LatLng(48.07793, -2.03687), new LatLng(48.07789, -2.03717), new LatLng(48.07712, -2.03879), new LatLng(48.07729, -2.0392), new LatLng(48.07758, -2.03949), new LatLng(48.07945, -2.04069), new LatLng(48.07945, -2.04087),
                new LatLng(48.07912, -2.04252), new LatLng(48.07912, -2.04281), new LatLng(48.0788, -2.04521), new LatLng(48.07871, -2.04598), new LatLng(48.07847, -2.04686), new LatLng(48.07814, -2.04681), new LatLng(48.07812, -2.04707),
                new LatLng(48.07757, -2.04757), new LatLng(48.0774, -2.04781), new LatLng(48.0773, -2.04786), new LatLng(48.07655, -2.04792), new LatLng(48.07589, -2.04841), new LatLng(48.07584, -2.04863), new LatLng(48.07487, -2.04976),
                new LatLng(48.07475, -2.05037), new LatLng(48.07533, -2.05036), new LatLng(48.07604, -2.05057), new LatLng(48.07625, -2.05054), new LatLng(48.07632, -2.0504), new LatLng(48.07737, -2.05104), new LatLng(48.07801, -2.05182),
                new LatLng(48.07924, -2.05291), new LatLng(48.08, -2.05328), new LatLng(48.08032, -2.05337), new LatLng(48.08199, -2.05317), new LatLng(48.0834, -2.05334), new LatLng(48.08474, -2.05354), new LatLng(48.08532, -2.05342),
                new LatLng(48.0854, -2.05335), new LatLng(48.08548, -2.05298), new LatLng(48.08554, -2.05297), new LatLng(48.08561, -2.05304), new LatLng(48.08578, -2.05358), new LatLng(48.08617, -2.05424), new LatLng(48.08627, -2.05427),
                new LatLng(48.08638, -2.05422), new LatLng(48.08652, -2.0541), new LatLng(48.08661, -2.05432), new LatLng(48.08647, -2.05485), new LatLng(48.08657, -2.05539), new LatLng(48.08718, -2.05628), new LatLng(48.0867, -2.05662),
                new LatLng(48.08669, -2.05674), new LatLng(48.08671, -2.05692), new LatLng(48.08668, -2.05705), new LatLng(48.08637, -2.05735), new LatLng(48.08622, -2.05739), new LatLng(48.08615, -2.05753), new LatLng(48.08583, -2.0576),
                new LatLng(48.08567, -2.0576), new LatLng(48.0855, -2.0577), new LatLng(48.08516, -2.05754), new LatLng(48.08494, -2.05773), new LatLng(48.08494, -2.05782), new LatLng(48.08507, -2.05812), new LatLng(48.08507, -2.05836),
                new LatLng(48.08497, -2.05854), new LatLng(48.08491, -2.05883), new LatLng(48.0844, -2.059), new LatLng(48.08437, -2.05911), new LatLng(48.08445, -2.05936), new LatLng(48.08454, -2.05941), new LatLng(48.08465, -2.05929),
                new LatLng(48.08476, -2.05926), new LatLng(48.0852, -2.05942), new LatLng(48.08533, -2.05959), new LatLng(48.08555, -2.05966), new LatLng(48.08569, -2.05929), new LatLng(48.08591, -2.05922), new LatLng(48.08612, -2.05939),
                new LatLng(48.0863, -2.05937), new LatLng(48.08676, -2.05892), new LatLng(48.08697, -2.05899), new LatLng(48.08709, -2.05872), new LatLng(48.08731, -2.05858), new LatLng(48.08736, -2.05844), new LatLng(48.0875, -2.05842),
                new LatLng(48.0876, -2.05838), new LatLng(48.08778, -2.05843), new LatLng(48.08777, -2.05809), new LatLng(48.08798, -2.05803), new LatLng(48.08869, -2.05815), new LatLng(48.08904, -2.05807), new LatLng(48.08925, -2.05801),
                new LatLng(48.08949, -2.05809), new LatLng(48.08968, -2.05759), new LatLng(48.08976, -2.0575), new LatLng(48.08977, -2.05742), new LatLng(48.08976, -2.05731), new LatLng(48.08985, -2.05705), new LatLng(48.09007, -2.0567),
                new LatLng(48.09005, -2.0565), new LatLng(48.09014, -2.05629), new LatLng(48.0905, -2.05622), new LatLng(48.09074, -2.05606), new LatLng(48.09141, -2.05573), new LatLng(48.0918, -2.05572), new LatLng(48.09211, -2.05576),
                new LatLng(48.0923, -2.05576), new LatLng(48.09298, -2.05635), new LatLng(48.09312, -2.05661), new LatLng(48.09323, -2.0569), new LatLng(48.09341, -2.05713), new LatLng(48.09371, -2.05715), new LatLng(48.09374, -2.05695),
                new LatLng(48.09388, -2.05689), new LatLng(48.09397, -2.05665), new LatLng(48.09443, -2.0565), new LatLng(48.09458, -2.05577),
                closingPoint).width(20).color(Color.YELLOW));
        // Zoom 10 gives a wide view centred on the route start; onLocationChanged later replaces
        // it with a close, tilted view.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(calmevan, 10));
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Asks for a fix about every second (1000 ms), and the fastest delivery is also one
        // second.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // Checked again because requestLocationUpdates needs the permission at the moment of the
        // call, not only when the client was built.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Passes this activity as the listener, so fixes arrive in onLocationChanged.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        if (mMap == null) return; // the map is not ready yet: a later fix is used
        // The parking marker is added inside the location callback; updates are removed at the end
        // of this method, which limits how often this runs.
        LatLng calmevan = new LatLng(48.09551, -2.05465);
        // flat(true) lays the pin on the map surface, so the 245 degree rotation turns with the
        // map rather than with the screen.
        mMap.addMarker(new MarkerOptions().position(calmevan).title("La chambre au loup").snippet("Ici votre stationnement. Bonne rando...").
                flat(true).rotation(245).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        // Drops the previous position marker first; on the first fix it is still null.
        if (mCurrLocationMarker != null) mCurrLocationMarker.remove();
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("Current Position");
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pinrect70));
        mCurrLocationMarker = mMap.addMarker(markerOptions);
        // The camera targets the fixed calmevan point, not the fix: zoom 20, tilt 80 and bearing
        // 150 give a close, steep view, animated over 2000 ms with no completion callback.
        CameraPosition cameraPosition = CameraPosition.builder().target(calmevan).zoom(20).tilt(80).bearing(150).build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);
        // Stops updates after this fix, so later fixes do not add markers or pull the camera back
        // again.
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Asks for fine location only if it is not already granted; the answer comes back in
     * onRequestPermissionsResult under MY_PERMISSIONS_REQUEST_LOCATION.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    /**
     * Creates the location client with this activity as connection and failure listener, and
     * connects at once, so onConnected follows when the connection succeeds. On Android 6.0 and
     * later, callers check mGoogleApiClient for null first, so a second client is not created.
     */
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        // Ends the connection and its location updates, which would otherwise outlive the screen.
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the one request code this activity uses is handled; any other code is ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // An empty grantResults means the request was interrupted, and it is treated here
                // as a refusal, with the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //called if user allowed the permission
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Builds the client only if onMapReady has not already done so, since
                        // either path can run first.
                        if (mGoogleApiClient == null) buildGoogleApiClient();
                        // Until the map is ready, onMapReady turns the layer on itself.
                        if (mMap != null) mMap.setMyLocationEnabled(true);
                    }
                } else Toast.makeText(this, "permission refusée", Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
}
