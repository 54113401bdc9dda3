package b.b.a.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class a_2 {
    public static String f;

    /** The image at that URL, or null when it can't be fetched or decoded. */
    public static Bitmap j(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap i(String url) {
        return j(url);
    }
}
