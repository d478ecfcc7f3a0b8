// Stand-in for the Audience Network SDK (com.facebook.ads): no ad service is reached, see README.
package com.facebook.ads;

public class AdSettings {
    // The stand-in serves only test ads, so a test device changes nothing
    public static void addTestDevice(String deviceHash) {
    }
}
