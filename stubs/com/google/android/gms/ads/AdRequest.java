/*
 * Stand-in for the ad SDK's AdRequest (com.google.android.gms.ads): an empty request, built by
 * Builder().build().
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
