/*
 * Drives the home screens under Robolectric with native graphics: the list of two photos per row
 * and its ad row, the drawer menu, the grid with its ad cell and column counts, the rating dialog,
 * and the screen names sent to the tracker. Each test starts with AppRunner.start and calls
 * AppRunner.settle after actions that post work or animate. Photos are matched by comparing the
 * first pixel of the shown image with that of the full-size asset.
 */
package dq.threed.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import dq.threed.hdwallpaper.Objects.Photo;
import dq.threed.hdwallpaper.adapter.MultiImageAdapter;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreensTest {

    @Test
    public void startShowsTheWallpaperListTwoPhotosToARow() throws Exception {
        MainActivityNew act = AppRunner.start();
        ListView list = (ListView) act.findViewById(R.id.f_multi_image_lvContent);
        ArrayList<Photo> firstRow = AppRunner.rowPhotos(act, 0);
        assertEquals("file:///android_asset/photos/0_thumb.png", firstRow.get(0).thumb);
        assertEquals("file:///android_asset/photos/1_thumb.png", firstRow.get(1).thumb);
        // getChildAt reads the list's laid-out row, whose images Picasso has filled by this point.
        // rowPhotos builds a fresh row and is used here only for its tags.
        ImageView left = (ImageView) list.getChildAt(0).findViewById(R.id.f_multi_item_ivLeft);
        ImageView right = (ImageView) list.getChildAt(0).findViewById(R.id.f_multi_item_ivRight);
        assertEquals(AppRunner.photoColour(firstRow.get(0)), AppRunner.colour(left));
        assertEquals(AppRunner.photoColour(firstRow.get(1)), AppRunner.colour(right));
    }

    @Test
    public void anOddCountLeavesOnePhotoInTheLastRow() {
        MainActivityNew act = AppRunner.start();
        ListView list = (ListView) act.findViewById(R.id.f_multi_image_lvContent);
        // The test uses three photos: both photos from row 0 plus the first from row 1. At two per
        // row that makes 2 rows, and the second row holds one photo.
        ArrayList<Photo> photos = new ArrayList<Photo>(AppRunner.rowPhotos(act, 0));
        photos.add(AppRunner.rowPhotos(act, 1).get(0));
        list.setAdapter(new MultiImageAdapter(act, photos));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(1, AppRunner.rowPhotos(act, 1).size());
    }

    @Test
    public void theListAdRowKeepsThePhotosAfterIt() throws Exception {
        MainActivityNew act = AppRunner.start();
        // There are six rows with the ad at row 4. Rows 0–3 hold photos 0–7 and row 5 holds photos
        // 8 and 9, so the ad takes a row of its own without dropping any photo.
        assertEquals(6, ((ListView) act.findViewById(R.id.f_multi_image_lvContent)).getAdapter().getCount());
        assertNull(AppRunner.rowPhotos(act, 4));
        TextView title = (TextView) AppRunner.row(act, 4).findViewById(R.id.native_ad_title);
        assertEquals("Stand-in ad", title.getText().toString());
        ArrayList<Photo> afterAd = AppRunner.rowPhotos(act, 5);
        assertEquals(8, afterAd.get(0).position);
        assertEquals(9, afterAd.get(1).position);
        // Tapping the left photo of row 5 must open photo 8, not photo 10 as row × 2 would give.
        OnePicActivity one = AppRunner.openPhoto(act, 5);
        assertEquals(AppRunner.photoColour(afterAd.get(0)), AppRunner.pageColour(one, one.onePic.getCurrentItem()));
        // A second ad reaches the list through currentFragment. The loop finds the ad row wherever
        // the list now puts it, and that unit must end with the AdChoicesView.
        act.onShowNativeAds(new NativeAd(act, "second ad"));
        int adRow = 0;
        while (AppRunner.rowPhotos(act, adRow) != null) {
            adRow++;
        }
        ViewGroup unit = (ViewGroup) AppRunner.row(act, adRow).findViewById(R.id.ad_unit);
        assertTrue(unit.getChildAt(unit.getChildCount() - 1) instanceof AdChoicesView);
    }

    @Test
    public void theMenuButtonTogglesTheDrawerAndItsEntriesSwitchScreens() {
        MainActivityNew act = AppRunner.start();
        act.findViewById(R.id.f_multi_image_btnMenu).performClick();
        // The drawer slide advances only while settle draws frames, so isMenuOpen is checked after
        // settle.
        AppRunner.settle();
        assertTrue(act.isMenuOpen());
        act.findViewById(R.id.f_multi_image_btnMenu).performClick();
        AppRunner.settle();
        assertFalse(act.isMenuOpen());

        act.openMenu();
        AppRunner.settle();
        ListView menu = (ListView) act.findViewById(R.id.lv_menu);
        // Entry 1 picks the grid, which replaces the list outright, so the list's ListView is
        // gone.
        shadowOf(menu).performItemClick(1);
        AppRunner.settle();
        assertFalse(act.isMenuOpen());
        assertTrue(act.findViewById(R.id.gv_main).isShown());
        assertNull(act.findViewById(R.id.f_multi_image_lvContent));
    }

    /**
     * Clicks the menu entry without opening the drawer, which performItemClick allows.
     */
    static GridView openGrid(MainActivityNew act) {
        shadowOf((ListView) act.findViewById(R.id.lv_menu)).performItemClick(1);
        AppRunner.settle();
        return (GridView) act.findViewById(R.id.gv_main);
    }

    @Test
    public void theGridHasTwoColumnsUprightAndSixOnItsSide() {
        MainActivityNew act = AppRunner.start();
        GridView grid = openGrid(act);
        assertEquals(2, grid.getNumColumns());
        // The land qualifier plus the configuration change must raise the column count of the same
        // GridView from 2 to 6.
        RuntimeEnvironment.setQualifiers("+land");
        AppRunner.controller.configurationChange();
        AppRunner.settle();
        assertEquals(6, grid.getNumColumns());
    }

    @Test
    public void aTapOnAGridCellAfterTheAdOpensThatPhoto() throws Exception {
        MainActivityNew act = AppRunner.start();
        GridView grid = openGrid(act);
        // The ad cell has no item and renders an ad unit. The next cell maps to photo adCell, and
        // tapping it must open the photo screen at page adCell.
        int adCell = AppSettings.kNativeAdsFirstPosition;
        assertNull(grid.getAdapter().getItem(adCell));
        assertTrue(grid.getAdapter().getView(adCell, null, grid).findViewById(R.id.ad_unit) != null);
        Photo photo = (Photo) grid.getAdapter().getItem(adCell + 1);
        assertEquals(adCell, photo.position);
        grid.performItemClick(grid.getChildAt(adCell + 1), adCell + 1, 0);
        AppRunner.settle();
        OnePicActivity one = (OnePicActivity) act.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals(adCell, one.onePic.getCurrentItem());
        assertEquals(AppRunner.photoColour(photo), AppRunner.pageColour(one, adCell));
    }

    @Test
    public void ratingStoresTheKeyAndOpensTheStoreOnlyOnYes() {
        MainActivityNew act = AppRunner.start();
        act.findViewById(R.id.f_multi_image_btnMore).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping No stores nothing and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRunner.settle();
        assertFalse(act.getSharedPreferences(AppSettings.kSharePreferences, 0).getBoolean(AppSettings.kRatedUs, false));
        assertNull(shadowOf(act).getNextStartedActivity());

        act.findViewById(R.id.f_multi_image_btnMore).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        // Only Yes sets the rated flag and opens the store page for the app's package, after which
        // the grid hides btnMore.
        assertTrue(act.getSharedPreferences(AppSettings.kSharePreferences, 0).getBoolean(AppSettings.kRatedUs, false));
        Intent store = shadowOf(act).getNextStartedActivity();
        assertEquals("market://details?id=dq.threed.hdwallpaper", store.getDataString());
        openGrid(act);
        assertEquals(View.GONE, act.findViewById(R.id.btnMore).getVisibility());
    }

    @Test
    public void eachScreenSetsItsNameOnTheTracker() {
        MainActivityNew act = AppRunner.start();
        // "&cd" is the tracker's screen-name field. After going back from the photo screen and
        // opening the grid, it reads Home again.
        assertEquals("Home Fragment", act.getTracker().get("&cd"));
        AppRunner.openPhoto(act, 0);
        assertEquals("One Fragment", act.getTracker().get("&cd"));
        act.getSupportFragmentManager().popBackStack();
        openGrid(act);
        assertEquals("Home Fragment", act.getTracker().get("&cd"));
    }
}
