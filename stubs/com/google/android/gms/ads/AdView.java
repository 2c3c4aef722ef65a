// Stand-in for the ads SDK (com.google.android.gms:play-services-ads is not served): a plain,
// empty banner view. No ad network is reached, so a load leaves it empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
