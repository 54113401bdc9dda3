/*
 * Robolectric tests feed Firebase-style message extras through Start.push and check the
 * notification the app posts: its channel, texts, action button, large icon and the intent a tap
 * sends. Other cases cover market links, which are dropped when the named app is installed, and
 * the pre-Oreo branch choosing BigPicture or BigText style. They also cover an image that cannot
 * be fetched and the log lines written under the service's tag. Start.push cancels earlier
 * notifications first, so each call sees only its own result.
 */
package com.elletor.bangla.age.calculate;

import static com.elletor.bangla.age.calculate.Start.push;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * A relative file: URL resolves against the working directory, so the icon loads only when
     * tests run from the module root.
     */
    final String image = "file:src/main/res/drawable/shop.png";

    static Intent opens(Notification notification) {
        // Reads back the Intent the PendingIntent was built from without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void launcherOpensCalculatorActivity() {
        assertEquals(Calculator_Activity.class.getName(), Start.launch().getIntent().getComponent().getClassName());
    }

    @Test
    public void pushPostsOnItsChannelAndATapOpensTheApp() {
        // Arguments alternate key and value; an empty link means no market link, so a tap falls
        // back to the app.
        Notification n = push("title", "T", "text", "X", "image", image, "link", "", "buttontext", "Go");
        // The text value X shows up both as the text and as the big text, and 24 is the expected
        // pixel width of the decoded large icon.
        assertEquals("channel_01 Five Kalima T X X Go 24", n.getChannelId() + " "
                + app.getSystemService(NotificationManager.class).getNotificationChannel(n.getChannelId()).getName()
                + " " + n.extras.get(Notification.EXTRA_TITLE) + " "
                + n.extras.get(Notification.EXTRA_TEXT) + " " + n.extras.get(Notification.EXTRA_BIG_TEXT) + " "
                + n.actions[0].title + " " + n.getLargeIcon().getBitmap().getWidth());
        assertEquals(Calculator_Activity.class.getName(), opens(n).getComponent().getClassName());
    }

    @Test
    public void marketLinkShowsOnlyForThisAppOrAnAppNotInstalledAndATapOpensIt() {
        Start.install("com.other");
        assertNull(push("link", "market://details?id=com.other"));
        assertNotNull(push("link", "market://details?id=com.absent"));
        String own = "market://details?id=" + app.getPackageName();
        assertEquals(own, opens(push("link", own)).getDataString());
    }

    @Test
    public void beforeOreoBigPictureWithBigImageElseBigTextAtHighestPriority() {
        // Pretends API level 25 so the app takes its pre-Oreo branch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        Notification n = push("link", "", "bigimage", image, "image", image);
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.get(Notification.EXTRA_TEMPLATE));
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        // Mask 18 is FLAG_AUTO_CANCEL (16) plus FLAG_ONGOING_EVENT (2), so both bits are expected,
        // with a 1000 ms wait then 1000 ms vibration pattern and a sound.
        assertEquals("18 [1000, 1000] true", (n.flags & 18) + " " + Arrays.toString(n.vibrate) + " " + (n.sound != null));
        n = push("link", "");
        assertEquals(Notification.BigTextStyle.class.getName(), n.extras.get(Notification.EXTRA_TEMPLATE));
        // Integer.MAX_VALUE lies above PRIORITY_MAX (2); the test pins the exact value stored.
        assertEquals(Integer.MAX_VALUE, n.priority);
    }

    @Test
    public void missingLinkOpensTheAppAndUnfetchableImageLeavesTheIconOut() {
        // The file does not exist, so the fetch yields null and no large icon is set.
        Notification n = push("image", "file:/absent.png");
        assertNull(n.getLargeIcon());
        assertEquals(Calculator_Activity.class.getName(), opens(n).getComponent().getClassName());
    }

    @Test
    public void logsSenderPayloadAndNotificationBody() {
        push("from", "me", "link", "", "notification.body", "Body");
        // Expects sender, then the data map without from and notification.body, then the body, in
        // that order.
        assertEquals("[From: me, Message data payload: {link=}, Message Notification Body: Body]",
                ShadowLog.getLogsForTag("FirebaseMessageService").stream().map(log -> log.msg).toList().toString());
    }
}
