/*
 * Holds app-wide static state: screen size, ad placement constants, share keys and the Facebook
 * native ads. setupApplication must run first, because it stores the activity that both ad loaders
 * use as their context and as the receiver of loaded ads. loadAds and loadAdsOne each build a
 * fresh NativeAd into their own static field and start loading it. On success each hands that
 * field's ad back to the activity through onShowNativeAds or onShowAdsOne. Load errors are only
 * logged.
 */
package dq.threed.hdwallpaper;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;

public class AppSettings {

	// Share 
	public static final String kSharePreferences = "LoveHDWallpaper";
	public static final String kRatedUs = "keyRatedUs";
	public static final String kShowRatingDialog = "keyShowRatingDialog";
	
	/**
	 * Filled by setupApplication from the default display; both stay 0 until then.
	 */
	public static int maxWidth = 0;
	public static int maxHeight = 0;

	static MainActivityNew mAct;
	/**
	 * Grid offset for native ads. MainFragment tests firstVisibleItem % kNativeAdsRepeatPosition
	 * == kNativeAdsFirstPosition - 1, which holds at items 3, 33, 63 and so on.
	 */
	public static final int kNativeAdsFirstPosition = 4;
    /**
     * Number of pages ahead of the current one where OnePicActivity.setNativeAd places its ad
     * page.
     */
    public static final int kNativeAdsOneFirstPosition = 6;
	public static final int kNativeAdsRepeatPosition = 30;
	public static final String linkLockBlack = "lock-3d.txt";
    public static String linkDownload;

    //StartApp
    public static final String startAppDevId = "YOUR_STARTAPP_DEV_ID";
    public static final String startAppAppId = "YOUR_STARTAPP_APP_ID";
    /**
     * Two minutes (2*60*1000 = 120000 ms); the next-time value below is seven minutes, 420000 ms.
     */
    private static final long timeShowFullScreenAdsFirstTime = 2*60*1000;
    private static final long timeShowFullScreenAdsNextTime = 7*60*1000;
    private static long timeShowAds;
    private static boolean isNonFirstTimeShowAds = false;

    //Facebook ads
    static NativeAd nativeAd;
    static NativeAd nativeAdOne;

	public static void setupApplication(MainActivityNew activity){
        mAct = activity;
        timeShowAds = System.currentTimeMillis();
		//Get pic size of screen phone
		WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
		maxWidth = display.getWidth();
		maxHeight = display.getHeight();
		Log.e("DISPLAY", "max with - max height : " + maxWidth + " - " + maxHeight);

        //Test add
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

	}
	
	public static enum LinkType {
        LOCK_SCREEN,
        FULL_SCREEN,
        YOU_AND_ME_SCREEN
    }

    public static void onResume(){

    }

    public static void onPause(){

    }

    public static void loadAds(){
        Log.e("Starting", " load new ads");
        // Each call replaces the static nativeAd. The callback reads the field when it fires, so
        // if loadAds runs again before the first load finishes, the newer ad object is the one
        // handed to the activity.
        nativeAd = new NativeAd(mAct, mAct.getResources().getString(R.string.fb_native_ad_id));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Native Ads:", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.e("Native Ads:", "SUccess");
                mAct.onShowNativeAds(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        });
        nativeAd.loadAd();
    }

    public static void loadAdsOne(){

        // Uses a separate field and callback, so this load never replaces the ad kept by loadAds.
        nativeAdOne = new NativeAd(mAct, mAct.getResources().getString(R.string.fb_native_ad_id));
        nativeAdOne.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Native Ads:", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.e("Native Ads:", "SUccess");
                mAct.onShowAdsOne(nativeAdOne);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        });
        nativeAdOne.loadAd();
    }

}
