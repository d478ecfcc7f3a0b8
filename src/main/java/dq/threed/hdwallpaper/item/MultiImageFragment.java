/*
 * Shows wallpapers from a JSON asset as a list of two-thumbnail rows through MultiImageAdapter.
 * The list and adapter are built once, in onCreateView. A scroll listener keeps nextAdsPosition
 * kNativeAdsFirstPosition rows past the last visible row, capped at the row count. When
 * onShowNativeAds is given an ad, it is placed at that latest position.
 */
package dq.threed.hdwallpaper.item;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import dq.threed.hdwallpaper.AppSettings;
import dq.threed.hdwallpaper.FileUtil;
import dq.threed.hdwallpaper.MainActivityNew;
import dq.threed.hdwallpaper.Objects.Photo;
import dq.threed.hdwallpaper.R;
import dq.threed.hdwallpaper.adapter.MultiImageAdapter;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiImageFragment extends Fragment {
    MultiImageAdapter adapter;
    Button btn_menu;
    ImageButton btn_more;
    ArrayList<Photo> listPhoto;
    TextView tvTitle;
    ListView lvContent;
    /**
     * Stays -1 until the first scroll callback; an ad given before that gets -1, and so no ad row.
     */
    int nextAdsPosition=-1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_multi_image,null);
        lvContent = (ListView) v.findViewById(R.id.f_multi_image_lvContent);
        btn_menu = (Button) v.findViewById(R.id.f_multi_image_btnMenu);
        btn_more = (ImageButton) v.findViewById(R.id.f_multi_image_btnMore);
        tvTitle = (TextView)v.findViewById(R.id.f_multi_image_tvTitle);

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

		boolean isRateUs = getActivity().getSharedPreferences(AppSettings.kSharePreferences, Context.MODE_PRIVATE).getBoolean(AppSettings.kRatedUs, false);
		if(isRateUs){
			btn_more.setVisibility(View.GONE);
		}

        // Built here rather than on resume, so onShowNativeAds needs onCreateView to have run, and
        // an ad already set survives a resume.
        initView();
        return v;
    }
    public void onShowNativeAds(NativeAd ad){
        // Uses the position from the most recent scroll; MultiImageAdapter clamps it to its
        // pair-row count.
        adapter.setNativeAd(ad,nextAdsPosition);
    }

    void initView() {
        Log.e("List url","Reload data");
        listPhoto = getPhoto(AppSettings.linkDownload);
        // The cast is needed because the adapter reads window metrics and navigates through
        // MainActivityNew.
        adapter = new MultiImageAdapter((MainActivityNew)getActivity(),listPhoto);
        lvContent.setAdapter(adapter);
        lvContent.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: first visible row 4 with 5 rows on screen gives 9 +
                // kNativeAdsFirstPosition. If that passes totalItemCount, which includes any ad
                // row, the ad goes at the end.
                nextAdsPosition = firstVisibleItem+visibleItemCount + AppSettings.kNativeAdsFirstPosition;
                if(nextAdsPosition > totalItemCount){
                    nextAdsPosition = totalItemCount;
                }

            }
        });

    }

    public void reloadData(String title){
    }
    @Override
    public void onResume() {
        // Unlike the grid screen, resume only reports a screen view; the list is not reloaded.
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
     * Parses the same way as the grid screen: each JSON object becomes a Photo whose position is
     * its array index. An IO or JSON error returns whatever was parsed before it.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only shows the new orientation in a toast; the list keeps the cell width measured when
        // the adapter was built.
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Toast.makeText(getActivity(), "landscape", Toast.LENGTH_SHORT).show();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            Toast.makeText(getActivity(), "portrait", Toast.LENGTH_SHORT).show();
        }
    }
}
