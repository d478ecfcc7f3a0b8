/*
 * Reads a whole stream as UTF-8 into one string. The \A delimiter makes the stream a single token,
 * and an empty stream gives an empty string.
 */
package dq.threed.hdwallpaper;

import java.io.InputStream;
import java.util.Scanner;

public class FileUtil {

    public static String convertStreamToString(InputStream is) {
        Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
