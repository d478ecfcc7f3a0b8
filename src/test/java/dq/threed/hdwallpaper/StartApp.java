/*
 * Starts the app once and prints what it shows: the visible texts, then each row of the wallpaper
 * list by its thumbnails or as the ad. Finally it writes a PNG of the whole screen to
 * target/screen.png.
 */
package dq.threed.hdwallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import dq.threed.hdwallpaper.Objects.Photo;

// Starts the app: mvn -q test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivityNew act = AppRunner.start();
        View screen = act.getWindow().getDecorView();
        printTexts(screen);
        ListView list = (ListView) act.findViewById(R.id.f_multi_image_lvContent);
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            String text = "row " + row + ":";
            // rowPhotos gives null only for a row that contains an ad unit.
            if (AppRunner.rowPhotos(act, row) == null) {
                text += " native ad";
            } else {
                for (Photo photo : AppRunner.rowPhotos(act, row)) {
                    text += " " + photo.thumb;
                }
            }
            System.out.println(text);
        }
        // The decor view is drawn onto a bitmap of its own size. The output path is relative to
        // the working directory.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("picture of the screen: target/screen.png");
    }

    static void printTexts(View view) {
        // Prints a TextView, buttons included, only while it is shown, and descends into groups. A
        // hidden TextView or any other view prints nothing.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
