/*
 * Shows a walking circuit on a map with fixed markers and a yellow route line, and follows the
 * device position once fine location permission is held. onCreate asks for that permission on API
 * 23 and later and requests the map asynchronously. onMapReady draws the markers and the route,
 * then builds and connects the location client if permission is already granted. When the client
 * connects, onConnected subscribes to location updates, and onLocationChanged places a
 * current-position marker, animates the camera and unsubscribes. The permission answer and the map
 * can arrive in either order, so both paths check mGoogleApiClient before building it, and
 * onDestroy disconnects it.
 */
package com.calmevan.pb.randobroceliande;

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
 * The activity is itself the map, connection and location callback, so this is passed wherever a
 * listener is needed.
 */
public class MapsActivity7 extends FragmentActivity implements OnMapReadyCallback,
		                                  GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		                                  LocationListener {
	
	/**
	 * Null until onMapReady runs, so every click handler and onLocationChanged checks it before
	 * use.
	 */
	private GoogleMap mMap;
	
	/**
	 * Stays null while fine location permission is not granted, which is why onLocationChanged and
	 * onDestroy test it before calling into it.
	 */
	private GoogleApiClient mGoogleApiClient;
	
	/**
	 * Holds the marker for the latest fix so the next fix can remove it, leaving at most one
	 * current-position marker.
	 */
	private Marker mCurrLocationMarker;
	
	/**
	 * Passed to requestPermissions and matched in onRequestPermissionsResult; an answer carrying
	 * any other request code is ignored there.
	 */
	private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
	
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_maps7);
		
		// Keeps the display from sleeping while this window is shown, so the map stays visible
		// without touching the screen.
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		
		// Runtime permissions exist only from API 23; below that the permission is granted at
		// install, and onMapReady builds the client unconditionally.
		if ( Build.VERSION.SDK_INT >= 23 ){
			checkLocationPermission();
		}
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById( R.id.map );
		// The map arrives later through onMapReady, so mMap stays null between here and that
		// callback.
		mapFragment.getMapAsync( this );
	}
	
	/**
	 * Called from the layout on click; mMap is assigned only in onMapReady, and a tap before it
	 * does nothing.
	 */
	public void onNormalMap( View v ){ if ( mMap != null ) mMap.setMapType( GoogleMap.MAP_TYPE_NORMAL );
	}
	
	public void onSatelliteMap( View v ){
		if ( mMap != null ) mMap.setMapType( GoogleMap.MAP_TYPE_SATELLITE );
	}
	
	public void onTerrainMap( View v ){
		if ( mMap != null ) mMap.setMapType( GoogleMap.MAP_TYPE_TERRAIN );
	}
	
	public void onHybridMap( View v ){
		if ( mMap != null ) mMap.setMapType( GoogleMap.MAP_TYPE_HYBRID );
	}
	
	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		// Hybrid is the starting type; the four click handlers switch it afterwards.
		mMap.setMapType( GoogleMap.MAP_TYPE_HYBRID );
		
		if ( Build.VERSION.SDK_INT >= 23 ) {
			// Without the grant nothing happens here; onRequestPermissionsResult builds the client
			// and turns on the location layer when the user accepts.
			if (ContextCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED) {
				// onRequestPermissionsResult builds it when the answer comes before the map.
				if (mGoogleApiClient == null) buildGoogleApiClient();
				mMap.setMyLocationEnabled( true );
			}
		}else {
			// Below API 23 there is no runtime grant to wait for, so the client is built as soon
			// as the map is ready.
			buildGoogleApiClient();
			mMap.setMyLocationEnabled( true );
		}
		
		// Marker hues group the points: red for this one, magenta for the direction sign, azure
		// for the sites along the way, and a drawable for the parking point.
		LatLng porteDesSecrets = new LatLng( 48.01887, -2.174);
		mMap.addMarker( new MarkerOptions().position( porteDesSecrets ).title( "LA PORTE DES SECRETS")
				.snippet("OFFICE DU TOURISME")
				.icon( BitmapDescriptorFactory.defaultMarker( BitmapDescriptorFactory.HUE_RED)));
		
		LatLng sensCircuit1 = new LatLng( 48.019988, -2.17112 );
		mMap.addMarker( new MarkerOptions().position( sensCircuit1 ).title( "1-SENS DU CIRCUIT")
				.snippet("Vers Grotte de N-D\"")
				.icon( BitmapDescriptorFactory.defaultMarker( BitmapDescriptorFactory.HUE_MAGENTA)));
		
		LatLng croixDeJudicael = new LatLng( 48.02506, -2.16889 );
		mMap.addMarker( new MarkerOptions().position( croixDeJudicael ).title( "CROIX DE JUDICAËL" )
				.icon( BitmapDescriptorFactory.defaultMarker( BitmapDescriptorFactory.HUE_AZURE ) ));
		
		LatLng grotteNotreDame = new LatLng( 48.02329, -2.17938 );
		mMap.addMarker( new MarkerOptions().position( grotteNotreDame).title( "GROTTE DE NOTRE DAME")
				.icon( BitmapDescriptorFactory.defaultMarker( BitmapDescriptorFactory.HUE_AZURE ) ));
		
		LatLng etangDePaimpont = new LatLng( 48.01868, -2.17759 );
		mMap.addMarker( new MarkerOptions().position( etangDePaimpont ).title( "ÉTANG DE PAIMPONT")
				.icon( BitmapDescriptorFactory.defaultMarker( BitmapDescriptorFactory.HUE_AZURE )));
		
		LatLng abbayeDePaimpont = new LatLng( 48.01911, -2.17385 );
		mMap.addMarker( new MarkerOptions().position( abbayeDePaimpont ).title( "ABBAYE DE PAIMPONT" )
				.icon( BitmapDescriptorFactory.defaultMarker( BitmapDescriptorFactory.HUE_AZURE )));
		
		// The same coordinate is the first point of the route line and the camera target below,
		// and onLocationChanged rebuilds it to place its own marker.
		LatLng stationnement = new LatLng( 48.02, -2.17169 );
		mMap.addMarker( new MarkerOptions().position( stationnement ).title( "Pour votre itinéraire" )
				.snippet("cliquer sur la Flêche bleu en bas de la carte")
				.icon( BitmapDescriptorFactory.fromResource( R.drawable.pinvoit)));
		
		
		LatLng closingPoint = new LatLng( 48.01984, -2.17141 );
		
		// Points are drawn in the order given, starting and ending near the parking point.
		// Repeated coordinates, such as stationnement followed by the same LatLng, draw zero-length
		// segments.
		mMap.addPolyline( ( new PolylineOptions() )
				.add( stationnement, new LatLng( 48.02, -2.17169), new LatLng( 48.01985, -2.17131), 
						                                              new LatLng( 48.01992, -2.17100), new LatLng( 48.02092, -2.17105), 
						                                              new LatLng( 48.02106, -2.17109), new LatLng( 48.02117, -2.17113), 
						                                              new LatLng( 48.02106, -2.17149), new LatLng( 48.02089, -2.17242), 
						                                              new LatLng( 48.02086, -2.17340), new LatLng( 48.02089, -2.17422), 
						                                              new LatLng( 48.02101, -2.17452), new LatLng( 48.02149, -2.17525), 
						                                              new LatLng( 48.02165, -2.17533), new LatLng( 48.02181, -2.17534), 
						                                              new LatLng( 48.02186, -2.17538), new LatLng( 48.02186, -2.17545), 
						                                              new LatLng( 48.02150, -2.17616), new LatLng( 48.02145, -2.17641), 
						                                              new LatLng( 48.02145, -2.17685), new LatLng( 48.02157, -2.17731), 
						                                              new LatLng( 48.02167, -2.17763), new LatLng( 48.02216, -2.17839), 
						                                              new LatLng( 48.02169, -2.17769), new LatLng( 48.02220, -2.17843), 
						                                              new LatLng( 48.02274, -2.17871),
						                                              new LatLng( 48.02301, -2.17869),
						                                              new LatLng( 48.02426, -2.17825),
						new LatLng( 48.02430, -2.17756), 
						                                              new LatLng( 48.02427, -2.17703), 
						                                              new LatLng( 48.02404, -2.17506), new LatLng( 48.02376, -2.17252), 
						                                              new LatLng( 48.02330, -2.17243), new LatLng( 48.02333, -2.17219), 
						                                              new LatLng( 48.02322, -2.17151), new LatLng( 48.02280, -2.17069), 
						                                              new LatLng( 48.02439, -2.16906), new LatLng( 48.02513, -2.16840), 
						                                              new LatLng( 48.02461, -2.16701), new LatLng( 48.02392, -2.16568),
						                                              new LatLng( 48.02202, -2.16120), new LatLng( 48.02162, -2.16051), 
						                                              new LatLng( 48.02087, -2.16108), new LatLng( 48.02075, -2.16357), 
						                                              new LatLng( 48.02074, -2.16450), new LatLng( 48.02060, -2.16532), 
						                                              new LatLng( 48.02044, -2.16624), new LatLng( 48.02074, -2.16812), 
						                                              new LatLng( 48.02066, -2.16907), new LatLng( 48.02030, -2.16989), 
						                                              new LatLng( 48.01970, -2.17074), new LatLng( 48.01941, -2.17080), 
						                                              new LatLng( 48.01938, -2.17093), new LatLng( 48.01926, -2.17105), 
						                                              new LatLng( 48.01886, -2.17340), new LatLng( 48.01947, -2.17366), 
						                                              new LatLng( 48.01984, -2.17141), closingPoint)
				.width( 20 )
				.color( Color.YELLOW ));
		
		// Zoom 10 gives a wide first view; the first location fix later animates the camera in to
		// zoom 20.
		mMap.moveCamera( CameraUpdateFactory.newLatLngZoom( stationnement, 10 ));
	}
	
	@Override
	public void onConnected(@Nullable Bundle bundle) {
		LocationRequest mLocationRequest = new LocationRequest();
		// Asks for a fix every 1000 ms, but onLocationChanged removes the updates after handling a
		// fix, so usually only the first one is used.
		mLocationRequest.setInterval( 1000 );
		mLocationRequest.setFastestInterval( 1000 );
		mLocationRequest.setPriority( LocationRequest.PRIORITY_HIGH_ACCURACY);
		mLocationRequest.setPriority( LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY );
		
		// requestLocationUpdates needs fine location permission, so it runs only when the grant is
		// present; otherwise the client stays connected with no updates.
		if ( ContextCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED)
        {
	        LocationServices.FusedLocationApi.requestLocationUpdates( mGoogleApiClient, mLocationRequest, this);
        }
	}
	
	@Override
	public void onConnectionSuspended( int i) {
		
	}
	
	@Override
	public void onLocationChanged(Location location) {
		if (mMap == null) return; // the map is not ready yet: a later fix is used
		
		// A flat marker lies on the map surface and turns with it; rotation 245 is in degrees. It
		// is added again on every fix, each time at the same parking coordinate.
		LatLng stationnement = new LatLng( 48.02, -2.17169 );
		mMap.addMarker( new MarkerOptions().position( stationnement ).title( "La porte des secrets" )
				.snippet("Ici votre stationnement. Bonne rando...")
				.flat( true ).rotation( 245 )
				.icon( BitmapDescriptorFactory.defaultMarker( BitmapDescriptorFactory.HUE_GREEN ) ));
		
		// Supprime le précédent marker s'il y en avait un
		if ( mCurrLocationMarker != null )    {    	mCurrLocationMarker.remove();    }
		
		// LatLng de la position courante
		LatLng latLng = new LatLng( location.getLatitude(), location.getLongitude() );
		
		//Ajout du Marker sur la position courante
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position( latLng );
		
		markerOptions.title("Current Position");
		markerOptions.icon( BitmapDescriptorFactory.fromResource( R.drawable.pinrect70));
		// The returned marker is kept so the previous one can be removed on the next fix.
		mCurrLocationMarker = mMap.addMarker( markerOptions );
		
		// Animation de la carte par setCameraPosition :
		
		CameraPosition cameraPosition = new CameraPosition.Builder().target( stationnement ).
				zoom( 20 ).
				tilt( 80 ).
				bearing( 100 ).
				build();
		// The camera targets the parking point, not the device position: zoom 20, tilt 80 degrees,
		// bearing 100 degrees, over 2000 ms, with no completion callback.
		mMap.animateCamera(CameraUpdateFactory.newCameraPosition( cameraPosition ), 2000, null );
		// arrêter l'updating du Location
		if ( mGoogleApiClient != null)
		{
			// After this, the current-position marker stays at the fix just drawn unless the
			// client connects again and onConnected subscribes anew.
			LocationServices.FusedLocationApi.removeLocationUpdates ( mGoogleApiClient, this );
		}
	} //*** FIN de OnLocationChanged ***/
	
	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		
	}
	
	/**
	 * Called only on API 23 and later, from onCreate. When the permission is already held, no
	 * dialog is shown and onMapReady builds the client itself; otherwise the answer comes back
	 * asynchronously in onRequestPermissionsResult.
	 */
	private void checkLocationPermission() {
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED)
		{
			// Si l'autorisation n'est pas accordée, demander l'autorisation
			if ( ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION ))
			{
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
						MY_PERMISSIONS_REQUEST_LOCATION);
			}
			else
			{
				ActivityCompat.requestPermissions(this,
						new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
						MY_PERMISSIONS_REQUEST_LOCATION);
			}
		}
	}
	
	// construction du GoogleApiClient
	private synchronized void buildGoogleApiClient( ){
		
		// Registers this activity for both success and failure callbacks and adds the location API
		// that onConnected and onLocationChanged use.
		mGoogleApiClient = new GoogleApiClient.Builder( this )
				.addConnectionCallbacks( this)
				.addOnConnectionFailedListener( MapsActivity7.this)
				.addApi( LocationServices.API )
				.build();
		// Connecting is asynchronous: onConnected follows on success and onConnectionFailed on
		// failure, and only then are location updates requested.
		mGoogleApiClient.connect();
	}

	@Override
	protected void onDestroy() {
		// Ends the connection and its location updates, which would otherwise outlive the screen.
		if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
		super.onDestroy();
	}
	
	@Override
	public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
		// Only MY_PERMISSIONS_REQUEST_LOCATION is handled; any other request code falls through
		// without action.
		switch ( requestCode ) {
			case MY_PERMISSIONS_REQUEST_LOCATION: {
				// si la demande est annulée, les tableaux des resultats sont vides
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					
					// l'autorisation est accordée
					if (ContextCompat.checkSelfPermission(this,
							android.Manifest.permission.ACCESS_FINE_LOCATION)
							== PackageManager.PERMISSION_GRANTED) {
						
						// When the map was ready and permission was already held, onMapReady has
						// built the client, so this check prevents a second client and a second
						// connection.
						if (mGoogleApiClient == null) {
							buildGoogleApiClient();
						}
						// Shows the built-in my-location layer once permission is granted. Until the
						// map is ready, onMapReady turns it on itself.
						if (mMap != null) mMap.setMyLocationEnabled(true);
					}
				} else {
					// L'autorisation est refusée
					Toast.makeText( this, "permission refusée", Toast.LENGTH_LONG ).show();
				}
				// Leaves the method once the location request has been handled, whether it was
				// granted or refused.
				return;
			}
		}
	}
}
