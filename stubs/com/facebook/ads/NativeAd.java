// Stand-in for the Audience Network SDK (com.facebook.ads): no ad service is reached, see README.
// loadAd answers on the main thread with a test ad whose texts say that it is a stand-in.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    final String placementId;
    AdListener adListener;
    View registeredView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    // The stand-in ad has no images: its icon and cover are null
    public static class Image {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports success and never calls onError, unlike the real SDK.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public String getAdTitle() {
        return "Stand-in ad";
    }

    public String getAdBody() {
        return "A test ad from the stand-in ad SDK (" + placementId + ")";
    }

    public String getAdSocialContext() {
        return "No ad service is reached";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView.setClickable(false);
            registeredView = null;
        }
    }

    /**
     * Only clears the view, whereas the real SDK downloads the image and shows it.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setImageDrawable(null);
    }
}
