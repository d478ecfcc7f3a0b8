// Stand-in for the Audience Network SDK (com.facebook.ads): no ad service is reached, see README.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
