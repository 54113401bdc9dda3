/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived reads
 * the title, text, image, big image, link and button text from the data map into instance fields.
 * It then builds the tap intent and, if the link's package check passes, loads the large icon and
 * calls showNotification. showNotification reads those same fields, so it must run only after they
 * are set. On Android O and later it posts through a high-importance channel, and below O through
 * NotificationCompat with sound and vibration.
 */
package com.elletor.bangla.age.calculate.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import b.b.a.c.Utils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elletor.bangla.age.calculate.Calculator_Activity;
import com.elletor.bangla.age.calculate.R;

import java.util.Date;

/**
 * Payload values are kept in instance fields rather than locals, so they carry from
 * onMessageReceived into showNotification and stay set until the next message overwrites them.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * The time is taken once, when the service object is created, and later serves as the
     * notification id.
     */
    public Date date = new Date();
    public long timestamp = date.getTime();
    public Notification notification;
    public String title, text, image, link = "", bigImageUrl, buttonText;
    public Bitmap largeIcon, bigPicture;
    /**
     * Default notification sound, used only by the pre-O builders; on O and later the sound comes
     * from the channel.
     */
    public Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    public PendingIntent contentIntent;
    public NotificationManager notificationManager;
    public Intent intent;
    public NotificationChannel channel;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Every post uses this one channel id, so later createNotificationChannel calls find the
     * channel already present, and Android keeps the importance, lights and vibration from its
     * first creation.
     */
    public String channelId = "channel_01";
    public CharSequence channelName = "Five Kalima";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseMessageService", "From: " + remoteMessage.getFrom());
        // Everything below reads only the data map, so a message that carries only a notification
        // block yields null title, text and button text, and an empty link.
        if (remoteMessage.getData().size() > 0) {
            Log.d("FirebaseMessageService", "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Log.d("FirebaseMessageService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Any exception in this block drops the message; it is logged.
        try {
            title = remoteMessage.getData().get("title");
            image = remoteMessage.getData().get("image");
            bigImageUrl=remoteMessage.getData().get("bigimage");
            text = remoteMessage.getData().get("text");
            // A payload without "link" is taken as an empty link, which opens the app.
            link = remoteMessage.getData().get("link");
            if (link == null) link = "";
            buttonText=remoteMessage.getData().get("buttontext");
            // An empty link opens Calculator_Activity; any other link goes to whichever activity
            // handles that URI through ACTION_VIEW.
            if (link.isEmpty()) {
                intent = new Intent(this, Calculator_Activity.class);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            }
            // CLEAR_TOP removes the activities above an existing instance of the target instead of
            // stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // This one PendingIntent backs both the notification body and its action button.
            contentIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Show when the link points to this app or to an app that is not installed
            if ((Utils.packageName = link.replace("market://details?id=", "")).equals(getPackageName())
                    || getPackageManager().getLaunchIntentForPackage(Utils.packageName = link.replace("market://details?id=", "")) == null) {
                largeIcon = Utils.getBitmapFromUrl(image);
                // The large icon is loaded before showNotification because both builders read it
                // from the field.
                showNotification();
            }
        } catch (Exception e) {
            Log.w("FirebaseMessageService", e);
        }
    }

    /**
     * Exactly one of the two version branches runs, since their checks are complementary, and each
     * catches its own exceptions, so failures here never reach the handler in onMessageReceived.
     */
    public final void showNotification() {
        //Build Version Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level

                // The channel is created before notify because the notification is bound to
                // channelId and needs that channel to exist.
                channel = new NotificationChannel(channelId, channelName, importance);
                channel.setLightColor(Color.BLUE);
                channel.setShowBadge(false);
                channel.enableLights(true);
                channel.enableVibration(true);
                // The pattern alternates waiting and vibrating in milliseconds: wait 100, vibrate
                // 200, wait 300, vibrate 400, wait 500.
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                // setOngoing keeps the notification from being swiped away, while setAutoCancel
                // removes it when it is tapped.
                notification = new Notification.Builder(getApplicationContext())
                        .setContentTitle(title)
                        .setContentText(text)
                        .setStyle(new Notification.BigTextStyle().bigText(text))
                        .setLargeIcon(largeIcon)
                        .setSmallIcon(R.drawable.shop)
                        .setChannelId(channelId)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .setShowWhen(true)
                        .setOngoing(true)
                        .addAction(R.drawable.notification, buttonText, contentIntent)
                        .build();
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                // Narrowing the long timestamp to int keeps only its low 32 bits, so the id may be
                // negative. Because one service instance always posts under the same id, a newer
                // notification replaces the one before it.
                notificationManager.notify(((int) timestamp), notification);
            } catch (Exception e) {
                Log.w("FirebaseMessageService", e);
            }
        }
        //Build Version less than Oreo
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                // The big image is fetched only below O, and only when the payload had a bigimage
                // key.
                if(bigImageUrl!=null){bigPicture= Utils.getBitmapFromUrl(bigImageUrl);}
                //Show with big picture and big text
                if(bigImageUrl!=null){
                    // No channel id is passed because channels do not exist below O.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null);
                    builder.addAction(R.drawable.notification, buttonText, contentIntent);
                    builder.setLargeIcon(largeIcon);
                    builder.setSmallIcon(R.drawable.shop);
                    builder.setContentTitle(title);
                    builder.setContentText(text);
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(text);
                    builder.setStyle(bigTextStyle);
                    builder.setAutoCancel(true);
                    // Wait 1000 ms, then vibrate for 1000 ms.
                    builder.setVibrate(new long[]{1000, 1000});
                    // A builder holds one style, so this second setStyle replaces the BigTextStyle
                    // set above and the expanded view shows the picture.
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.bigPicture(bigPicture);
                    builder.setStyle(bigPictureStyle);
                    builder.setSound(soundUri);
                    builder.setShowWhen(true);
                    builder.setOngoing(true);
                    builder.setContentIntent(contentIntent);
                    notificationBuilder = builder;
                }else{
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null);
                    builder.addAction(R.drawable.notification, buttonText, contentIntent);
                    builder.setLargeIcon(largeIcon);
                    builder.setSmallIcon(R.drawable.shop);
                    builder.setContentTitle(title);
                    builder.setContentText(text);
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(text);
                    builder.setStyle(bigTextStyle);
                    builder.setAutoCancel(true);
                    builder.setVibrate(new long[]{1000, 1000});
                    builder.setSound(soundUri);
                    builder.setShowWhen(true);
                    builder.setOngoing(true);
                    builder.setPriority(Integer.MAX_VALUE);
                    builder.setContentIntent(contentIntent);
                    notificationBuilder = builder;
                }
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // notificationBuilder holds the builder that the branch above just assigned, so
                // build uses the current message's settings.
                manager.notify(((int) timestamp), notificationBuilder.build());
            }catch (Exception ex){
                Log.w("FirebaseMessageService", ex);
            }
        }
    }
}
