// Stand-in for the support library's big-picture style.
package a.h.b;

import android.graphics.Bitmap;

public class j {
    public Bitmap b;
}
