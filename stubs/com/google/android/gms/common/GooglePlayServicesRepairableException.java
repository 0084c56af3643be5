/* Stand-in for Google Play services (an ad service, not rebuilt here): the stand-in never throws it. */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
