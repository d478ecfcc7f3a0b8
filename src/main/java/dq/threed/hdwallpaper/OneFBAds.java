/*
 * Fragment that renders one Facebook native ad in the fb_ads_one layout. The caller sets the
 * public nativeAd before the view is created. onCreateView then copies the ad's title, call to
 * action, icon, media, social context and body into the layout. It also adds an AdChoices icon and
 * registers the ad container for clicks. With no ad set, it returns the bare layout.
 */
package dq.threed.hdwallpaper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

public class OneFBAds extends Fragment {

    public NativeAd nativeAd;
    NativeAd.Image adIcon;
    NativeAd.Image adCoverImage;
    private AdChoicesView adChoicesView;
    private LinearLayout adView;
    View viewNativeAds;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewNativeAds = inflater.inflate(R.layout.fb_ads_one, null);
        adView = (LinearLayout) viewNativeAds.findViewById(R.id.ad_unit);

        // A null ad leaves every placeholder view untouched.
        if(nativeAd!=null) {
            // Set the Text.
            adIcon = nativeAd.getAdIcon();
            adCoverImage = nativeAd.getAdCoverImage();
            ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
            MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
            Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            nativeAdTitle.setText(nativeAd.getAdTitle());

            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
            nativeAdMedia.setNativeAd(nativeAd);

            // A failure in these two text fields is printed and skipped, so the rest of the ad
            // still displays.
            try {
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Add the AdChoices icon
            if (adChoicesView == null) {
                adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
                adChoicesView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black2));
                adView.addView(adChoicesView);
            }

            // Makes the whole ad_unit container respond to clicks for this ad.
            nativeAd.registerViewForInteraction(adView);

            viewNativeAds.requestLayout();
        }
        return viewNativeAds;
    }
}
