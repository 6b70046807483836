/* Stand-in for the ads SDK's request; the location hint is dropped, as no ad service is asked. */
package com.google.android.gms.ads;

import android.location.Location;

public class AdRequest {

    public static class Builder {
        public Builder setLocation(Location location) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
