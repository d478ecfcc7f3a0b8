/*
 * Hosts the app's screens in one container next to a drawer menu: the first entry shows the
 * wallpaper list and every other entry shows the grid. showFragment swaps the container's content
 * and records it in currentFragment, which onShowNativeAds uses to pass a loaded ad to the visible
 * screen. navToByAdd stacks a screen on top so Back removes it. AppSettings is set up in onCreate
 * and notified on resume and pause, and the activity also offers the rating dialog and a tracker
 * for button events.
 */
package dq.threed.hdwallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import dq.threed.hdwallpaper.item.HomeFragment;
import dq.threed.hdwallpaper.item.MultiImageFragment;

public class MainActivityNew extends FragmentActivity {

    DrawerLayout drawerLayout;
    ListView lvMenu;
    Fragment currentFragment;
    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        lvMenu = (ListView) findViewById(R.id.lv_menu);
        lvMenu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.menu_items)));
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Menu row 0 gives the list and any other row gives the grid. Each tap builds a
                // fresh screen, closes the drawer and requests ads again.
                showFragment(position == 0 ? new MultiImageFragment() : new HomeFragment());
                closeMenu();
                AppSettings.loadAds();
            }
        });

        AppSettings.setupApplication(this);
        AppSettings.linkDownload = AppSettings.linkLockBlack;
        // showFragment sets currentFragment before loadAds runs, and onShowNativeAds relies on
        // that field.
        showFragment(new MultiImageFragment());
        AppSettings.loadAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppSettings.onResume();
    }

    @Override
    protected void onPause() {
        AppSettings.onPause();
        super.onPause();
    }

    void showFragment(Fragment fragment) {
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Adds on top instead of replacing, and the tag also names the back-stack entry. Back
     * therefore pops the screen, and findFragmentByTag(tag) finds it while it is shown.
     */
    public void navToByAdd(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().add(R.id.frame_container, fragment, tag)
                .addToBackStack(tag).commit();
    }

    public boolean isMenuOpen() {
        return drawerLayout.isDrawerOpen(lvMenu);
    }

    public void openMenu() {
        drawerLayout.openDrawer(lvMenu);
    }

    public void closeMenu() {
        drawerLayout.closeDrawer(lvMenu);
    }

    public void onShowNativeAds(NativeAd ad) {
        // Any screen other than the list is treated as the grid.
        if (currentFragment instanceof MultiImageFragment) {
            ((MultiImageFragment) currentFragment).onShowNativeAds(ad);
        } else {
            ((HomeFragment) currentFragment).onShowNativeAds(ad);
        }
    }

    public void onShowAdsOne(NativeAd ad) {
        // Looks up the photo screen by the tag "one". When no such screen is showing, the ad is
        // dropped.
        OnePicActivity one = (OnePicActivity) getSupportFragmentManager().findFragmentByTag("one");
        if (one != null) {
            one.setNativeAd(ad);
        }
    }

    public void onShowRatingAlertFromButton() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The rated flag is written with commit before the store opens, so it is
                        // stored even if starting the store fails.
                        getSharedPreferences(AppSettings.kSharePreferences, Context.MODE_PRIVATE).edit()
                                .putBoolean(AppSettings.kRatedUs, true).commit();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                    }
                })
                .setNegativeButton(R.string.rate_no, null)
                .show();
    }

    /**
     * Synchronized, so concurrent first calls create a single tracker; later calls return that
     * same tracker.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return tracker;
    }

    /**
     * Each click is logged and then sent as an event with category "Button", action "Click" and
     * the button's name as its label.
     */
    public void gaSetButtonClick(String buttonName) {
        Log.i("GA", "Button click: " + buttonName);
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Button").setAction("Click").setLabel(buttonName).build());
    }
}
