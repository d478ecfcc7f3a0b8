/*
 * Shows Photo thumbnails in GridAdapter's square cells. Once setNativeAd has been called, later
 * photos shift by one cell to make room for the ad, and photoIndex maps grid positions back to
 * photo indexes.
 */
package dq.threed.hdwallpaper.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;

import dq.threed.hdwallpaper.AppSettings;
import dq.threed.hdwallpaper.GridAdapter;
import dq.threed.hdwallpaper.MainActivityNew;
import dq.threed.hdwallpaper.Objects.Photo;

import java.util.ArrayList;

// The grid's thumbnails, with the native ad as one cell at AppSettings.kNativeAdsFirstPosition
public class HomeListAdapter extends GridAdapter {

    ArrayList<Photo> listPhoto;
    // fills the ad cell the way the wallpaper list fills its ad row
    MultiImageAdapter adsAdapter;
    /**
     * Stays -1 until an ad arrives, which means there is no ad cell and positions map straight to
     * photos.
     */
    int adsPos = -1;

    public HomeListAdapter(Activity activity, ArrayList<Photo> listPhoto, int width) {
        super(activity, new ArrayList<String>(), width);
        // listUrl begins as the empty list handed to super and is refilled here. GridAdapter
        // therefore draws thumbnails by photo index.
        setListPhoto(listPhoto);
    }

    public void setListPhoto(ArrayList<Photo> photos) {
        listPhoto = photos;
        listUrl.clear();
        for (Photo photo : photos) {
            listUrl.add(photo.thumb);
        }
    }

    public void setNativeAd(NativeAd ad) {
        // Each new ad replaces the helper adapter. The ad sits at the helper's row 0, which is the
        // row getView asks for.
        adsAdapter = new MultiImageAdapter((MainActivityNew) activity, listPhoto);
        adsAdapter.setNativeAd(ad, 0);
        adsPos = AppSettings.kNativeAdsFirstPosition;
        notifyDataSetChanged();
    }

    /**
     * With adsPos 4, position 3 gives photo 3, position 4 is the ad, and position 5 gives photo 4.
     */
    int photoIndex(int position) {
        return adsPos >= 0 && position > adsPos ? position - 1 : position;
    }

    @Override
    public int getCount() {
        return adsPos >= 0 ? listPhoto.size() + 1 : listPhoto.size();
    }

    @Override
    public Object getItem(int position) {
        return position == adsPos ? null : listPhoto.get(photoIndex(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == adsPos) {
            // The ad view is built anew on each call, and convertView is not reused for it.
            return adsAdapter.getView(0, null, parent);
        }
        return super.getView(photoIndex(position), convertView, parent);
    }
}
