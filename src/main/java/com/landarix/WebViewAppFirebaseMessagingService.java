package com.landarix;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * This FirebaseMessagingService is responsible for actual notification creation.
 * {@link #onMessageReceived(RemoteMessage)} shows a notification when the message carries a notification payload.
 * Tapping the notification opens LoginActivity, with the message's "url" data if present.
 */

public class WebViewAppFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Only a fixed message is logged. The token itself is neither logged nor stored here.
        Log.d("token = ", "new token received");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Data-only messages produce no notification. A missing title falls back to the app name
        // and a missing body to "". The url is passed on only when the data has one.
        if (remoteMessage.getNotification() != null) {
            sendNotification(
                    remoteMessage.getNotification().getTitle() != null ? remoteMessage.getNotification().getTitle() : getString(R.string.app_name),
                    remoteMessage.getNotification().getBody() != null ? remoteMessage.getNotification().getBody() : "",
                    remoteMessage.getNotification().getSound(),
                    remoteMessage.getData() != null && remoteMessage.getData().get("url") != null ? remoteMessage.getData().get("url") : null
            );
        }
    }

    /**
     * Create the notification and notify the user when new message is received.
     *
     * @param messageTitle   FCM message as notification title
     * @param messageBody    FCM message body received.
     * @param sound          Notification sound
     * @param messageDataUrl URL from the message data, or null
     */
    private void sendNotification(String messageTitle, String messageBody, String sound, String messageDataUrl) {
        // The same channel id is used for every message. Re-creating a channel that already exists
        // is harmless, so this can run on each message.
        String channelId = getString(R.string.fcm_default_notification_channel_id);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // The user-visible name of the channel.
                //noinspection ConstantConditions
                CharSequence name = getString(R.string.fcm_default_notification_channel_title);
                NotificationChannel mChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(mChannel);

            }
            // The notification id is always 0, so a new message replaces the one still shown
            // instead of stacking.
            notificationManager.notify(0, createNotification(
                    messageTitle, messageBody, sound, messageDataUrl, channelId
            ));
        }
    }

    private Notification createNotification(String messageTitle, String messageBody, String sound, String messageDataUrl, String channelId) {
        @SuppressWarnings("ConstantConditions") int color = ContextCompat.getColor(this, R.color.global_color_accent);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setColor(color)
                        .setAutoCancel(true)
                        .setContentIntent(createPendingIntent(messageDataUrl));

        // The sound value itself is never used. Any non-null sound plays the device's default
        // notification sound.
        if (sound != null) {
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }

        return notificationBuilder.build();
    }

    private PendingIntent createPendingIntent(String messageDataUrl) {
        // FLAG_ONE_SHOT lets the tap intent be sent only once, and FLAG_UPDATE_CURRENT gives it the
        // newest message's url. Without a url, LoginActivity opens with no url extra.
        return PendingIntent.getActivity(this, /* Request code */ 0,
                messageDataUrl == null ? LoginActivity.newIntent(this) :
                        LoginActivity.newIntent(this, messageDataUrl),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
