package dq.threed.hdwallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import dq.threed.hdwallpaper.Objects.Photo;

// Starts the app as a person does and waits for Picasso's threads and the ads on Robolectric's clock
public class AppRunner {

    /**
     * Static and shared by the helpers below. Each start() replaces it.
     */
    public static ActivityController<MainActivityNew> controller;
    static Canvas screen;

    public static MainActivityNew start() {
        controller = Robolectric.buildActivity(MainActivityNew.class).setup();
        View decor = controller.get().getWindow().getDecorView();
        // Sized to the laid-out window; settle draws into it.
        screen = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        settle();
        return controller.get();
    }

    // Robolectric lays the screen out but draws no frames: drawing it here moves the drawer's slide on
    public static void settle() {
        // 20 rounds of 50 ms real sleep and 250 ms of looper clock. That comes to about 1 s real
        // and 5 s simulated.
        for (int i = 0; i < 20; i++) {
            // Runs what is due now, including results posted back from Picasso's threads.
            ShadowLooper.idleMainLooper();
            controller.get().getWindow().getDecorView().draw(screen);
            try {
                // Real time, so that Picasso's background threads can finish their loads.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Moves the looper clock on, so that delayed messages and animations run.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
    }

    // A row of the wallpaper list as the list shows it
    public static View row(MainActivityNew act, int row) {
        ListView list = (ListView) act.findViewById(R.id.f_multi_image_lvContent);
        // Builds a new view instead of taking the one on screen, so rows scrolled off screen work
        // too.
        return list.getAdapter().getView(row, null, list);
    }

    // The photos that a row of the wallpaper list shows, or null for the ad row
    public static ArrayList<Photo> rowPhotos(MainActivityNew act, int row) {
        View view = row(act, row);
        // Ad rows are recognised by their ad_unit view.
        if (view.findViewById(R.id.ad_unit) != null) {
            return null;
        }
        ArrayList<Photo> photos = new ArrayList<Photo>();
        for (int id : new int[]{R.id.f_multi_item_ivLeft, R.id.f_multi_item_ivRight}) {
            Object tag = view.findViewById(id).getTag();
            // The empty right cell of an odd last row has no tag.
            if (tag != null) {
                photos.add((Photo) tag);
            }
        }
        return photos;
    }

    // Taps the left photo of a row of the wallpaper list and gives the photo screen that opens
    public static OnePicActivity openPhoto(MainActivityNew act, int row) {
        row(act, row).findViewById(R.id.f_multi_item_ivLeft).performClick();
        settle();
        // Null if no photo screen opened.
        return (OnePicActivity) act.getSupportFragmentManager().findFragmentByTag("one");
    }

    public static int colour(ImageView view) {
        // The top-left pixel stands for the image. The view must already hold a loaded bitmap.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    // The colour of a photo's full-size image in the app's assets
    public static int photoColour(Photo photo) throws IOException {
        InputStream in = RuntimeEnvironment.getApplication().getAssets()
                .open(photo.image.substring("file:///android_asset/".length()));
        return BitmapFactory.decodeStream(in).getPixel(0, 0);
    }

    // The colour of the photo on a page of the photo screen
    public static int pageColour(OnePicActivity one, int page) {
        // The page's view must be an ImageView with its bitmap loaded.
        OnePicFragment fragment = (OnePicFragment) one.onePageAdapter.instantiateItem(one.onePic, page);
        return colour((ImageView) fragment.getView());
    }
}
