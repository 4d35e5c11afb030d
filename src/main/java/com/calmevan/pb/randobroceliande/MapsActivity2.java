/*
 * Shows a hiking circuit on a Google map with named points of interest, and marks the user's
 * position using the fused location provider. onCreate asks for fine location on Android M and
 * later and requests the map asynchronously. onMapReady then draws the markers and the yellow
 * route and, if permission is held, builds the Play services client; connecting that client leads
 * to onConnected and location updates. The map and the client are shared fields, and the
 * permission answer and the map can arrive in either order, so the callbacks that may run before
 * the other check them for null. The first location fix that arrives once the map exists places
 * the position marker, moves the camera onto the parking point and stops further updates.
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
 * Acts as its own map callback, connection callbacks and location listener, so the map, the Play
 * services client and the location request all report back to this one instance.
 */
public class MapsActivity2 extends FragmentActivity implements OnMapReadyCallback,GoogleApiClient.ConnectionCallbacks,
	GoogleApiClient.OnConnectionFailedListener,LocationListener {

	/**
	 * Null until onMapReady hands over the map; the map type buttons, location fixes and the
	 * permission answer skip their map work while it is null.
	 */
	private GoogleMap mMap;
	/**
	 * Marker for the latest fix, kept so the next fix can remove it before adding a new one; this
	 * leaves at most one position marker from onLocationChanged on the map.
	 */
	private Marker mCurrLocationMarker;
	/**
	 * Created only by buildGoogleApiClient, called from onMapReady or onRequestPermissionsResult;
	 * on Android M and later both callers check for null, so whichever runs second reuses the
	 * client made by the first.
	 */
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
	 * with any other code are ignored there.
	 */
	private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold a SupportMapFragment with id map, because the cast and getMapAsync
		// below depend on finding it.
		setContentView(R.layout.activity_maps2);

		//Ecran Toujours allumé:
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Runtime permission requests exist only from Android M (API 23); older versions grant the
		// permission at install, which is why onMapReady builds the client there without asking.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// The request is asynchronous: its answer arrives in onRequestPermissionsResult, which
			// may run before or after onMapReady.
			checkLocationPermission();
		}

		// Obtain the SupportMapFragment and get notified when the map is ready to be used.
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// mMap stays null until onMapReady runs, so the map type buttons below and the location
		// and permission callbacks check for it.
		mapFragment.getMapAsync(this);

	}

	/**
	 * Takes a View so it can serve as a click handler. The four map type methods differ only in
	 * the type they set, and each does nothing until the map is ready.
	 */
	public void onNormalMap(View view)
	{
		if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	}

	public void onSatelliteMap(View view)
	{
		if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
	}

	public void onTerrainMap(View view)
	{
		if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
	}

	public void onHybridMap(View view)
	{
		if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
	}


	@Override
	public void onMapReady(GoogleMap googleMap) {

		mMap = googleMap;

		// Hybrid is the starting type; the map type methods above change it later.
		mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

		//Initialise Google Play Services
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// Without fine location permission, neither the client nor the my-location layer is
			// set up here; onRequestPermissionsResult sets up both if the user grants it later.
			if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			{
				// onRequestPermissionsResult builds it when the answer comes before the map.
				if (mGoogleApiClient == null) buildGoogleApiClient();
				// Enabling the my-location layer without the permission throws a
				// SecurityException, so the call stays inside the granted check.
				mMap.setMyLocationEnabled(true);
			}

		}
		else {
			// Before Android M the permission comes with installation, so the client is built and
			// the layer enabled without a check.
			buildGoogleApiClient();
			mMap.setMyLocationEnabled(true);
		}

		// Add markers to the map, and move the camera.
		LatLng sensCircuit2 = new LatLng(47.98987,-2.25538);
		// Eight of these markers use the default pin tinted orange, and the metairie one uses the
		// pinvoit drawable instead. Markers given only a title show no snippet line in their info
		// window.
		mMap.addMarker(new MarkerOptions().position(sensCircuit2).title("2-SENS DU CIRCUIT").snippet("VERS LE TOMBEAU DU GÉANT").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
		LatLng sensCircuit1 = new LatLng(47.98956,-2.25642);
		mMap.addMarker(new MarkerOptions().position(sensCircuit1).title("1-SENS DU CIRCUIT").snippet("VERS CHAPELLE ST-JEAN").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
		LatLng chateauTrecesson = new LatLng(47.97596,-2.27364);
		mMap.addMarker(new MarkerOptions().position(chateauTrecesson).title("Chateau de Trecésson").snippet("Dame blanche").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
		LatLng butteDeTiot = new LatLng(47.98592,-2.26827);
		mMap.addMarker(new MarkerOptions().position(butteDeTiot).title("La Butte de Tiot").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
		LatLng tombeauDuGeant = new LatLng(47.99193,-2.26918);
		mMap.addMarker(new MarkerOptions().position(tombeauDuGeant).title("Le Tombeau du Géant").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
		LatLng croixLucas = new LatLng(47.99377,-2.27209);
		mMap.addMarker(new MarkerOptions().position(croixLucas).title("La croix Lucas").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
		LatLng fontaine = new LatLng(47.99002,-2.25785);
		mMap.addMarker(new MarkerOptions().position(fontaine).title("Fontaine").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
		LatLng chapelleStJean = new LatLng(47.99043,-2.2565);
		mMap.addMarker(new MarkerOptions().position(chapelleStJean).title("Chapelle St Jean").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
		LatLng metairie = new LatLng(47.98955,-2.25601);
		// This marker shares its point with the first polyline vertex and the camera target. The
		// green parking marker added in onLocationChanged is later placed on the same spot.
		mMap.addMarker(new MarkerOptions().position(metairie).title("Pour votre itinéraire").snippet("cliquer sur la Flèche bleu en bas de la carte").icon(BitmapDescriptorFactory.fromResource( R.drawable.pinvoit)));
		LatLng closingPoint = new LatLng(47.98877,-2.25657);
		// The vertices are drawn in the order listed, so reordering them changes the path. The
		// route goes out to Chapelle St Jean and back along the same vertices, then follows the
		// circuit and ends at closingPoint (47.98877,-2.25657). Each end point repeats its neighbour,
		// giving zero-length segments.
		mMap.addPolyline(new PolylineOptions()
			.add(metairie,
				 new LatLng(47.98955,-2.25601),//Stationnement
				 new LatLng(47.98953,-2.25619),//Parking oratoire
				 new LatLng(47.98956,-2.25642),//Croix carrefour
				 new LatLng(47.9896,-2.25650),//croix des quémandeurs
				 new LatLng(47.98964,-2.25654),//trés proche fontaine
				 new LatLng(47.98996,-2.2566),//trés proche fontaine
				 new LatLng(47.99017,-2.25698),//fontaine
				 new LatLng(47.99023,-2.25699),//carrefour fontaine
				 new LatLng(47.99044,-2.25687),//chapelle St Jean
				 new LatLng(47.99023,-2.25699),//carrefour fontaine
				 new LatLng(47.99017,-2.25698),//fontaine
				 new LatLng(47.98996,-2.2566),
				 new LatLng(47.98964,-2.25654),//trés proche fontaine
				 new LatLng(47.98960,-2.25650),//croix des quémandeurs
				 new LatLng(47.98956,-2.25642),//Croix carrefour
				 new LatLng(47.98953,-2.25619),//Parking oratoire
				 new LatLng(47.99010,-2.25585),//Montée sur le circuit
				 new LatLng(47.98987,-2.25538),
				 new LatLng(47.99056,-2.25465),
				 new LatLng(47.99075,-2.25447),//Chemin creux vers la butte
				 new LatLng(47.99138,-2.25403),
				 new LatLng(47.99149,-2.25419),//Butte sur le circuit
				 new LatLng(47.99152,-2.25442),
				 new LatLng(47.99156,-2.25450),
				 new LatLng(47.99165,-2.25470),//Chemin Croix Lucas
				 new LatLng(47.99178,-2.25478),
				 new LatLng(47.99186,-2.25492),
				 new LatLng(47.99193,-2.25499),
				 new LatLng(47.99225,-2.25552),
				 new LatLng(47.99639,-2.25469),//Randonnée sud chemin creux vers butte
				 new LatLng(47.99630,-2.25519),
				 new LatLng(47.99615,-2.25638),
				 new LatLng(47.99613,-2.25674),
				 new LatLng(47.99614,-2.25732),
				 new LatLng(47.99619,-2.25819),
				 new LatLng(47.99619,-2.25851),//Randonnée sud chemin traversée de la D766
				 new LatLng(47.99602,-2.26040),
				 new LatLng(47.99567,-2.26295),
				 new LatLng(47.99557,-2.26311),
				 new LatLng(47.99549,-2.26337),//intersection chemin Butte tiot
				 new LatLng(47.99491,-2.26600),
				 new LatLng(47.99491,-2.26623),
				 new LatLng(47.99406,-2.26985),
				 new LatLng(47.99394,-2.27035),//intersection chemin croix Lucas
				 new LatLng(47.99372,-2.27135),
				 new LatLng(47.99353,-2.27208),
				 new LatLng(47.99343,-2.27205),
				 new LatLng(47.99202,-2.27195),
				 new LatLng(47.99194,-2.27206),//Tombeau du Géant
				 new LatLng(47.99058,-2.27394),
				 new LatLng(47.98966,-2.27514),
				 new LatLng(47.98943,-2.27545),
				 new LatLng(47.98934,-2.27555),
				 new LatLng(47.98850,-2.27675),
				 new LatLng(47.98840,-2.27685),
				 new LatLng(47.98834,-2.27686),
				 new LatLng(47.98824,-2.27682),
				 new LatLng(47.98611,-2.27325),
				 new LatLng(47.98594,-2.27300),
				 new LatLng(47.98423,-2.27492),
				 new LatLng(47.98399,-2.27509),
				 new LatLng(47.98366,-2.27530),
				 new LatLng(47.98276,-2.27569),
				 new LatLng(47.98137,-2.27581),
				 new LatLng(47.98061,-2.27559),
				 new LatLng(47.98029,-2.27473),
				 new LatLng(47.98018,-2.27457),
				 new LatLng(47.98010,-2.27433),
				 new LatLng(47.98004,-2.27396),
				 new LatLng(47.97996,-2.27371),
				 new LatLng(47.97985,-2.27356),//Chemin virage fermé
				 new LatLng(47.97973,-2.27345),
				 new LatLng(47.97912,-2.27338),
				 new LatLng(47.97912,-2.27337),
				 new LatLng(47.97873,-2.27414),
				 new LatLng(47.97825,-2.27498),//Les Perrets
				 new LatLng(47.97812,-2.27517),
				 new LatLng(47.97732,-2.27607),
				 new LatLng(47.97709,-2.27627),
				 new LatLng(47.97696,-2.27635),//Lares des Perrets
				 new LatLng(47.97670,-2.27643),
				 new LatLng(47.97464,-2.27629),
				 new LatLng(47.97486,-2.27528),
				 new LatLng(47.97515,-2.27454),
				 new LatLng(47.97518,-2.27427),
				 new LatLng(47.97519,-2.27320),
				 new LatLng(47.97520,-2.27301),
				 new LatLng(47.97533,-2.27276),//Lit End'Tunay
				 new LatLng(47.97539,-2.27269),
				 new LatLng(47.97547,-2.27254),
				 new LatLng(47.97554,-2.27247),
				 new LatLng(47.97564,-2.27229),//Houlesset
				 new LatLng(47.97565,-2.27215),
				 new LatLng(47.97572,-2.27205),
				 new LatLng(47.97641,-2.27168),
				 new LatLng(47.97672,-2.27142),
				 new LatLng(47.97710,-2.27095),
				 new LatLng(47.97740,-2.27037),//La Boisné
				 new LatLng(47.97776,-2.26992),
				 new LatLng(47.97814,-2.26958),
				 new LatLng(47.97898,-2.26834),
				 new LatLng(47.97905,-2.26822),
				 new LatLng(47.97910,-2.26803),
				 new LatLng(47.97914,-2.26770),
				 new LatLng(47.97918,-2.26733),
				 new LatLng(47.97921,-2.26720),//Le Petit Houlessé
				 new LatLng(47.97932,-2.26700),
				 new LatLng(47.97947,-2.26692),
				 new LatLng(47.97959,-2.26692),
				 new LatLng(47.97975,-2.26697),
				 new LatLng(47.97988,-2.26706),
				 new LatLng(47.98011,-2.26729),
				 new LatLng(47.98081,-2.26773),
				 new LatLng(47.98136,-2.26788),//La Bouillois
				 new LatLng(47.98155,-2.26788),
				 new LatLng(47.98169,-2.26776),
				 new LatLng(47.98175,-2.26765),
				 new LatLng(47.98174,-2.26749),
				 new LatLng(47.98170,-2.26722),
				 new LatLng(47.98143,-2.26631),
				 new LatLng(47.98143,-2.26631),
				 new LatLng(47.98115,-2.26556),//M.C.107.17
				 new LatLng(47.98096,-2.26509),
				 new LatLng(47.98086,-2.26476),
				 new LatLng(47.98058,-2.26351),
				 new LatLng(47.98055,-2.26327),//Les Saligots
				 new LatLng(47.98058,-2.26310),
				 new LatLng(47.98066,-2.26293),//M.C.108.03
				 new LatLng(47.98073,-2.26287),
				 new LatLng(47.98090,-2.26285),//Les Hes
				 new LatLng(47.98124,-2.26292),// Aven des Hes
				 new LatLng(47.98134,-2.26293),
				 new LatLng(47.98143,-2.26289),
				 new LatLng(47.98150,-2.26284),//Piedra Longua
				 new LatLng(47.98159,-2.26269),
				 new LatLng(47.98161,-2.26256),
				 new LatLng(47.98164,-2.26233),
				 new LatLng(47.98163,-2.26194),
				 new LatLng(47.98146,-2.26032),//Les Onglets
				 new LatLng(47.98147,-2.26018),// Les Surtaudieres
				 new LatLng(47.98150,-2.26001),
				 new LatLng(47.98159,-2.25984),
				 new LatLng(47.98171,-2.25978),//La Bouillois
				 new LatLng(47.98182,-2.25977),
				 new LatLng(47.98302,-2.25986),//Oratoire Ste Anne
				 new LatLng(47.98324,-2.25985),
				 new LatLng(47.98338,-2.25980),//Les Cinglais
				 new LatLng(47.98866,-2.25668),//L'Isie
				 new LatLng(47.98877,-2.25657),
				 closingPoint)
			.width(20)
			.color(Color.YELLOW));
		// Moves the camera instantly, without animation, to zoom level 12 centred on the parking
		// point; onLocationChanged later replaces this view with a close, tilted one.
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(metairie, 12));

	}

	/**
	 * Runs once mGoogleApiClient.connect() succeeds. Asks for a fix about every 1000 ms and
	 * accepts them no faster than once per 1000 ms.
	 */
	@Override
	public void onConnected(@Nullable Bundle bundle) {

		LocationRequest mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(1000);
		mLocationRequest.setFastestInterval(1000);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
		// The second setPriority replaces the first, so the request runs at high accuracy.
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		// requestLocationUpdates needs the permission; without it no updates are requested and
		// onLocationChanged never runs.
		if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			// Passes this activity as the listener, so fixes arrive in onLocationChanged; the same
			// instance is passed to removeLocationUpdates there to stop them.
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
		}
	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	/**
	 * Handles each fix from the fused provider. Fixes that arrive before the map is ready are
	 * dropped without stopping updates, so the fix shown is the first one after onMapReady.
	 */
	@Override
	public void onLocationChanged(Location location) {
		if (mMap == null) return; // the map is not ready yet: a later fix is used


		//Place parking marker
		LatLng metairie = new LatLng(47.98955,-2.25601);
		// Green parking marker, drawn flat and rotated 245 degrees, on the same point as the
		// metairie marker from onMapReady. It is added anew each time this method gets past the
		// null check, without removing an earlier one.
		mMap.addMarker(new MarkerOptions().position(metairie).title("Circuit de la Dame Blanche").snippet("Ici votre stationnement. Bonne rando...").flat(true).rotation(245).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));

		//remove previous current location marker an add new one at current position
		if (mCurrLocationMarker != null)
		{
			// Takes the previous position marker off the map; the field is overwritten with the
			// new marker below.
			mCurrLocationMarker.remove();
		}
		LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng);
		markerOptions.title("Current Position");

		markerOptions.icon(BitmapDescriptorFactory.fromResource( R.drawable.pinrect70));

		// addMarker returns the handle that the next call uses for removal.
		mCurrLocationMarker =mMap.addMarker(markerOptions);

		//move map camera
		CameraPosition cameraPosition = new CameraPosition.Builder().target(metairie).zoom(20).tilt(80).bearing(-90).build();
		// The camera goes to the parking point, not to the fix: zoom 20, an 80 degree tilt and
		// bearing -90, animated over 2000 ms with no completion callback.
		mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);

		//stop location updates
		if (mGoogleApiClient != null)
		{
			// Stops updates after the first handled fix, so the position marker does not follow
			// the user afterwards; onConnected requests updates again only if the client connects
			// again.
			LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
		}


	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

	}

	/**
	 * Sends a request only when fine location is not already granted; otherwise nothing happens,
	 * and onMapReady finds the permission in place.
	 */
	private void checkLocationPermission() {

		if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		{
			// Both branches send the same request with the same code, so the rationale check does
			// not change the outcome, and no explanation is shown.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.ACCESS_FINE_LOCATION))
			{

				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);

			} else {

				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);


			}
		}
	}

	/**
	 * Builds a client for the location services API with this activity as both its connection
	 * callback and its failure listener; synchronized locks on the activity instance.
	 */
	private synchronized void buildGoogleApiClient()
	{
		mGoogleApiClient = new GoogleApiClient.Builder(this)
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this)
			.addApi(LocationServices.API)
			.build();
		// connect() returns at once; onConnected or onConnectionFailed is called later.
		mGoogleApiClient.connect();
	}

	@Override
	protected void onDestroy()
	{
		// Ends the connection and its location updates, which would otherwise outlive the screen.
		if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
		super.onDestroy();
	}

	/**
	 * Receives the answer to the request from checkLocationPermission. A grant builds the client
	 * unless onMapReady already has, and turns on the my-location layer if the map exists; a
	 * refusal, or a cancelled request with its empty result array, shows a toast.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[]
		, @NonNull int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_LOCATION: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						if (mGoogleApiClient == null) {
							buildGoogleApiClient();
						}
						// Until the map is ready, onMapReady turns the layer on itself.
						if (mMap != null) mMap.setMyLocationEnabled(true);
					}


				} else {
					// Long toast saying permission refused; the map, markers and route still show
					// from onMapReady, but with no client and no position marker.
					Toast.makeText(this, "permission refusée", Toast.LENGTH_LONG).show();
				}
				return;
			}
		}
	}
}
