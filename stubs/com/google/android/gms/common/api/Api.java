/*
 * Stand-in for the Google Play services client (see README): the real one needs the Google Play
 * services app of a device. Only what this app calls is here.
 */
package com.google.android.gms.common.api;

/** An API that a GoogleApiClient is built for, such as LocationServices.API. */
public final class Api {
}
