// Stand-in for the ads SDK (com.google.android.gms:play-services-ads is not served): no ad network
// is reached, so a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
