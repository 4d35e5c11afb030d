/*
 * Stand-in for the Google Play services client (see README): the real one needs the Google Play
 * services app of a device. Only what this app calls is here.
 */
package com.google.android.gms.common;

/** Why a connection failed. This stand-in's connections do not fail, so none is made. */
public class ConnectionResult {
}
