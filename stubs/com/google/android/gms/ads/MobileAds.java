// Stand-in for the ads SDK (com.google.android.gms:play-services-ads is not served): no ad network
// is reached, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
