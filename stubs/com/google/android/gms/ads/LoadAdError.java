// Stand-in for the mobile ads library (not served with these calls): an error reported when an ad fails to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
