/*
 * Shows the main wallpaper grid, with a menu button that toggles the activity's side menu.
 * reloadView sizes and fills the grid on each resume and each orientation change. It picks 3
 * columns in portrait or 6 in landscape, derives the cell width from the screen width, and builds
 * a new GridAdapter over listUrl. Tapping a cell stacks an OnePicActivity fragment for that
 * position on top of the grid. Back returns to the grid through the back stack. getStringUrls
 * reads a list of links from an asset file.
 */
package dq.threed.hdwallpaper;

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
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MainFragment extends Fragment implements AdapterView.OnItemClickListener{
	
	GridView grid;
	Button btn_menu, btn_more;
	TextView tvTitle;

	ArrayList<String> listUrl;
	GridAdapter adapter;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_main, null);
		
		grid = (GridView) v.findViewById(R.id.gv_main);
		
		
		btn_menu = (Button)v.findViewById(R.id.btn_menu);
		btn_more = (Button)v.findViewById(R.id.btnMore);
		tvTitle = (TextView) v.findViewById(R.id.tv_title);
		
		btn_menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The host must be MainActivityNew; the cast fails otherwise.
				MainActivityNew act = (MainActivityNew) getActivity();
				if(!act.isMenuOpen()){
					act.openMenu();
				}else {
					act.closeMenu();
				}
			}
		});
		
		btn_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		return v;
	}
	
	/**
	 * Builds a new adapter rather than updating the old one, so each call also reapplies the
	 * listeners. Cell width example: a 1080-wide portrait screen gives 1080/3 - 5 = 355; a
	 * 1920x1080 landscape screen gives 1920/6 - 2 = 318.
	 */
	public void reloadView(){
		Log.e("List url", "Reload data");
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Needs the fragment attached, since getActivity is used directly.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		int gridWidth = 90;
		
		Log.e("Gridview Width", "width = " + width + " - gridwidth" + gridWidth);
		// Orientation is judged by comparing width with height, not from the configuration.
		if(width > height) {
			//Landscape
			grid.setNumColumns(6);
			gridWidth = width /6 - 2;
		} else {
			grid.setNumColumns(3);
			gridWidth = width / 3 -5;
		}
		adapter = new GridAdapter(this.getActivity(), this.listUrl, gridWidth);
	    grid.setAdapter(adapter);
	    adapter.notifyDataSetChanged();
	    
	    grid.setOnItemClickListener(this);
	    grid.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// With the constants 30 and 4, the test holds when the first visible item is 3,
				// 33, 63 and so on.
				if(firstVisibleItem % AppSettings.kNativeAdsRepeatPosition == AppSettings.kNativeAdsFirstPosition - 1) {
				}
				
			}
		});
	}
	
	@Override
	public void onResume() {
		// reloadView runs before super.onResume, so the grid layout follows the current screen
		// each time the fragment returns.
		reloadView();
		super.onResume();
	}
	
	public ArrayList<String> getUrls(int linkType){
		return null;
	}
	
	/**
	 * Reads the whole asset, splits it on commas, then splits each piece on dashes and flattens
	 * the parts in order: "a-b,c" gives [a, b, c]. Returns null, not an empty list, when the asset
	 * cannot be opened or read.
	 */
	private ArrayList<String> getStringUrls (String fileName){
		ArrayList<String> list;
		try {
			InputStream is = this.getResources().getAssets()
			        .open(fileName);
			String[] urls = FileUtil.convertStreamToString(is).split(",");
			list = new ArrayList<String>();
			int size = urls.length;
			for(int i = 0;i<size;i++){
				String[] nUrl = urls[i].split("-");
				for(String s : nUrl){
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
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Uses add rather than replace, so the grid stays underneath, and addToBackStack(null) lets
	 * Back remove the picture fragment. The grid position becomes the pager's start page.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FragmentManager fManager = getActivity().getSupportFragmentManager();
		FragmentTransaction fTrans = fManager.beginTransaction();
		OnePicActivity one = new OnePicActivity();
        one.setUrlPos(position);
		fTrans.add(R.id.fragment_main, one);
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
	    // Recomputes the column count and cell width for the new orientation.
	    reloadView();
	  }

}
