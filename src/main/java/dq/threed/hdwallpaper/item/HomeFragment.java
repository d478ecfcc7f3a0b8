/*
 * Shows wallpapers from a JSON asset in a grid and opens the tapped one in a paged single-picture
 * view. onCreateView only wires the menu and rate buttons. The grid's adapter is built in
 * reloadView, which runs on every resume and on each configuration change, so the adapter and
 * column count are rebuilt each time. reloadData and onShowNativeAds use that adapter, so
 * reloadView must have run first.
 */
package dq.threed.hdwallpaper.item;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import dq.threed.hdwallpaper.AppSettings;
import dq.threed.hdwallpaper.FileUtil;
import dq.threed.hdwallpaper.MainActivityNew;
import dq.threed.hdwallpaper.Objects.Photo;
import dq.threed.hdwallpaper.OnePicActivity;
import dq.threed.hdwallpaper.R;
import dq.threed.hdwallpaper.adapter.HomeListAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {
	GridView grid;
	HomeListAdapter adapter;
	Button btn_menu;
	ImageButton btn_more;
	ArrayList<Photo> listPhoto;
	TextView tvTitle;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_main, null);
		grid = (GridView) v.findViewById(R.id.gv_main);
		btn_menu = (Button) v.findViewById(R.id.btn_menu);
		btn_more = (ImageButton) v.findViewById(R.id.btnMore);
		tvTitle = (TextView)v.findViewById(R.id.tv_title);
		btn_menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainActivityNew act = (MainActivityNew) getActivity();
				if(!act.isMenuOpen())
					act.openMenu();
				else
					act.closeMenu();
			}
		});
		btn_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MainActivityNew act = (MainActivityNew) getActivity();
				act.onShowRatingAlertFromButton();
			}
		});
		// Once the user is stored as having rated, the rate button stays hidden; the stored
		// default is false.
		boolean isRateUs = getActivity().getSharedPreferences(AppSettings.kSharePreferences, Context.MODE_PRIVATE).getBoolean(AppSettings.kRatedUs, false);
		if(isRateUs){
			btn_more.setVisibility(View.GONE);
		}
		return v;
	}
	public void onShowNativeAds(NativeAd ad){
		adapter.setNativeAd(ad);
	}
	public void reloadView() {
		Log.e("List url","Reload data");
		//get screen sizes
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int deviceHeight = displaymetrics.heightPixels;
		int deviceWidth = displaymetrics.widthPixels;

		// space only appears in the log; the cell width below does not use it.
		int space = 90;
		Log.e("Gridview Width","width = "+deviceWidth+" - gridwidth"+space);
		int width;
		// Landscape uses six columns and portrait two: a 1920 by 1080 screen gives 1920/6 - 2 =
		// 318 pixels per cell, and a 1080 by 1920 screen gives 1080/2 - 5 = 535.
		if(deviceWidth > deviceHeight){
			grid.setNumColumns(6);
			width = deviceWidth/6 - 2;
		}
		else {
			grid.setNumColumns(2);
			width = deviceWidth/2-5;
		}
		// The whole list is read again from the asset on each reload.
		listPhoto = getPhoto(AppSettings.linkDownload);
        adapter = new HomeListAdapter(getActivity(), listPhoto,width);
        grid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        grid.setOnItemClickListener(this);
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(firstVisibleItem % AppSettings.kNativeAdsRepeatPosition == AppSettings.kNativeAdsFirstPosition - 1){

				}
			}
		});
				
	}	

	public void reloadData(String title){
		// Scrolls back to the top, then rereads the same asset file; only the title text depends
		// on the argument.
		grid.smoothScrollToPosition(0);
		listPhoto = getPhoto(AppSettings.linkDownload);
		adapter.setListPhoto(listPhoto);
        adapter.notifyDataSetChanged();
        tvTitle.setText(title);
	}
		@Override
		public void onResume() {
			// The grid is rebuilt before the screen view is reported, so each resume starts with a
			// fresh adapter.
			reloadView();
			MainActivityNew activity = (MainActivityNew)getActivity();

			// Get tracker.
			Tracker t = activity.getTracker();

			// Set screen name.
			Log.i("GA", "Setting screen name: HOME F");
			t.setScreenName("Home Fragment");

			// Send a screen view.
			t.send(new HitBuilders.ScreenViewBuilder().build());
			super.onResume();
		}
		/**
		 * Parses the asset as a JSON array; each object becomes a Photo whose position is its
		 * array index. An IO or JSON error is logged, and the photos parsed before it are
		 * returned, possibly none.
		 */
		public ArrayList<Photo> getPhoto(String fileName){
			ArrayList<Photo> photos = new ArrayList<>();
			try {

			    String textfile = FileUtil.convertStreamToString(getResources().getAssets().open(fileName));
			    JSONArray arr = new JSONArray(textfile);
			    for(int i=0;i<arr.length();i++){
			    	JSONObject obj = arr.getJSONObject(i);
			    	Photo p = new Photo(obj);
			    	p.position = i;
			    	photos.add(p);
			    }
			} catch (IOException e) {
				e.printStackTrace();
			}catch (JSONException jexp){
				jexp.printStackTrace();
			}
		    return photos;
		}
		/**
		 * Splits the asset text on commas, then each piece on hyphens, into one flat list: "a-b,c"
		 * gives a, b, c. Returns null if the file cannot be opened.
		 */
		private ArrayList<String> getStringUrls(String fileName){
			ArrayList<String> list;
			try {

				InputStream is = getResources().getAssets().open(fileName);

			    String[] urls = FileUtil.convertStreamToString(is).split( "," );
			    list = new ArrayList<>();
			    for(int i = 0 ; i < urls.length ; i++){
			    	String[] nUrl = urls[i].split("-");
			    	for (String s : nUrl) {
			    		list.add(s);
			    	}
			    }
			} catch (IOException e) {
				Log.e("File Utils", e.getMessage());
				list = null;
			}
		    return list;

		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();
			// The settings item is consumed here with no action.
			if (id == R.id.action_settings) {
				return true;
			}
			return super.onOptionsItemSelected(item);
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			FragmentManager fManager = getActivity().getSupportFragmentManager();
			FragmentTransaction fTrans = fManager.beginTransaction();
			OnePicActivity one = new OnePicActivity();
			// The tapped item is expected to be a Photo; its position indexes listPhoto, which the
			// picture view receives whole.
			one.setUrlPos(((Photo) parent.getItemAtPosition(position)).position);
			one.setListPhoto(listPhoto);
			// Added over the grid and put on the back stack, so Back removes the picture view and
			// shows the grid again.
			fTrans.add(R.id.frame_container, one);
			fTrans.addToBackStack(null);
			fTrans.commit();
		}
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
		    super.onConfigurationChanged(newConfig);
		    // Checks the orientation of the screen
		    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		        Toast.makeText(getActivity(), "landscape", Toast.LENGTH_SHORT).show();
		    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
		        Toast.makeText(getActivity(), "portrait", Toast.LENGTH_SHORT).show();
		    }
		    // reload data
		    reloadView();
		}
}
