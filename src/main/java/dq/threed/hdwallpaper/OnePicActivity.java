/*
 * Full-screen pager fragment for browsing photos one at a time, with buttons to save the current
 * photo, set it as wallpaper, run a slideshow or go back. The caller supplies listPhoto and the
 * start position before the view is built, and the pager keeps the selected page in urlPos. Save
 * and set-wallpaper share one path: the button records downloadType, and Picasso downloads the
 * current photo's image into the shared target. afterDownloadImage then branches on that type and
 * re-enables the buttons. The slideshow uses a Timer whose thread posts page advances to a
 * main-thread Handler. setNativeAd places an ad page ahead of the current one, and the buttons are
 * hidden while that page is shown.
 */
package dq.threed.hdwallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import dq.threed.hdwallpaper.Objects.Photo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class OnePicActivity extends Fragment implements View.OnClickListener{
	
	/**
	 * Pager position of the ad page. The value -1 matches no page, so the buttons stay visible
	 * until setNativeAd sets a position.
	 */
	int nextAdsPos = -1;
	Runnable slideshow;
	ViewPager onePic;
	Timer timer;

	RelativeLayout contentView;
	LinearLayout llButton;
	
	Button btPlay;
	Button btSave;
	Button btSetWall;
	ImageButton btBack;

	Handler handler;
	OnePicPageAdapter onePageAdapter;
	WallpaperUtils wallUtils;
	WallpaperManager wallManager;
	LinearLayout llAddAds;
	AnimLoader animLoader;
    AnimationDrawable animDownload;

    /**
     * Values for downloadType. afterDownloadImage treats any value other than kDownloadForSetWall
     * as a save.
     */
    private final int kDownloadForSave = 0;
    private final int kDownloadForSetWall = 1;

	String LOG_TAG = "OnePicActivity";
    ArrayList<Photo> listPhoto;

	Bundle saved;
	MainActivityNew act;
	int urlPos = 0;
	private boolean isShow = true;
	/**
	 * Slideshow interval in seconds.
	 */
	int slidetime = 2;
	private String TAG = "onepicActivity";
	private boolean isPlaying = false;

	String mCurrentPhotoPath = "";
	/**
	 * Set by the click handlers before a download starts, and reset to -1 once a download
	 * succeeds.
	 */
	int downloadType;

	/**
	 * Must be called before onCreateView, which builds the page adapter from this list.
	 */
	public void setListPhoto(ArrayList<Photo> photoList) {
		this.listPhoto = photoList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_one_pic,	null);
		
		act = (MainActivityNew) this.getActivity();
		
		contentView = (RelativeLayout)v.findViewById(R.id.llContent);
		onePic = (ViewPager) v.findViewById(R.id.pagerOne);
		
		saved = savedInstanceState;
		
		loadResource(v);
		onePageAdapter = new OnePicPageAdapter(getActivity().getSupportFragmentManager(),listPhoto);
		onePic.setAdapter(onePageAdapter);
		// Opens on the position given through setUrlPos.
		onePic.setCurrentItem(urlPos);

		onePic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps urlPos in step with swipes and slideshow moves, so the next slide and the
				// position saved on Back both start from here.
				OnePicActivity.this.urlPos = position;
				if(position == nextAdsPos) {
					OnePicActivity.this.hideActionMenu();
				} else {
                    OnePicActivity.this.showActionMenu();
                }
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});


		wallUtils = new WallpaperUtils(getActivity().getApplicationContext(), getActivity());
		wallManager = WallpaperManager.getInstance(getActivity().getApplicationContext());
		
		return v;
	}


	
	@Override
	public void onResume() {
		
		// Reports a screen view each time the fragment resumes. The host must be MainActivityNew
		// and must supply a tracker.
		Tracker tracker = act.getTracker();

	    Log.i("GA", "Setting screen name: ONE F");
	    tracker.setScreenName("One Fragment");
	    tracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		super.onResume();
	}
	
	public void showActionMenu(){
		llButton.setVisibility(View.VISIBLE);
	}
	
	public void hideActionMenu(){
		llButton.setVisibility(View.GONE);
	}
	
	/**
	 * Call this before the view is created to choose the first page.
	 */
	public void setUrlPos(int pos){
		this.urlPos = pos;
	}

    /**
     * Needs the view built and listPhoto set. The ad goes kNativeAdsOneFirstPosition pages after
     * the current one, capped at the list size. On page 2 of 20 the ad lands on page 8; on page 2
     * of 5 it becomes 5, the slot after the last photo.
     */
    public void setNativeAd(NativeAd ad){
        int currentItem = onePic.getCurrentItem();
        nextAdsPos = currentItem + AppSettings.kNativeAdsOneFirstPosition;
        if (nextAdsPos > listPhoto.size()) {
            nextAdsPos = listPhoto.size();
        }

        onePageAdapter.setNativeAd(ad, nextAdsPos);
    }
	
	
	//Load Resource
	private void loadResource(View v){

		llButton = ((LinearLayout) v.findViewById(R.id.llButton));
		btPlay = (Button) v.findViewById(R.id.ibtPlay);

		btSave = (Button) v.findViewById(R.id.ibtSave);
		btBack = (ImageButton) v.findViewById(R.id.ibtBack);
        btSetWall = (Button) v.findViewById(R.id.ibtSetWall);
        animLoader = (AnimLoader) v.findViewById(R.id.animLoader);

        btPlay.setOnClickListener(this);
		btSave.setOnClickListener(this);
		btBack.setOnClickListener(this);
        btSetWall.setOnClickListener(this);

        onePic.setPageTransformer(true, new DepthPageTransformer());
		
		// Advances one page from urlPos with a smooth scroll.
		slideshow = new Runnable() {
			
			@Override
			public void run() {
				OnePicActivity.this.onePic.setCurrentItem(OnePicActivity.this.urlPos + 1,true);
				
			}
		};
		// Created here on the main thread, so runnables posted from the Timer's background thread
		// change the pager on the main thread.
		handler = new Handler();

		// A single tap stops the slideshow and shows the buttons again
		final GestureDetector tapGestureDetector = new GestureDetector(getActivity(),
	               new GestureDetector.SimpleOnGestureListener() {
	                   @Override
	                   public boolean onSingleTapConfirmed(MotionEvent e) {
	                       if(OnePicActivity.this.isPlaying){
	                    	   OnePicActivity.this.timer.cancel();
	                    	   OnePicActivity.this.llButton.setVisibility(View.VISIBLE);
	                       }
	                       return false;
	                   }
	               });
		
		// Returns false so the pager still receives every touch for swiping; the detector only
		// observes.
		onePic.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tapGestureDetector.onTouchEvent(event);
				return false;
			}
		});
	}

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending download so target does not fire into a destroyed fragment. The
        // slideshow timer and any queued page advance are stopped as well.
        Picasso.with(getActivity()).cancelRequest(target);
        if (timer != null) {
            timer.cancel();
            handler.removeCallbacks(slideshow);
        }
        super.onDestroy();
    }

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target; a local Target
     * could be collected before the download finishes.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            afterDownloadImage(bitmap);
        }

        // Restores the set-wallpaper button and hides the loader, whichever button started the
        // download.
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            Toast.makeText(getActivity(),"Download fail!",Toast.LENGTH_SHORT).show();
            btSetWall.setVisibility(View.VISIBLE);
            animLoader.setVisibility(View.INVISIBLE);
            enableDownloadButton();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    void downloadImageFromUrl(String url){
        Picasso.with(getActivity()).load(url).into(target);
    }

    /**
     * Called only on success; downloadType decides between setting the wallpaper and saving the
     * file.
     */
    void afterDownloadImage(Bitmap bitmap){
        if (downloadType == kDownloadForSetWall){
            btSetWall.setVisibility(View.VISIBLE);
            animLoader.setVisibility(View.INVISIBLE);
            try {
                // An IOException here is printed and no toast is shown.
                wallManager.setBitmap(bitmap);
                showToast("Set wallpaper successfully!");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Keeps the saved file path returned by WallpaperUtils.
                mCurrentPhotoPath = wallUtils.saveWallpaper(bitmap);
                Toast.makeText(getActivity(),"Download successfully!",Toast.LENGTH_SHORT).show();
            }
            catch (Exception e) {
                Toast.makeText(getActivity(),"Download fail!",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // enableDownloadButton runs after this line and sets the final save icon to
            // ic_download.
            btSave.setClickable(true);
            btSave.setBackgroundResource(R.drawable.ic_save_white2);
        }
        // Clears the mode. A later callback without a new button press would take the save branch,
        // because -1 is not kDownloadForSetWall.
        downloadType = -1;

       enableDownloadButton();
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the crop result from WallpaperUtils. The cropped bitmap arrives as the "data"
		// extra and becomes the wallpaper; a null intent is ignored.
		if (requestCode == WallpaperUtils.PIC_CROP) {
            if (data != null) {
                //get the returned data
                Bundle extras = data.getExtras();
                //get the cropped bitmap
                Bitmap selectedBitmap = extras.getParcelable("data");
                //set image bitmap to user's wallpaper - requires SET_WALLPAPER permission
                try {
                    wallManager.setBitmap(selectedBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
	}
	
	
	private void invisibleButton(){
		llButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Reorders by index: element i of the result is listString[newPositions[i]]. For [a, b, c] and
	 * [2, 0, 1] it returns [c, a, b]. newPositions needs at least listString.size() entries, each
	 * a valid index.
	 */
	private ArrayList<String> randomList(ArrayList<String> listString, int[] newPositions){
		ArrayList<String> newList = new ArrayList<String>();
		
		for(int i = 0;i<listString.size();i++){
			int pos = newPositions[i];
			newList.add(listString.get(pos));
		}
		return newList;
	}

	private void showToast(String mess){
		Toast.makeText(getActivity(), mess, Toast.LENGTH_SHORT).show();
	}
	
	/*BUTTON ONCLICK*/

    void disableDownloadButton(){
        btSave.setClickable(false);
        btSetWall.setClickable(false);
        btSave.setBackgroundResource(R.drawable.ic_download_black);
        btSetWall.setBackgroundResource(R.drawable.ic_picture_black);
    }

    void enableDownloadButton(){
        btSave.setClickable(true);
        btSetWall.setClickable(true);
        btSave.setBackgroundResource(R.drawable.ic_download);
        btSetWall.setBackgroundResource(R.drawable.ic_picture);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
            act.gaSetButtonClick("Back");
			// Stores the current page under "position" in the d.q.wallpapers preferences, then
			// pops this fragment off the back stack.
			SharedPreferences share = getActivity().getSharedPreferences("d.q.wallpapers", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();
			edit.putInt("position", urlPos);
			edit.commit();
			
			
			FragmentManager fManager = getActivity().getSupportFragmentManager();
			fManager.popBackStack();
			break;

		case R.id.ibtSave:
            act.gaSetButtonClick("Save");
			try {
                disableDownloadButton();
                downloadType = kDownloadForSave;
                int currentItem = onePic.getCurrentItem();
                // The URL is the image field of the photo under the current page.
                String url = onePageAdapter.getPhoto(currentItem).image;
                downloadImageFromUrl(url);

			} catch (Exception e){
				e.printStackTrace();
			}

			break;
            
		case R.id.ibtSetWall:
            act.gaSetButtonClick("Set Wall");
            disableDownloadButton();
            // Swaps the button for the spinning loader until target reports success or failure.
            btSetWall.setVisibility(View.INVISIBLE);
            animLoader.setVisibility(View.VISIBLE);
            downloadType = kDownloadForSetWall;
            int currentItem = onePic.getCurrentItem();
            String url = onePageAdapter.getPhoto(currentItem).image;
            downloadImageFromUrl(url);


			break;
		    
		case R.id.ibtPlay:
            act.gaSetButtonClick("Play");
			// The timer first fires after 1000 ms and then every slidetime*1000 ms, on its own
			// thread. Each tick posts slideshow with a further delay of slidetime seconds. With
			// slidetime 2, the first advance comes about 3 s after Play, and later advances come
			// every 2 s.
			this.isPlaying = true;

			invisibleButton();
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					OnePicActivity.this.handler.postDelayed(slideshow, slidetime*1000);
				}
			}, 1000, slidetime*1000);
		break;

		default:
			break;
		}
	}
}
