// Stand-in for the support library's notification builder: it hands on to the platform's
// Notification.Builder, with calls that exist before Android 8 only.
package a.h.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class l {
    public Notification r = new Notification();
    public PendingIntent f_3;
    public int i;
    public boolean j;
    private final Notification.Builder builder;

    public l(Context context, String channelId) {
        builder = new Notification.Builder(context);
    }

    public void a(int icon, CharSequence title, PendingIntent intent) {
        builder.addAction(icon, title, intent);
    }

    public void d(CharSequence text) {
        builder.setContentText(text);
    }

    public void e(CharSequence title) {
        builder.setContentTitle(title);
    }

    public void f(int flag, boolean on) {
        r.flags = on ? r.flags | flag : r.flags & ~flag;
    }

    public void g(Bitmap largeIcon) {
        builder.setLargeIcon(largeIcon);
    }

    public void h(Uri sound) {
        builder.setSound(sound);
    }

    public void i(k style) {
        builder.setStyle(new Notification.BigTextStyle().bigText(style.text));
    }

    public void i(j style) {
        builder.setStyle(new Notification.BigPictureStyle().bigPicture(style.b));
    }

    public Notification b() {
        Notification notification = builder.setSmallIcon(r.icon).setVibrate(r.vibrate)
                .setContentIntent(f_3).setPriority(i).setShowWhen(j).build();
        notification.flags |= r.flags;
        return notification;
    }
}
