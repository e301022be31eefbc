/*
 * Checks the new-video notification service: with user id 7 saved, creating it asks the server for
 * a video, posts it as notification 2 and stops itself, and tapping the notification opens
 * VideoPlayActivity with that video; with the server down it stops without posting.
 */
package com.quavevia.harvaynviragni.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.quavevia.harvaynviragni.R;
import com.quavevia.harvaynviragni.StartApp;
import com.quavevia.harvaynviragni.VideoPlayActivity;
import com.quavevia.harvaynviragni.util.Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MyNewIntentServiceTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    private final Application application = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf(application.getSystemService(NotificationManager.class));

    @Before
    public void setUp() {
        System.setProperty("api.url", server.url("/").toString());
        // Saved before the service is created, since it is sent as the userid parameter.
        Util.setUserId(application, "7");
    }

    @Test
    public void postsTheNewVideoWhoseTapOpensIt() throws Exception {
        // The only reply queued, answering the service's request.
        server.enqueue(new MockResponse().setBody("{\"videoCode\":\"abc\",\"title\":\"New ragni\",\"description\":\"Sung today\"}"));

        MyNewIntentService service = Robolectric.buildService(MyNewIntentService.class).create().get();
        // takeRequest blocks until the request arrives, showing it is sent on create with no start
        // command.
        assertEquals("/getNotificationVideo1.php?dbname=songs_haryanviragni&userid=7&package=com.quavevia.harvaynviragni",
                server.takeRequest().getPath());
        StartApp.waitFor(() -> notifications.getNotification(2) != null);

        Notification notification = notifications.getNotification(2);
        assertEquals("New ragni", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Sung today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A second notification, id 1, is expected too, and it is the one checked for the channel.
        assertEquals("my_channel_01", notifications.getNotification(1).getChannelId());
        assertTrue(shadowOf(service).isStoppedBySelf());

        // The content intent must open VideoPlayActivity with the video as an extra, as its title
        // and description views show.
        notification.contentIntent.send();
        Intent tapped = shadowOf(application).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), tapped.getComponent().getClassName());
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, tapped).setup().get();
        assertEquals("New ragni", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Sung today", ((TextView) activity.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void unreachableServerPostsNothingAndStops() throws Exception {
        // Shut down before the service is created, so its request cannot connect.
        server.shutdown();

        MyNewIntentService service = Robolectric.buildService(MyNewIntentService.class).create().get();
        // It must still stop itself after the failure, and post nothing under id 2.
        StartApp.waitFor(() -> shadowOf(service).isStoppedBySelf());

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(notifications.getNotification(2));
    }
}
