/*
 * Saves a bitmap as a full-quality PNG in the public pictures folder and returns the new file's
 * absolute path.
 */
package dq.threed.hdwallpaper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WallpaperUtils {

    public static final int PIC_CROP = 2;

    public WallpaperUtils(Context context, Activity activity) {
    }

    // Writes the bitmap into the device's pictures folder and returns the file's path
    public String saveWallpaper(Bitmap bitmap) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Naming the file by the current millisecond count keeps saves made at different times
        // apart.
        File file = new File(dir, "wallpaper_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
