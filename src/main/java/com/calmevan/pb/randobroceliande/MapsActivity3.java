/*
 * Shows a walking loop on a Google map. It adds labelled waypoint markers, draws the route as a
 * yellow polyline and, when a location fix arrives, marks the user's position and flies the camera
 * to the parking spot. Control moves through framework callbacks, not direct calls. onCreate asks
 * for fine location on Android 6 and up and requests the map asynchronously. onMapReady draws
 * everything and starts the location client if permission is already held, and
 * onRequestPermissionsResult covers a grant that comes later. Once the client connects,
 * onConnected subscribes to fused location updates, and onLocationChanged handles a fix and then
 * unsubscribes. mMap, mGoogleApiClient and mCurrLocationMarker are the state these callbacks
 * share, and several callbacks test them for null because the permission answer, the map and the
 * first fix can arrive in different orders.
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
 * The activity implements the map-ready, connection and location-listener interfaces itself, so
 * `this` is what gets passed to getMapAsync, to the GoogleApiClient builder and to
 * requestLocationUpdates, and all their callbacks land in the methods of this class.
 */
public class MapsActivity3 extends FragmentActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener
        {
            /**
             * Null until onMapReady runs. The map-type handlers, onLocationChanged and
             * onRequestPermissionsResult each test it before use, because any of them can run
             * before the map has loaded.
             */
            private GoogleMap mMap;
            /**
             * Set only by buildGoogleApiClient. On Android 6 and up, both callers build it only
             * when it is still null and the fine-location grant is held, so without a grant it
             * stays null and no location updates are ever requested.
             */
            private GoogleApiClient mGoogleApiClient;
            /**
             * Keeps the marker of the last handled fix so that the next fix can remove it before
             * adding its own, leaving at most one current-position marker on the map.
             */
            private Marker mCurrLocationMarker;
            /**
             * Links the request sent in checkLocationPermission to its answer in
             * onRequestPermissionsResult. Any other request code reaching that method is ignored.
             */
            private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;


            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The layout must contain a SupportMapFragment with id map. The cast and the
                // getMapAsync call below rely on it, and if the fragment is missing
                // findFragmentById returns null and getMapAsync throws a NullPointerException.
                setContentView(R.layout.activity_maps3);
                // Stops the screen from turning off while this window is showing.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                //vérifier version android au moins supérieur à 6
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // Runtime permission requests exist only from API 23. Below that, the
                    // permission is granted at install time, which is why onMapReady builds the
                    // client on older versions without checking.
                    checkLocationPermission();
                }
                // Obtenir la carte
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
                // The map loads asynchronously, and onMapReady is called later on the main thread.
                // Until then mMap is null, so the map-type buttons do nothing if tapped early.
                mapFragment.getMapAsync(this);

            }
               // menu type de cartes
               public void onNormalMap(View view) {
                   // These four public methods take a View, which is the signature android:onClick
                   // handlers need. Each one only changes the map type and is a no-op while the
                   // map is not ready. Normal is the road map.
                   if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
               }

               public void onSatelliteMap(View view) {
                   // Satellite shows aerial imagery without road or place labels.
                   if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
               }

               public void onTerrainMap(View view) {
                   // Terrain shows relief shading with roads.
                   if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
               }

               public void onHybridMap(View view) {
                   // Hybrid shows satellite imagery with road and place labels, and it is also the
                   // type onMapReady starts with.
                   if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
               }

            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Stored first because every later step here, and every other callback, reaches
                // the map through this field.
                mMap = googleMap;

                // Hybrid is the starting view, and the map-type handlers above can switch it
                // afterwards.
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Checked again here because the user may have refused the request made in
                    // onCreate. Without the grant, setMyLocationEnabled throws a SecurityException
                    // and the location client would have nothing to do.
                    if(ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED)
                    {
                        // onRequestPermissionsResult builds it when the answer comes before the map.
                        if (mGoogleApiClient == null) buildGoogleApiClient();
                        // Turns on the map's own blue-dot layer and my-location button. This is
                        // separate from the current-position marker placed in onLocationChanged.
                        mMap.setMyLocationEnabled(true);
                    }
                } else {
                    // Before API 23 the manifest permission is already granted, so the client is
                    // built straight away without a runtime check.
                    buildGoogleApiClient();
                    mMap.setMyLocationEnabled(true);
                }

                // Ajout de marker sur la carte
                 LatLng point12 = new LatLng(48.01722, -2.28276);
                // point12 down to point8 are the five direction signs. Their titles are numbered
                // in the opposite order to the variables: point12 is sign 5 and point8 is sign 1.
                // The title shows when a marker is tapped, and the snippet appears under it in the
                // info window.
                mMap.addMarker(new MarkerOptions().position(point12).title("5-SENS DU CIRCUIT")
                        .snippet("VERS TRÉHORENTEUC")
                                  .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

                 // Signs 4 and 3 sit near the northern end of the loop, around latitude 48.04,
                 // while signs 5, 2 and 1 lie near the start, around latitude 48.01.
                 LatLng point11 = new LatLng(48.04211, -2.25732);
                mMap.addMarker(new MarkerOptions().position(point11).title("4-SENS DU CIRCUIT")
                        .snippet("VERS JARDIN AUX MOINES")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

                LatLng point10 = new LatLng(48.04113, -2.25293);
                mMap.addMarker(new MarkerOptions().position(point10).title("3-SENS DU CIRCUIT")
                        .snippet("VERS FONTAINE DE BARENTON")
                         .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

                LatLng point9 = new LatLng(48.01734, -2.28171);
                mMap.addMarker(new MarkerOptions().position(point9).title("2-SENS DU CIRCUIT")
                        .snippet("VERS ROC FERMU")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

                LatLng point8 = new LatLng(48.00891, -2.28482);
                mMap.addMarker(new MarkerOptions().position(point8).title("1-SENS DU CIRCUIT")
                        .snippet("VERS LA TENUE")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

                // From here on the markers name places along the route. Markers without a snippet
                // show only their title when tapped.
                LatLng point7 = new LatLng(48.03725, -2.24107);
                   mMap.addMarker(new MarkerOptions().position(point7).title("Camp du Tournois")
                           .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

                LatLng point6 = new LatLng(48.03902, -2.24686);
                // The place name is split between title and snippet, so the info window shows it
                // on two lines.
                mMap.addMarker(new MarkerOptions().position(point6).title("La Fontaine")
                        .snippet("de Barenton")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

                LatLng point5 = new LatLng(48.03521, -2.26426);
                mMap.addMarker(new MarkerOptions().position(point5).title("Fontaine")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

                LatLng point4 = new LatLng(48.01975, -2.29);
                mMap.addMarker(new MarkerOptions().position(point4).title("Tumulus")
                        .snippet("Le jardin aux moines")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

                LatLng point3 = new LatLng(48.01753, -2.29263);
                mMap.addMarker(new MarkerOptions().position(point3).title("La Butte aux Tombes")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

                LatLng point2 = new LatLng(48.01057, -2.28742);
                mMap.addMarker(new MarkerOptions().position(point2).title("Fontaine Ste-Onenn")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

                LatLng point1 = new LatLng(48.00783, -2.2875);
                mMap.addMarker(new MarkerOptions().position(point1).title("Le GRAAL")
                        .snippet("Chapelle")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
                // metairie is the parking spot. It positions the hint marker below, opens the
                // polyline and centres the first camera move. onLocationChanged repeats the same
                // coordinates in its own local variable, so changing the parking spot means
                // editing both places.
                LatLng metairie = new LatLng(48.00796, -2.28674);
                // Uses a drawable bundled with the app instead of a hue, so this hint stands apart
                // from the azure markers around it.
                mMap.addMarker(new MarkerOptions().position(metairie).title("Pour votre itinéraire")
                                   .snippet("cliquer sur la Flêche bleu en bas de la carte")
                                   .icon(BitmapDescriptorFactory.fromResource(R.drawable.pinvoit)));

                // tracer le circuit de rando
                LatLng closingPoint = new LatLng(48.00818, -2.28689);
                // Points are joined in list order, so reordering them redraws a different path.
                // The loop starts at metairie and ends at closingPoint, both next to the parking spot. The
                // first listed point equals metairie and the last equals closingPoint, which only adds
                // zero-length segments. Some stretches are listed twice in opposite directions
                // because the walk goes out and back along them.
                mMap.addPolyline(new PolylineOptions()
                        .add(metairie,
                                new LatLng (48.00796, -2.28674),
                                new LatLng (48.00799, -2.28546),
                                new LatLng (48.00818, -2.28537),
                                new LatLng (48.00836, -2.28536),
                                new LatLng (48.00865, -2.28526),
                                new LatLng (48.00876, -2.28517),
                                new LatLng (48.00896, -2.28486),
                                new LatLng (48.00956, -2.28362),
                                new LatLng (48.00973, -2.28343),
                                new LatLng (48.01075, -2.28275),
                                new LatLng (48.01205, -2.28087),
                                new LatLng (48.01247, -2.28049),
                                new LatLng (48.01334, -2.28005),
                                new LatLng (48.01375, -2.27953),
                                new LatLng (48.01385, -2.27925),
                                new LatLng (48.01395, -2.27877),
                                new LatLng (48.01409, -2.27766),
                                new LatLng (48.01426, -2.27779),
                                new LatLng (48.01508, -2.27812),
                                new LatLng (48.0152, -2.27825),
                                new LatLng (48.01539, -2.27889),
                                new LatLng (48.01543, -2.27911),
                                new LatLng (48.01545, -2.27945),
                                new LatLng (48.01554, -2.27975),
                                new LatLng (48.01576, -2.28024),
                                new LatLng (48.01588, -2.28106),
                                new LatLng (48.01585, -2.28131),
                                new LatLng (48.01614, -2.28209),
                                new LatLng (48.01769, -2.28263),
                                new LatLng (48.01732, -2.28220),
                                new LatLng (48.01731, -2.28185),
                                new LatLng (48.01736, -2.28152),
                                new LatLng (48.01727, -2.28104),
                                new LatLng (48.01719, -2.28081),
                                new LatLng (48.01706, -2.28064),
                                new LatLng (48.01714, -2.27957),
                                new LatLng (48.01715, -2.27942),
                                new LatLng (48.01731, -2.27885),
                                new LatLng (48.01748, -2.27841),
                                new LatLng (48.01769, -2.27777),
                                new LatLng (48.01775, -2.27752),
                                new LatLng (48.01778, -2.27733),
                                new LatLng (48.01778, -2.27711),
                                new LatLng (48.01799, -2.27648),
                                new LatLng (48.01813, -2.27619),
                                new LatLng (48.01825, -2.27587),
                                new LatLng (48.01854, -2.27474),
                                new LatLng (48.0186, -2.27465),
                                new LatLng (48.01881, -2.27469),
                                new LatLng (48.01887, -2.27467),
                                new LatLng (48.01893, -2.27453),
                                new LatLng (48.01908, -2.27359),
                                new LatLng (48.01911, -2.27342),
                                new LatLng (48.01917, -2.27330),
                                new LatLng (48.01916, -2.27298),
                                new LatLng (48.01992, -2.26660),
                                new LatLng (48.02001, -2.26540),
                                new LatLng (48.02037, -2.26556),
                                new LatLng (48.02099, -2.26571),
                                new LatLng (48.02137, -2.26566),
                                new LatLng (48.02211, -2.26553),
                                new LatLng (48.02243, -2.26535),
                                new LatLng (48.02378, -2.26507),
                                new LatLng (48.02413, -2.26554),
                                new LatLng (48.02424, -2.26554),
                                new LatLng (48.02436, -2.26556),
                                new LatLng (48.02447, -2.26549),
                                new LatLng (48.02485, -2.26518),
                                new LatLng (48.02527, -2.26494),
                                new LatLng (48.02564, -2.26482),
                                new LatLng (48.02585, -2.26478),
                                new LatLng (48.02616, -2.26461),
                                new LatLng (48.02790, -2.26415),
                                new LatLng (48.02802, -2.26447),
                                new LatLng (48.02815, -2.26471),
                                new LatLng (48.02823, -2.26497),
                                new LatLng (48.02831, -2.26531),
                                new LatLng (48.02944, -2.26748),
                                new LatLng (48.02976, -2.26726),
                                new LatLng (48.03111, -2.26660),
                                new LatLng (48.03174, -2.26627),
                                new LatLng (48.03191, -2.26620),
                                new LatLng (48.03202, -2.26612),
                                new LatLng (48.03206, -2.26603),
                                new LatLng (48.03207, -2.26593),
                                new LatLng (48.03218, -2.26562),
                                new LatLng (48.03219, -2.26553),
                                new LatLng (48.03242, -2.26526),
                                new LatLng (48.03269, -2.26518),
                                new LatLng (48.03302, -2.26515),
                                new LatLng (48.03350, -2.26530),
                                new LatLng (48.03375, -2.26535),
                                new LatLng (48.03423, -2.26555),
                                new LatLng (48.03446, -2.26550),
                                new LatLng (48.03453, -2.26544),
                                new LatLng (48.03460, -2.26532),
                                new LatLng (48.03479, -2.26518),
                                new LatLng (48.03513, -2.26474),
                                new LatLng (48.03527, -2.26445),
                                new LatLng (48.03530, -2.26438),
                                new LatLng (48.03550, -2.26417),
                                new LatLng (48.03572, -2.26380),
                                new LatLng (48.03582, -2.26341),
                                new LatLng (48.03728, -2.26151),
                                new LatLng (48.03736, -2.26137),
                                new LatLng (48.03741, -2.26123),
                                new LatLng (48.03756, -2.26121),
                                new LatLng (48.03808, -2.26088),
                                new LatLng (48.03823, -2.26073),
                                new LatLng (48.03847, -2.26068),
                                new LatLng (48.03860, -2.26063),
                                new LatLng (48.03871, -2.26056),
                                new LatLng (48.03953, -2.25950),
                                new LatLng (48.03978, -2.25927),
                                new LatLng (48.03989, -2.25914),
                                new LatLng (48.04041, -2.25804),
                                new LatLng (48.04051, -2.25785),
                                new LatLng (48.04064, -2.25768),
                                new LatLng (48.04086, -2.25752),
                                new LatLng (48.04130, -2.25721),
                                new LatLng (48.04136, -2.25716),
                                new LatLng (48.04139, -2.25698),
                                new LatLng (48.04124, -2.25644),
                                new LatLng (48.04126, -2.25599),
                                new LatLng (48.04136, -2.25563),
                                new LatLng (48.04158, -2.25527),
                                new LatLng (48.04189, -2.25497),
                                new LatLng (48.04224, -2.25461),
                                new LatLng (48.04244, -2.25416),
                                new LatLng (48.04222, -2.25389),
                                new LatLng (48.04194, -2.25376),
                                new LatLng (48.04147, -2.25317),
                                new LatLng (48.04114, -2.25274),
                                new LatLng (48.04057, -2.25213),
                                new LatLng (48.04051, -2.25200),
                                new LatLng (48.04055, -2.25186),
                                new LatLng (48.04079, -2.25140),
                                new LatLng (48.04084, -2.25124),
                                new LatLng (48.04101, -2.25083),
                                new LatLng (48.04157, -2.24863),
                                new LatLng (48.04139, -2.24825),
                                new LatLng (48.04117, -2.24793),
                                new LatLng (48.04070, -2.24782),
                                new LatLng (48.04027, -2.24777),
                                new LatLng (48.03951, -2.24760),
                                new LatLng (48.03883, -2.24755),
                                new LatLng (48.03887, -2.24714),
                                new LatLng (48.03897, -2.24672),
                                new LatLng (48.03914, -2.24641),
                                new LatLng (48.03915, -2.24645),
                                new LatLng (48.03983, -2.24597),
                                new LatLng (48.04017, -2.24568),
                                new LatLng (48.04045, -2.24584),
                                new LatLng (48.04178, -2.24716),
                                new LatLng (48.04184, -2.24723),
                                new LatLng (48.04365, -2.24854),
                                new LatLng (48.04367, -2.24868),
                                new LatLng (48.04359, -2.24925),
                                new LatLng (48.04352, -2.24966),
                                new LatLng (48.04349, -2.25063),
                                new LatLng (48.04321, -2.25174),
                                new LatLng (48.04259, -2.25372),
                                new LatLng (48.04224, -2.25461),
                                new LatLng (48.04241, -2.25425),
                                new LatLng (48.04224, -2.25461),
                                new LatLng (48.04189, -2.25497),
                                new LatLng (48.04158, -2.25527),
                                new LatLng (48.04136, -2.25563),
                                new LatLng (48.04126, -2.25599),
                                new LatLng (48.04124, -2.25644),
                                new LatLng (48.04139, -2.25698),
                                new LatLng (48.04136, -2.25716),
                                new LatLng (48.04163, -2.25686),
                                new LatLng (48.04173, -2.25683),
                                new LatLng (48.04181, -2.25688),
                                new LatLng (48.04198, -2.25705),
                                new LatLng (48.04269, -2.25780),
                                new LatLng (48.04283, -2.25790),
                                new LatLng (48.04277, -2.25803),
                                new LatLng (48.04249, -2.25918),
                                new LatLng (48.04233, -2.25941),
                                new LatLng (48.04214, -2.25979),
                                new LatLng (48.04196, -2.26028),
                                new LatLng (48.04184, -2.26074),
                                new LatLng (48.04162, -2.26130),
                                new LatLng (48.04132, -2.26176),
                                new LatLng (48.04126, -2.26184),
                                new LatLng (48.04065, -2.26249),
                                new LatLng (48.04053, -2.26270),
                                new LatLng (48.04008, -2.26358),
                                new LatLng (48.03971, -2.26403),
                                new LatLng (48.03856, -2.26490),
                                new LatLng (48.03838, -2.26503),
                                new LatLng (48.03811, -2.26530),
                                new LatLng (48.03755, -2.26603),
                                new LatLng (48.03693, -2.26668),
                                new LatLng (48.03703, -2.26682),
                                new LatLng (48.03932, -2.27117),
                                new LatLng (48.03447, -2.27677),
                                new LatLng (48.03206, -2.28033),
                                new LatLng (48.02908, -2.28845),
                                new LatLng (48.02906, -2.28980),
                                new LatLng (48.02933, -2.29053),
                                new LatLng (48.02932, -2.29164),
                                new LatLng (48.02946, -2.29184),
                                new LatLng (48.02901, -2.29242),
                                new LatLng (48.02846, -2.29383),
                                new LatLng (48.02724, -2.29523),
                                new LatLng (48.02727, -2.29566),
                                new LatLng (48.02647, -2.29675),
                                new LatLng (48.02592, -2.29686),
                                new LatLng (48.02538, -2.29664),
                                new LatLng (48.02463, -2.28975),
                                new LatLng (48.02037, -2.28902),
                                new LatLng (48.01998, -2.28886),
                                new LatLng (48.01987, -2.28966),
                                new LatLng (48.01952, -2.29029),
                                new LatLng (48.01938, -2.28999),
                                new LatLng (48.01934, -2.28978),
                                new LatLng (48.01919, -2.28944),
                                new LatLng (48.01916, -2.28923),
                                new LatLng (48.01925, -2.28911),
                                new LatLng (48.01943, -2.28898),
                                new LatLng (48.01961, -2.28883),
                                new LatLng (48.01926, -2.28876),
                                new LatLng (48.01924, -2.28872),
                                new LatLng (48.01880, -2.28659),
                                new LatLng (48.01802, -2.28313),
                                new LatLng (48.01784, -2.28270),
                                new LatLng (48.01735, -2.28252),
                                new LatLng (48.01724, -2.28274),
                                new LatLng (48.01545, -2.28257),
                                new LatLng (48.01471, -2.28303),
                                new LatLng (48.01461, -2.28317),
                                new LatLng (48.01439, -2.28364),
                                new LatLng (48.01432, -2.28373),
                                new LatLng (48.01422, -2.28374),
                                new LatLng (48.01406, -2.28365),
                                new LatLng (48.01390, -2.28371),
                                new LatLng (48.01373, -2.28396),
                                new LatLng (48.01306, -2.28461),
                                new LatLng (48.01287, -2.28517),
                                new LatLng (48.01214, -2.28520),
                                new LatLng (48.01135, -2.28515),
                                new LatLng (48.01129, -2.28520),
                                new LatLng (48.01082, -2.28639),
                                new LatLng (48.01055, -2.28675),
                                new LatLng (48.01049, -2.28681),
                                new LatLng (48.01038, -2.28689),
                                new LatLng (48.01003, -2.28692),
                                new LatLng (48.00857, -2.28740),
                                new LatLng (48.00842, -2.28717),
                                new LatLng (48.00818, -2.28689), closingPoint)
                        .width(20)
                        .color(Color.YELLOW));
              // Initial wide view at zoom 10, centred on the parking spot. It is replaced by the
              // close animated view only if a location fix reaches onLocationChanged; otherwise
              // the map stays here.
              mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(metairie,10));
               }

            /**
             * Called once buildGoogleApiClient's connection succeeds. It builds a location request
             * and subscribes this activity to fused location updates.
             */
            @Override
                public void onConnected(@Nullable Bundle bundle) {
                LocationRequest mLocationRequest = new LocationRequest();
                // Asks for fixes every 1000 ms and accepts none faster than that.
                // onLocationChanged unsubscribes after handling a fix, so these rates matter only
                // until that first fix.
                mLocationRequest.setInterval(1000);
                mLocationRequest.setFastestInterval(1000);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

                // Checked again because requestLocationUpdates throws a SecurityException without
                // the fine-location grant. When the grant is missing, no updates are requested and
                // onLocationChanged never runs.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // `this` is the LocationListener, so each fix is delivered to
                    // onLocationChanged below.
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                }
            }

                @Override
                public void onConnectionSuspended(int i) {
                }

                /**
                 * Handles a fix in three steps: it places the parking and current-position
                 * markers, animates the camera to the parking spot, then unsubscribes so that
                 * later movement moves neither the marker nor the camera.
                 */
                @Override
                public void onLocationChanged(Location location) {
                    if (mMap == null) return; // the map is not ready yet: a later fix is used

                    // camera view
                    LatLng metairie = new LatLng(48.00796, -2.28674);
                    // A marker is added here on every handled fix and never removed, unlike the
                    // current-position marker, and it sits at the same point as the hint marker
                    // from onMapReady. flat(true) lays it on the map surface, so rotation(245) is
                    // measured clockwise from north and turns with the map when the map rotates.
                    mMap.addMarker(new MarkerOptions().position(metairie).title("La Quête du Graal")
                            .snippet("Ici votre stationnement. Bonne rando...")
                            .flat(true)
                            .rotation(245)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
                    // marker
                    if (mCurrLocationMarker != null) {
                        // Removes the previous fix's marker. On the first fix the field is still
                        // null, so nothing is removed.
                        mCurrLocationMarker.remove();
                    }
                       //Place current location marker
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.title("Current Position");
                    // Uses a bundled drawable, so the user's position does not look like the azure
                    // waypoint or green parking markers.
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pinrect70));
                    // Keeping the returned Marker is what lets the next call remove it.
                    mCurrLocationMarker = mMap.addMarker(markerOptions);
                    // zoom to the parking spot:
                    CameraPosition cameraPosition = CameraPosition.builder()
                            .target(metairie)
                            .zoom(20)
                            .tilt(80)
                            .bearing(90)
                            .build();
                    // Animates over 2000 ms to zoom 20 above the parking spot, tilted 80 degrees
                    // and facing bearing 90, which is east. The target is the parking spot, not
                    // the reported position, so the user's marker shows only if it falls inside
                    // this close view. The null callback means nothing runs when the animation
                    // ends or is cancelled.
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition),
                            2000, null);
                    //If you only need one location, unregister the listener
                    if (mGoogleApiClient != null) {
                        // Unsubscribing here makes the location a one-shot. The client stays
                        // connected until onDestroy disconnects it.
                        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                    }
            }

                @Override
                public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
                 {

                 }

            /**
             * Asks for ACCESS_FINE_LOCATION only when it is not already held. The answer comes
             * back later in onRequestPermissionsResult, and onMapReady may run before or after
             * that answer.
             */
            private void checkLocationPermission()
            {
                // Whether or not a rationale would be shown, both branches send the same request
                // under MY_PERMISSIONS_REQUEST_LOCATION.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {

                    // pas de permission actuellement

                    // Vérifier si on a besoin d'explication afin d'exiger cette permission
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {

                        // Aucune explication affichée, on requete directement la permission.

                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                MY_PERMISSIONS_REQUEST_LOCATION);

                    } else {

                        // Il n'y a pas besoin d'explication, on requete la permission.
                        // Le résultat de la requête est sait
                        // par onRequestPermissionsResult

                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                MY_PERMISSIONS_REQUEST_LOCATION);
                    }
                }
            }


            /**
             * Builds a client limited to LocationServices.API, with this activity as both
             * connection and failure listener, then starts connecting. onConnected follows
             * asynchronously if the connection succeeds, and onConnectionFailed if it does not.
             * Both callers test mGoogleApiClient for null first, so only one client is created per
             * activity.
             */
            private synchronized void buildGoogleApiClient()
            {
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
                mGoogleApiClient.connect();
            }

            @Override
            protected void onDestroy()
            {
                // Ends the connection and its location updates, which would otherwise outlive the
                // screen.
                if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
                super.onDestroy();
            }

			/**
			 * Receives the answer to the request sent by checkLocationPermission.
			 */
			@Override
			public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
			{
				// Only MY_PERMISSIONS_REQUEST_LOCATION is handled, and any other request code
				// leaves the switch without doing anything.
				switch (requestCode){
					case MY_PERMISSIONS_REQUEST_LOCATION:
					{
						// Only the first result is read because the request asked for one
						// permission. An empty array, which is what an interrupted request
						// returns, counts as a refusal and leads to the toast.
						if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
						{
						     if(ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED)
						      {
							     // The null test keeps a single client, whichever of onMapReady
							     // and this handler sees the grant first.
							     if(mGoogleApiClient==null)
								 {
									 buildGoogleApiClient();
								 }
							     // Until the map is ready, onMapReady turns the layer on itself.
							     if (mMap != null) mMap.setMyLocationEnabled(true);
						      }
						}
						else
						{
						   // After a refusal or an empty result, only this toast runs. The client
						   // is never built, so no fix arrives and the camera stays at the zoom-10
						   // view set in onMapReady.
						   Toast.makeText(this,"permission refusée",Toast.LENGTH_LONG).show();
						}
					}
						return;
				}
			}
		}
