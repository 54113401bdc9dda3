/*
 * Test helpers drive the app under Robolectric. launch starts the launcher activity, and install
 * registers a launchable package. push builds a Firebase messaging intent, resolves the app's
 * service for it, runs that service and returns a posted notification. start reads system
 * properties (installed, sdk and push.* keys) to simulate one delivery, then prints the log lines,
 * the posted notification and what a tap opens.
 */
package com.elletor.bangla.age.calculate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The README's start command; the test command leaves it out. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's MAIN/LAUNCHER activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(Calculator_Activity.class, launch).setup().get();
    }

    static void install(String packageName) {
        // The class name is made up; only its registration with a launcher filter matters, so the
        // package manager reports the package as launchable.
        var main = new ComponentName(packageName, packageName + ".Main");
        var launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        var packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(main);
        packageManager.addIntentFilterForActivity(main, launcher);
    }

    /** Delivers a push as Firebase would; returns what it posts, or null. */
    static Notification push(String... keysAndValues) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Clearing first makes the loop below see only what this push posts.
        manager.cancelAll();
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // An odd argument count throws ArrayIndexOutOfBoundsException when reading the missing
        // last value.
        for (int n = 0; n < keysAndValues.length; n += 2) push.putExtra(keysAndValues[n], keysAndValues[n + 1]);
        // Looks up the app's service declared for the MESSAGING_EVENT action.
        String service = app.getPackageManager().resolveService(push, 0).serviceInfo.name;
        // startCommand(0, 1) passes flags 0 and startId 1, which the stub's onStartCommand turns
        // into an onMessageReceived call.
        Robolectric.buildService(ReflectionHelpers.loadClass(Start.class.getClassLoader(), service)
                .asSubclass(Service.class), push).create().startCommand(0, 1);
        // Returns the first active notification; any further ones are ignored.
        for (var posted : manager.getActiveNotifications()) return posted.getNotification();
        return null;
    }

    @Test
    public void start() throws Exception {
        System.out.println("Opened " + launch());
        if (System.getProperty("installed") != null) install(System.getProperty("installed"));
        // -Dsdk overrides the API level; without it the current value is written back unchanged.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Integer.getInteger("sdk", Build.VERSION.SDK_INT));
        // Each push.key property becomes a key and value pair, so -Dpush.title=Hi passes title Hi;
        // the order of the pairs follows the property set, not the command line.
        Notification n = push(System.getProperties().stringPropertyNames().stream().filter(key -> key.startsWith("push."))
                .flatMap(key -> Stream.of(key.substring(5), System.getProperty(key))).toArray(String[]::new));
        ShadowLog.getLogsForTag("FirebaseMessageService").forEach(log -> System.out.println(log.msg));
        if (n == null) {
            System.out.println("Nothing was posted");
            return;
        }
        System.out.println("Posted " + n + " " + n.extras + ", action " + n.actions[0].title);
        // Robolectric records the activity start instead of launching it, so
        // getNextStartedActivity shows where the tap leads.
        n.contentIntent.send();
        System.out.println("A tap opens " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
