// Stand-in for the mobile ads library (not served with these calls): an error reported by the ad service.
package com.google.android.gms.ads;

public class AdError {
}
