// Stand-in for the Audience Network SDK (com.facebook.ads): no ad service is reached, see README.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    static final Set<String> testDevices = new HashSet<String>();

    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }
}
