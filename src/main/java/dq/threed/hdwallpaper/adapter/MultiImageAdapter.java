/*
 * Shows the photo list as rows of two square thumbnails, with at most one native ad row spliced
 * in. The constructor and setListTwoPhoto pair the flat list into rows. setNativeAd stores the ad
 * and the row where it goes. getView then either returns the ad view or fills a row, shifting
 * indexes past the ad back by one. Tapping a thumbnail reads the Photo kept in its tag and hands
 * it, with the full flat list, to a new OnePicActivity.
 */
package dq.threed.hdwallpaper.adapter;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;

import dq.threed.hdwallpaper.AppSettings;
import dq.threed.hdwallpaper.MainActivityNew;
import dq.threed.hdwallpaper.Objects.Photo;
import dq.threed.hdwallpaper.Objects.TwoPhoto;
import dq.threed.hdwallpaper.OnePicActivity;
import dq.threed.hdwallpaper.R;

import java.util.ArrayList;

public class MultiImageAdapter extends BaseAdapter implements View.OnClickListener{

    MainActivityNew activity;
    LayoutInflater inflater;
    ArrayList<Photo> listPhoto;
    ArrayList<TwoPhoto> photos;
    int ivWidth;
    private NativeAd nativeAd;
    /**
     * Row index of the ad row; -1 until setNativeAd sets it.
     */
    int adsNextPos = -1;

    public MultiImageAdapter(MainActivityNew aMainAct, ArrayList<Photo> photoList){
        this.activity = aMainAct;
        inflater = LayoutInflater.from(aMainAct);
        // Needs activity set first, since it reads the window's display metrics.
        getIvWidth();
        listPhoto = photoList;
        photos = new ArrayList<>();
        transformToTwoPhoto();
        // No ad data to fill yet; setNativeAd turns this on.
        isHaveAds=false;
    }

    void getIvWidth(){
		Log.e("List url","Reload data");
		//get screen sizes
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int deviceWidth = displaymetrics.widthPixels;
        // Each cell is half the screen width so two fit side by side, e.g. 1080 pixels gives 540.
        ivWidth = deviceWidth/2;
    }

    public void setListTwoPhoto(ArrayList<Photo> photoList){
        listPhoto = photoList;
        transformToTwoPhoto();
    }
    @Override
    public int getCount() {
        // The ad takes one extra row: 20 pair rows with an ad give 21.
        return adsNextPos > 0 ? photos.size()+1 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if(position == adsNextPos){
            view = createAdView();
        }else {
            // A new row is inflated on every call; convertView is not reused.
            view = inflater.inflate(R.layout.f_multi_item, null);
            ImageView ivLeft = (ImageView) view.findViewById(R.id.f_multi_item_ivLeft);
            ImageView ivRight = (ImageView) view.findViewById(R.id.f_multi_item_ivRight);
            // Same width and height makes each cell square.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ivWidth, ivWidth);
            ivLeft.setLayoutParams(lParams);
            ivRight.setLayoutParams(lParams);

            TwoPhoto two;
            // Rows after the ad shift down one: with the ad at 3, row 5 shows pair 4.
            if(adsNextPos >0 && position>adsNextPos){
                two = photos.get(position-1);
            }else{
                two = photos.get(position);
            }

            Picasso.with(activity).load(two.photoLeft.thumb).into(ivLeft);
            ivLeft.setTag(two.photoLeft);
            ivLeft.setOnClickListener(this);
            // An odd photo count leaves the last row's right side empty, with no image, tag or
            // listener.
            if (two.photoRight != null) {
                Picasso.with(activity).load(two.photoRight.thumb).into(ivRight);
                ivRight.setTag(two.photoRight);
                ivRight.setOnClickListener(this);
            }
        }
        return view;
    }


    View viewNativeAds;
    boolean isHaveAds;
    NativeAd.Image adIcon;
    NativeAd.Image adCoverImage;
    private LinearLayout adView;
    private AdChoicesView adChoicesView;
    /**
     * Marks the ad view for refilling, detaches the previous ad from its view, and drops the old
     * AdChoices icon so that a new one is added for the new ad.
     */
    public void setNativeAd(NativeAd ads,int nextAdsPosition){
        isHaveAds = true;
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
        adChoicesView = null;
        nativeAd = ads;
        // The ad row can be at most just past the last pair row: with 7 pairs and 9 asked, it goes
        // at 7, the last row.
        adsNextPos = Math.min(nextAdsPosition, photos.size());
        notifyDataSetChanged();
    }

    void fillDataToAds(){
        // A fresh ad layout is inflated on every fill; with no ad set it is returned unfilled.
        viewNativeAds = inflater.inflate(R.layout.fb_ads,null);
        adView = (LinearLayout)viewNativeAds.findViewById(R.id.ad_unit);
        if(nativeAd != null){
            adIcon = nativeAd.getAdIcon();
            adCoverImage = nativeAd.getAdCoverImage();

            ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
            MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = (TextView) adView.findViewById(
                    R.id.native_ad_social_context);
            Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

            nativeAdTitle.setText(nativeAd.getAdTitle());

            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

            nativeAdMedia.setNativeAd(nativeAd);

            // A failure setting these two texts is only logged, so the rest of the ad view still
            // shows.
            try {
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
            }catch (Exception e){
                e.printStackTrace();
            }

            // Add adChoices icon
            if (adChoicesView == null) {
                adChoicesView = new AdChoicesView(activity, nativeAd, true);
                adView.addView(adChoicesView);
            }
            // Register the ad view to listen for clicks.
            nativeAd.registerViewForInteraction(adView);
            viewNativeAds.requestLayout();
        }
    }
    /**
     * Fills the ad view once per setNativeAd; later calls return the same view, so scrolling back
     * to the ad row does not rebuild it.
     */
    View createAdView(){
        if(isHaveAds){
            isHaveAds = false;
            fillDataToAds();
        }
        return viewNativeAds;
    }

    /**
     * Pairs photos in order: 5 photos give rows (0,1), (2,3) and (4, empty).
     */
    void transformToTwoPhoto(){
        photos.clear();
        for(int i=0;i<listPhoto.size();i+=2){
            TwoPhoto two = new TwoPhoto();
            two.photoLeft = listPhoto.get(i);
            if(i+1 < listPhoto.size())
                two.photoRight = listPhoto.get(i+1);

            photos.add(two);
        }
    }
	public void onClickPhoto(Photo photo){
		OnePicActivity one = new OnePicActivity();
		// The photo's position is its index in the loaded list, so the picture screen opens on
		// that photo within the same list.
		one.setUrlPos(photo.position);
		one.setListPhoto(listPhoto);
		activity.navToByAdd(one, "one");
		AppSettings.loadAdsOne();
	}

    @Override
    public void onClick(View v) {
        // The tag is the Photo that getView set on the thumbnail.
        Photo photo = (Photo)v.getTag();
        onClickPhoto(photo);
    }
}
