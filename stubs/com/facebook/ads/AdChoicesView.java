// Stand-in for the Audience Network SDK (com.facebook.ads): no ad service is reached, see README.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * Ignores the ad and draws nothing. The SDK's view shows the AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
