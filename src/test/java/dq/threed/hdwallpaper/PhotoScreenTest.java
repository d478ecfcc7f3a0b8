/*
 * Exercises the photo screen that opens from the wallpaper list: paging, saving, setting the
 * wallpaper, the slideshow, going back and the ad page. AppRunner.openPhoto taps a row's left
 * photo, so opening row 1 lands on page 2. Real sleeps give off-thread work time to finish before
 * Robolectric's looper is idled forward on its virtual clock. Pages, saved files and wallpapers
 * are checked by pixel colour against the photo's asset.
 */
package dq.threed.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;

import dq.threed.hdwallpaper.Objects.Photo;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScreenTest {

    @Test
    public void aTappedPhotoOpensAndASwipeShowsItsNeighbour() throws Exception {
        MainActivityNew act = AppRunner.start();
        OnePicActivity one = AppRunner.openPhoto(act, 1);
        // Row 1's left photo is photo 2, and the pager opens at that index.
        assertEquals(2, one.onePic.getCurrentItem());
        assertEquals(AppRunner.photoColour(one.listPhoto.get(2)), AppRunner.pageColour(one, 2));
        one.onePic.setCurrentItem(3);
        AppRunner.settle();
        assertEquals(AppRunner.photoColour(one.listPhoto.get(3)), AppRunner.pageColour(one, 3));
    }

    @Test
    public void saveWritesThePhotoOnTheScreen() throws Exception {
        MainActivityNew act = AppRunner.start();
        OnePicActivity one = AppRunner.openPhoto(act, 1);
        act.findViewById(R.id.ibtSave).performClick();
        AppRunner.settle();
        assertEquals("Download successfully!", ShadowToast.getTextOfLatestToast());
        // The file named by mCurrentPhotoPath must decode at 480 by 800 and carry the photo's
        // colour.
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(one.mCurrentPhotoPath));
        assertEquals(480, saved.getWidth());
        assertEquals(800, saved.getHeight());
        assertEquals(AppRunner.photoColour(one.listPhoto.get(2)), saved.getPixel(10, 10));
    }

    @Test
    public void anImageThatCannotBeLoadedShowsDownloadFail() {
        MainActivityNew act = AppRunner.start();
        OnePicActivity one = AppRunner.openPhoto(act, 1);
        // Pointing the current photo at an absent asset makes the load fail for both save and
        // set-wallpaper. Each action must leave its button clickable and the loader hidden.
        one.listPhoto.get(2).image = "file:///android_asset/photos/missing.png";
        act.findViewById(R.id.ibtSave).performClick();
        AppRunner.settle();
        assertEquals("Download fail!", ShadowToast.getTextOfLatestToast());
        assertTrue(one.btSave.isClickable());
        act.findViewById(R.id.ibtSetWall).performClick();
        AppRunner.settle();
        assertTrue(one.btSetWall.isClickable());
        assertEquals(View.VISIBLE, one.btSetWall.getVisibility());
        assertEquals(View.INVISIBLE, one.animLoader.getVisibility());
    }

    @Test
    public void setAsWallpaperGivesTheWallpaperManagerThePhoto() throws Exception {
        MainActivityNew act = AppRunner.start();
        OnePicActivity one = AppRunner.openPhoto(act, 1);
        act.findViewById(R.id.ibtSetWall).performClick();
        AppRunner.settle();
        assertEquals("Set wallpaper successfully!", ShadowToast.getTextOfLatestToast());
        // The shadow WallpaperManager keeps the bitmap that was set as the system wallpaper.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(act)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(AppRunner.photoColour(one.listPhoto.get(2)), wallpaper.getPixel(10, 10));
        assertEquals(View.VISIBLE, one.btSetWall.getVisibility());
        assertEquals(View.INVISIBLE, one.animLoader.getVisibility());
    }

    @Test
    public void theSlideshowMovesOnUntilASingleTap() throws Exception {
        MainActivityNew act = AppRunner.start();
        OnePicActivity one = AppRunner.openPhoto(act, 1);
        act.findViewById(R.id.ibtPlay).performClick();
        assertTrue(!one.llButton.isShown());
        // The real sleep lets off-thread work finish. Idling the looper by slidetime seconds then
        // turns exactly one page, from 2 to 3.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper(one.slidetime, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(3, one.onePic.getCurrentItem());
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a single tap, and the buttons return
        // once the looper runs on by a second.
        one.onePic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        one.onePic.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(one.llButton.isShown());
    }

    @Test
    public void backStoresThePositionAndShowsTheListAgain() throws Exception {
        MainActivityNew act = AppRunner.start();
        OnePicActivity one = AppRunner.openPhoto(act, 1);
        one.onePic.setCurrentItem(3);
        // Playing before Back checks that leaving the screen stops the show: after Back, waiting
        // slidetime seconds must leave the page unchanged.
        act.findViewById(R.id.ibtPlay).performClick();
        act.findViewById(R.id.ibtBack).performClick();
        AppRunner.settle();
        // Back saves the current page under "position" in the "d.q.wallpapers" preferences and
        // removes the "one" screen.
        assertEquals(3, act.getSharedPreferences("d.q.wallpapers", 0).getInt("position", -1));
        assertNull(act.getSupportFragmentManager().findFragmentByTag("one"));
        assertTrue(act.findViewById(R.id.f_multi_image_lvContent).isShown());
        int page = one.onePic.getCurrentItem();
        Thread.sleep(2500);
        ShadowLooper.idleMainLooper(one.slidetime, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(page, one.onePic.getCurrentItem());
    }

    @Test
    public void theAdPageComesSixPagesOnAndThePhotosFollowIt() throws Exception {
        MainActivityNew act = AppRunner.start();
        OnePicActivity one = AppRunner.openPhoto(act, 1);
        // The ad page comes kNativeAdsOneFirstPosition pages after the opened page 2. The 11 pages
        // are the list's 10 photos plus one ad.
        int adPage = 2 + AppSettings.kNativeAdsOneFirstPosition;
        assertEquals(11, one.onePageAdapter.getCount());
        one.onePic.setCurrentItem(adPage);
        AppRunner.settle();
        assertTrue(one.onePageAdapter.instantiateItem(one.onePic, adPage) instanceof OneFBAds);
        // The buttons hide on the ad page and come back on the next page, which shows
        // listPhoto.get(adPage). Pages after the ad are therefore one behind their photo index.
        assertEquals(View.GONE, one.llButton.getVisibility());
        one.onePic.setCurrentItem(adPage + 1);
        AppRunner.settle();
        assertEquals(View.VISIBLE, one.llButton.getVisibility());
        Photo next = one.listPhoto.get(adPage);
        assertEquals(AppRunner.photoColour(next), AppRunner.pageColour(one, adPage + 1));
        // A second ad for the photo screen moves the ad off adPage, so adPage then shows that same
        // photo.
        act.onShowAdsOne(new NativeAd(act, "second ad"));
        AppRunner.settle();
        assertEquals(AppRunner.photoColour(next), AppRunner.pageColour(one, adPage));
    }

    @Test
    public void nearTheEndTheAdPageIsTheLastPage() {
        MainActivityNew act = AppRunner.start();
        // Row 5 opens photo 8. The ad page would fall past the last photo, so it is placed last
        // instead, at page 10.
        OnePicActivity one = AppRunner.openPhoto(act, 5);
        assertEquals(11, one.onePageAdapter.getCount());
        assertTrue(one.onePageAdapter.getItem(10) instanceof OneFBAds);
    }
}
