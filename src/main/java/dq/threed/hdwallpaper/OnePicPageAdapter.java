/*
 * Supplies a pager with one page per photo, each a fragment given that photo's medium-size URL as
 * an argument. After setNativeAd stores an ad and a position above zero, an ad page is inserted at
 * that position. The page count then grows by one, and pages past the ad map back one photo. A
 * position of zero or less, including the starting -1, means no ad page.
 */
package dq.threed.hdwallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.facebook.ads.NativeAd;

import dq.threed.hdwallpaper.Objects.Photo;

import java.util.List;

public class OnePicPageAdapter extends FragmentStatePagerAdapter {
    FragmentManager fm;
    int currentPos = 0,adsNextPos = -1;
    NativeAd nativeAd;
    List<Photo> listPhoto;

    public OnePicPageAdapter(FragmentManager fm,List<Photo> listPhoto) {
        super(fm);
        this.listPhoto = listPhoto;
    }
    @Override
    public Fragment getItem(int position) {
        Fragment onepic;
        // Zero counts as no ad, so the ad page can never be the first page.
        if(adsNextPos > 0 && position == adsNextPos){
            OneFBAds ads = new OneFBAds();
            ads.nativeAd = nativeAd;
            onepic = ads;
        }else{
            onepic = new OnePicFragment();
            Bundle args = new Bundle();
            args.putString(OnePicFragment.pURL, getPhoto(position).medium);
            onepic.setArguments(args);
        }

        return onepic;
    }

    @Override
    public int getCount() {
        // With 10 photos and the ad at 3 there are 11 pages: photos 0 to 2, then the ad, then
        // photos 3 to 9.
        return adsNextPos >0 ? listPhoto.size()+1 : listPhoto.size();
    }

    // the photo on a page: the pages after the ad page are one photo further on
    Photo getPhoto(int position) {
        return listPhoto.get(adsNextPos > 0 && position > adsNextPos ? position - 1 : position);
    }

    // the pages move when the ad page comes: each page is made again
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setNativeAd(NativeAd ads,int nextAdsPosition){
        adsNextPos = nextAdsPosition;
        nativeAd = ads;
        notifyDataSetChanged();
    }
}
