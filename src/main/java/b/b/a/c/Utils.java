/*
 * Holds a static packageName and decodes the image read from a URL into a Bitmap.
 */
package b.b.a.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class Utils {
    public static String packageName;

    /** The image at that URL, or null when it can't be fetched or decoded. */
    public static Bitmap getBitmapFromUrl(String url) {
        // A malformed URL or a failed read throws into the catch, and try-with-resources closes
        // the stream either way.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
