// Stand-in for the Audience Network SDK (com.facebook.ads): no ad service is reached, see README.
// loadAd answers on the main thread with a test ad whose texts say that it is a stand-in.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class NativeAd implements Ad {
    final String placementId;
    AdListener adListener;
    boolean loaded;
    View registeredView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static class Image {
        final String url;

        public Image(String url) {
            this.url = url;
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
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
        return loaded ? "Stand-in ad" : null;
    }

    public String getAdBody() {
        return loaded ? "A test ad from the stand-in ad SDK (" + placementId + ")" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "No ad service is reached" : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn more" : null;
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

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image != null) {
            Picasso.with(imageView.getContext()).load(image.url).into(imageView);
        }
    }
}
