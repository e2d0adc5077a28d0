/*
 * Tests for WebViewAppFirebaseMessagingService. Each test builds the Bundle the Firebase library
 * would turn into a RemoteMessage and hands it to a new service instance through receive(). It
 * then inspects what the service posted through the shadow of the NotificationManager. The
 * "gcm.n." keys form the notification payload, and any other key, such as "url", is data.
 */
package com.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The Robolectric shadow of this manager records every notification the service posts, by id.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /** Hands the service a message as the Firebase library builds it from what the server sent. */
    private static void receive(Bundle data) {
        // A new service is created for each message and onMessageReceived is called directly,
        // without going through Firebase.
        Robolectric.buildService(WebViewAppFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
    }

    /** The data of a message with a notification payload. */
    private static Bundle withNotification(String title) {
        // "gcm.n.e" set to "1" marks the bundle as carrying a notification payload. Without it
        // RemoteMessage.getNotification() is null, which is the data-only case tested last.
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", title);
        data.putString("gcm.n.body", "Body");
        return data;
    }

    @Test
    public void aNotificationMessageIsShownAndOpensLoginWithTheNewestUrl() {
        Bundle data = withNotification("Title");
        // The url is a data key beside the notification payload, and the tap intent is expected to
        // carry it.
        data.putString("url", "https://example.com/a");
        receive(data);

        // The notification is looked up under id 0, the id the second message is expected to
        // reuse.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals(app.getString(R.string.fcm_default_notification_channel_id), notification.getChannelId());
        assertEquals("Title", shadowOf(notification).getContentTitle().toString());
        assertEquals("Body", shadowOf(notification).getContentText().toString());
        // getSavedIntent gives the Intent wrapped by the notification's PendingIntent, that is,
        // what a tap would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://example.com/a", tap.getStringExtra("url"));

        data.putString("url", "https://example.com/c");
        receive(data);
        tap = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
        assertEquals("https://example.com/c", tap.getStringExtra("url"));
    }

    @Test
    public void aMessageWithoutTitleUsesTheAppName() {
        // A null title makes the service fall back to the app_name string.
        receive(withNotification(null));

        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        // Without a url in the data, the tap intent has no "url" extra.
        assertNull(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("url"));
    }

    @Test
    public void aDataOnlyMessagePostsNothing() {
        // No "gcm.n.e" flag, so this message has data only.
        Bundle data = new Bundle();
        data.putString("url", "https://example.com/b");
        receive(data);
        // A data-only message is expected to post nothing.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
